/*
 * Base fragment that splits setup into abstract hooks: initArguments during onCreate, createView
 * for the view, then initView and initData with that view once the host activity is created.
 * Start, stop and hidden changes are turned into onShow and onHide, so a fragment toggled by
 * BaseActivity.switchFragment learns when it is shown or hidden. The host is kept as a
 * BaseActivity for finishing and transition animations.
 */
package com.alrino.user.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.e.alrino.user.R;
import com.alrino.user.utils.AppLogger;

public abstract class BaseFragment extends Fragment {

    public BaseActivity activity;
    public AppLogger logger;
    private final String tag = "BaseFragment";

    @Override
    public void onAttach(Activity inActivity) {
        super.onAttach(inActivity);
        // Hosts must extend BaseActivity; any other activity makes this cast throw
        // ClassCastException.
        this.activity = (BaseActivity) inActivity;
    }

    public abstract View createView(LayoutInflater inflater);

    public abstract void initView(View view);

    public abstract void initData(View view);

    public abstract void initArguments();

    @Override
    public void startActivity(Intent inIntent) {
        super.startActivity(inIntent);
        // 切换效果
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_null);
        activity.applyTransitionAnim();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // 切换效果
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_null);
    }

    protected void exitActivity() {
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return this.createView(inflater);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.initView(this.getView());
        this.initData(this.getView());
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fragment started while hidden gets onShow only later, from onHiddenChanged(false).
        if (!isHidden()) {
            onShow();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, so a fragment already hidden gets onHide a second time.
        onHide();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onHide();
        } else {
            onShow();
        }
    }

    /**
     * 子类应该重载这个方法，完成Fragment渲染或其它前台动作
     *
     */
    public void onShow() {

    }

    public void onHide() {
    }

    /**
     * Searches only this fragment's own view, which exists once onCreateView has returned; the
     * cast to E is unchecked.
     */
    public final <E extends View> E findViewById(int id) {
        try {
            return (E) getView().findViewById(id);
        } catch (ClassCastException ex) {
            logger.logError("Could not cast View to concrete class." + ex);
            throw ex;
        }
    }
}
