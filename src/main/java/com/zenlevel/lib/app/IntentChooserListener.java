/*
 * Callback that receives the chosen activity and its launch intent before it starts.
 */
package com.zenlevel.lib.app;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.zenlevel.lib.Listener;

public interface IntentChooserListener extends Listener {
    void intentChosen(ActivityInfo ai, Intent intent);
}
