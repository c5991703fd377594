/*
 * Click listener that calls finish on the given activity; showTitle attaches it to the toolbar's
 * left view.
 */
package com.alrino.user.base;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final BaseActivity activity;

    FinishClickListener(BaseActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
