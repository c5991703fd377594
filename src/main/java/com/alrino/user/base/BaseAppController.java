/*
 * Application base that stores itself in a static field at onCreate and holds the shared
 * ActivityStack and an active flag. getInstance returns null until onCreate has run;
 * getActivityStack falls back to ActivityStack.getInstance when the field is still null, so either
 * path yields the same singleton.
 */
package com.alrino.user.base;

import android.app.Application;

public class BaseAppController extends Application {

    private static BaseAppController instance;
    private boolean active;
    private ActivityStack activityStack = null;

    public static BaseAppController getInstance() {

        return instance;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        instance = this;
        // 记录已启动的Activity,方便最后退出时finish
        activityStack = ActivityStack.getInstance();
    }

    public void setActive(boolean active) {

        this.active = active;
    }

    public boolean getActive() {

        return active;
    }

    /**
     * ActivityStack
     */
    public ActivityStack getActivityStack() {
        if (activityStack == null) {
            activityStack = ActivityStack.getInstance();
        }
        return activityStack;
    }
}
