/*
 * Keeps a process-wide list of live BaseActivity instances so code can find one by exact class,
 * read the most recently pushed one, or finish them all. The holder is a lazily made singleton,
 * while the list is a static field created on the first push, so every query treats a null list as
 * empty. removeActivity finishes through realFinish rather than finish, then drops the entry;
 * finishAll repeats that on the top entry until none is left.
 */
package com.alrino.user.base;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    private static ActivityStack instance;

    public static ActivityStack getInstance() {

        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * stack
     */
    private static Stack<BaseActivity> stack;

    /**
     * remove an activity
     */
    public void removeActivity(BaseActivity activity) {

        if (null != activity) {
            // Calling finish here would loop, since BaseActivity.finish calls back into
            // removeActivity.
            activity.realFinish();

            popActivity(activity);
        }
    }



    /**
     * drop an activity from the stack without finishing it
     */
    public void popActivity(BaseActivity activity) {
        if (stack != null) {
            stack.remove(activity);
        }
    }

    /**
     * find Activity by class
     */
    public <T> T findActivity(Class<T> activityClass) {

        if (stack == null) {
            return null;
        }

        for (BaseActivity activity : stack) {
            // Exact class match: an instance of a subclass of activityClass is not returned.
            if (activity.getClass().equals(activityClass)) {
                return (T) activity;
            }
        }

        return null;
    }

    /**
     * 判断Activity是否已经存在
     */
    public boolean hasActivity(Class<?> activityClass) {

        if (stack == null) {
            return false;
        }

        for (Activity activity : stack) {
            if (activity.getClass().equals(activityClass)) {
                return true;
            }
        }
        return false;
    }

    /**
     * get top activity,may be null!!
     *
     * @return activity
     */
    public BaseActivity getTopActivity() {

        if (stack == null || stack.empty()) {
            return null;
        }

        return stack.lastElement();
    }

    /**
     * push an activity
     */
    public void pushActivity(BaseActivity activity) {

        if (null == stack) {
            stack = new Stack<>();
        }
        stack.add(activity);
    }

    public void finishAll() {

        BaseActivity activity;
        // Each pass removes the current top, so the loop ends once getTopActivity returns null.
        while (true) {
            activity = getTopActivity();
            if (activity == null) {
                break;
            }
            removeActivity(activity);
        }
    }

}
