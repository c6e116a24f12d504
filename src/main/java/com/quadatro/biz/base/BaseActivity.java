package com.quadatro.biz.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lcodecore.tkrefreshlayout.IBottomView;
import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.quadatro.biz.R;
import com.quadatro.biz.util.AppManager;

import java.lang.ref.WeakReference;

/**
 * Base of the app's screens. onCreate shows the layout of getLayoutId, binds the views, makes the
 * layout's toolbar (R.id.toolbar, title R.id.activity_title_tv, right button R.id.activity_right_tv)
 * the action bar with an Up button that closes the screen, then runs initViews and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;
    private Toolbar toolbar;
    private TextView titleView;
    protected TextView rightView;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.activity_title_tv);
        rightView = findViewById(R.id.activity_right_tv);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        initViews();
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setNavigationIconRes(int res) {
        toolbar.setNavigationIcon(res);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * Shows or hides the toolbar's right button with the given text and, unless iconRes is 0, an
     * icon before the text.
     */
    public void setRightButton(boolean visible, String text, int iconRes) {
        rightView.setVisibility(visible ? View.VISIBLE : View.GONE);
        rightView.setText(text);
        rightView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    /**
     * The root view of the screen's own layout.
     */
    public View getContentView() {
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    public IHeaderView createHeaderView() {
        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.yellowColor),
                ContextCompat.getColor(this, R.color.inActiveColor));
        return header;
    }

    public IBottomView createFooterView() {
        BallPulseView footer = new BallPulseView(this);
        footer.setAnimatingColor(ContextCompat.getColor(this, R.color.colorPrimary));
        footer.setNormalColor(ContextCompat.getColor(this, R.color.colorPrimary));
        return footer;
    }

    /**
     * A view filling the list with the given text in its middle, for an empty list.
     */
    public View createFullScreenTextView(String text) {
        TextView textView = new TextView(this);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        return textView;
    }

    /**
     * Keeps the activity in AppManager, so that it can be found or closed from elsewhere.
     */
    public void registerActivity(Activity activity) {
        AppManager.getInstance().addActivity(new WeakReference<>(activity));
    }

    /**
     * Closes every kept activity of the class and drops it from AppManager.
     */
    public void finishActivities(Class<?> cls) {
        AppManager.getInstance().finishActivitiesOfClass(cls);
    }
}
