/*
 * Launch strategy for callers that want a result back, tagging every start with one fixed request
 * code.
 */
package com.zenlevel.lib.app;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the intent with activity.startActivityForResult, under the given request code.
 */
public class ResultActivityStarter implements ActivityStarter {
    /**
     * Handed back to the activity's onActivityResult so it can tell this start apart from others.
     */
    private int requestCode;

    public ResultActivityStarter(int requestCode) {
        this.requestCode= requestCode;
    }

    @Override
    public void startActivity(Activity activity, Intent intent) {
        activity.startActivityForResult(intent, requestCode);
    }
}
