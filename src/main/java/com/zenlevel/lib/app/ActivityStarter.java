/*
 * Lets a caller decide how the chooser's picked intent is launched from an activity.
 */
package com.zenlevel.lib.app;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the launch intent of the activity picked in an IntentChooser.
 */
public interface ActivityStarter {
    void startActivity(Activity activity, Intent intent);
}
