/*
 * Base for the app's screens. onCreate installs a shared frame layout, runs the subclass hooks
 * initView, initData and initListener in that order, then registers the activity in the
 * ActivityStack. The setContentView overloads taking a resource id or a single view place the
 * subclass layout inside the frame's root_layout and cache the toolbar views that showTitle and
 * resetToolbarViews use. finish is routed through ActivityStack.removeActivity, which calls back
 * realFinish for the platform finish and drops the entry. It also reports resume and pause to
 * MobclickAgent, switches fragments in a container by show and hide, and applies a slide animation
 * on startActivityForResult.
 */
package com.alrino.user.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e.alrino.user.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {


    /**
     * Runs after the frame is in place, so a subclass calls setContentView(int) here to fill
     * root_layout.
     */
    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initListener();

    private LinearLayout rootLayout;
    private Toolbar toolbar;
    private RelativeLayout toolbarLayout;
    private TextView leftTextView;
    private TextView rightTextView;
    private TextView centerTextView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses super so the frame is set directly; this class's own overloads would look for
        // root_layout, find none yet, and set nothing.
        super.setContentView(R.layout.item_reload);
        initView();
        initData(savedInstanceState);
        initListener();
        // Registered only after all three init hooks have run, unless one of them finished it.
        if (!isFinishing()) {
            MainApplication.getInstance().getActivityStack().pushActivity(this);
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        setContentView(View.inflate(this, layoutResID, null));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    @Override
    public void setContentView(View view) {
        // Only when root_layout exists is the view added and the toolbar fields filled; otherwise
        // this does nothing.
        this.rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        if (rootLayout != null) {
            rootLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbarLayout = (RelativeLayout) toolbar.findViewById(R.id.toolbar_rl);
            this.leftTextView = (TextView) toolbar.findViewById(R.id.toolbar_left_tv);
            this.rightTextView = (TextView) toolbar.findViewById(R.id.toolbar_right_tv);
            this.centerTextView = (TextView) toolbar.findViewById(R.id.toolbar_center2_tv);
        }
    }

    @Override
    public void finish() {
        // Leaves the platform finish to realFinish, which ActivityStack.removeActivity calls
        // before removing this entry.
        MainApplication.getInstance().getActivityStack().removeActivity(this);
    }

    /**
     * 真正的finish方法
     */
    public void realFinish() {
        super.finish();
    }

    /**
     * 隐藏toolbar
     */
    public void hideToolbar() {
        setupActionBar();
        toolbar.setVisibility(View.GONE);
    }

    /**
     * 显示标题(左边返回，右边无)
     */
    public void showTitle(String title) {
        // Needs the toolbar fields set by setContentView; after the reset only the left back view
        // and the title are shown.
        this.resetToolbarViews();
        this.leftTextView.setVisibility(View.VISIBLE);
        this.centerTextView.setVisibility(View.VISIBLE);
        this.centerTextView.setText(title);
        this.leftTextView.setOnClickListener(new FinishClickListener(this));
        setupActionBar();
    }

    private void resetToolbarViews() {
        this.centerTextView.setVisibility(View.GONE);
        // INVISIBLE keeps the side views' space in the layout, while the center view set to GONE
        // gives its space up.
        this.leftTextView.setVisibility(View.INVISIBLE);
        this.rightTextView.setVisibility(View.INVISIBLE);
    }

    private void setupActionBar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also leaves the stack when destroyed without finish, as on a configuration change.
        MainApplication.getInstance().getActivityStack().popActivity(this);
    }


    /**
     * fragmentManager:Fragment事务管理者
     */
    private FragmentManager fragmentManager;
    /**
     * fragmentTransaction:更新Fragment事务
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * 切换内容
     */
    public void switchFragment(int resId, Fragment fragment) {
        // An already visible fragment needs no change, so no transaction is begun.
        if (fragment != null && fragment.isVisible()) {
            return;
        }
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // 重新获取fragmentManager事务
        fragmentTransaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            fragmentTransaction.add(resId, fragment);
        }
        // The add above is not yet committed, so this list holds fragments already in the manager;
        // every one other than the target is hidden, whatever container it is in.
        List<Fragment> fragments = fragmentManager.getFragments();
        fragmentTransaction.show(fragment);// 显示改变后的内容
        if(fragments!=null) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment frag = fragments.get(i);
                if (frag != fragment) {
                    fragmentTransaction.hide(frag);
                }
            }
        }
        // 提交事务
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * activity 切换动画
     *
     * @param intent
     * @param requestCode
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

        super.startActivityForResult(intent, requestCode);
        // The override must follow the start call to apply to the transition it just began.
        applyTransitionAnim();
    }

    /**
     * 应用跳转动画
     */
    public void applyTransitionAnim() {

        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_null);
    }
}
