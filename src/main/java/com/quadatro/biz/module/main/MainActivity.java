/*
 * Main screen with two tabs, home and mine, switched through a RadioGroup. Each tab lazily adds
 * its fragment to one container on first selection and later only shows or hides it. Fragments
 * restored by the FragmentManager are found again by tag first, so none is added twice. When
 * launched or re-delivered with a "bundles" extra, it opens the message screen if the stored login
 * flag is set, and the login screen otherwise. A second back press within two seconds exits the
 * app.
 */
package com.quadatro.biz.module.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.module.main.fragment.IndexFragment;
import com.quadatro.biz.module.main.fragment.MineFragment;
import com.quadatro.biz.module.user.LoginActivity;
import com.quadatro.biz.module.user.MessageActivity;
import com.quadatro.biz.util.AppManager;
import com.quadatro.biz.util.InputMethodManagerUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.tab_bar) RadioGroup tabBar;
    @BindView(R.id.tab_home) RadioButton tabHome;
    private IndexFragment indexFragment;
    private MineFragment mineFragment;
    /**
     * Every fragment added or restored is tracked here, so hideAllFragments can hide all of them
     * before the chosen one is shown.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Starting at 0 makes the first back press always exceed the 2000 ms window, so it only shows
     * the toast.
     */
    private long lastBackPressTime = 0;

    @Override protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override protected void initViews() {
        registerActivity(this);
        // A "bundles" extra, forwarded by SplashActivity, asks for a follow-up screen right after
        // launch.
        if(getIntent().getBundleExtra("bundles") != null) {
            if(MyApplication.batteryPrefs.getBoolean("isLogin",false)) {
                Intent loginIntent = new Intent(this, MessageActivity.class);
                startActivity(loginIntent);
            }else{
                Intent loginIntent = new Intent(this, LoginActivity.class);
                startActivity(loginIntent);
            }
        }
    }

    @Override protected void initData() {
        tabBar.setOnCheckedChangeListener(this);
        // The listener must be attached before this call, so that checking the home tab runs
        // onCheckedChanged and adds the first fragment.
        tabHome.setChecked(true);
    }

    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // After the activity is recreated the fields are null while the manager still holds the
        // tagged fragments; re-linking them here stops a second copy from being added.
        findRestoredFragments();
        // Hiding every tracked fragment first leaves only the selected tab's fragment visible once
        // the transaction commits.
        hideAllFragments(fragmentTransaction);
        switch (checkedId) {
            case R.id.tab_home:
                if(indexFragment == null) {
                    indexFragment = new IndexFragment();
                    // The tag must match the one used in findRestoredFragments for the lookup to
                    // work after recreation.
                    fragmentTransaction.add(R.id.frame_content, indexFragment, "index");
                    fragments.add(indexFragment);
                }else{
                    fragmentTransaction.show(indexFragment);
                }
                break;
            case R.id.tab_mine:
                if(mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragmentTransaction.add(R.id.frame_content, mineFragment, "mine");
                    fragments.add(mineFragment);
                }else{
                    fragmentTransaction.show(mineFragment);
                }
                break;
        }
        // Allows the commit even after state has been saved, at the cost of losing this change if
        // the activity is then restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void findRestoredFragments() {
        if(indexFragment == null) {
            indexFragment = (IndexFragment) getSupportFragmentManager().findFragmentByTag("index");
            // Only a found fragment is tracked; a null result leaves the field null, so the tab
            // handler creates it later.
            if(indexFragment != null) fragments.add(indexFragment);
        }
        if(mineFragment == null) {
            mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("mine");
            if(mineFragment != null) fragments.add(mineFragment);
        }
    }

    public void hideAllFragments(FragmentTransaction fragmentTransaction) {
        for (Fragment fragment : fragments) {
            fragmentTransaction.hide(fragment);
        }
    }

    /**
     * Repeats the login routing from initViews for when an intent arrives while this activity
     * already exists.
     */
    @Override protected void onNewIntent(Intent intent) {
        if(intent != null) {
            if(intent.getBundleExtra("bundles") != null) {
                if(MyApplication.batteryPrefs.getBoolean("isLogin",false)) {
                    Intent loginIntent = new Intent(this, MessageActivity.class);
                    startActivity(loginIntent);
                }else{
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivity(loginIntent);
                }
            }
        }
    }

    //重写onBackPressed()方法
    @Override public void onBackPressed() {
        // Example: presses at 10000 ms and 11500 ms are 1500 ms apart, so the app exits; a second
        // press at 12500 ms would only reset the timer and show the toast again.
        if (System.currentTimeMillis()-lastBackPressTime < 2000) {
            AppManager.getInstance().exitApp();
        }else {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        InputMethodManagerUtil.fixInputMethodManagerLeak(getApplication());
        finishActivities(MainActivity.class);

    }
}
