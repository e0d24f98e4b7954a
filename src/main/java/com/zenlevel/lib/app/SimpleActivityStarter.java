/*
 * Stateless launch strategy that starts the picked intent without asking for a result.
 */
package com.zenlevel.lib.app;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the intent with activity.startActivity.
 */
public class SimpleActivityStarter implements ActivityStarter {
    /**
     * One shared instance is enough because the class holds no state.
     */
    public static final SimpleActivityStarter INSTANCE= new SimpleActivityStarter();

    @Override
    public void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
