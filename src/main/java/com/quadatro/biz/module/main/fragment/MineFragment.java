/*
 * Shows the user's profile screen: name, phone, shop image, an open/paused switch and an
 * unread-message badge, under a pull-to-refresh header. initView wires the listeners and creates a
 * MineFragmentPresenter that loads user info for the id stored in MyApplication.batteryPrefs.
 * Results come back through the MineView callbacks showUserInfo, showUnRead, showLoadError and
 * onUpdateSuccess. The same load runs again on pull refresh, when the fragment is shown again, and
 * when the store settings screen returns a refresh flag. The refreshing flag is the only state
 * shared between the refresh listener and the callbacks, and it decides whether the header spinner
 * must be stopped.
 */
package com.quadatro.biz.module.main.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.entity.UnReadEntity;
import com.quadatro.biz.entity.UserInfoEntity;
import com.quadatro.biz.module.presenter.MineFragmentPresenter;
import com.quadatro.biz.module.presenter.MineView;
import com.quadatro.biz.module.user.LoginActivity;
import com.quadatro.biz.module.user.MessageActivity;
import com.quadatro.biz.module.user.SettingActivity;
import com.quadatro.biz.module.user.StoreSettingActivity;
import com.quadatro.biz.util.ToastUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment extends BaseFragment implements MineView {
    /**
     * Returned by ButterKnife.bind in onCreateView; calling unbind on it in onDestroy nulls the
     * bound view fields.
     */
    private Unbinder unbinder;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.user_icon)
    CircleImageView userIcon;
    @BindView(R.id.user_nickname)
    TextView userNickname;
    @BindView(R.id.user_mobile)
    TextView userMobile;
    @BindView(R.id.store_status)
    SwitchButton storeStatus;
    @BindView(R.id.mine_refreshLayout)
    TwinklingRefreshLayout mineRefreshLayout;
    @BindView(R.id.user_red_point)
    TextView userRedPoint;
    private MineFragmentPresenter presenter;
    /**
     * True only while a pull-to-refresh from the header waits for a reply. Loads started in
     * initView, onHiddenChanged or onActivityResult leave it false, so their replies do not touch
     * the header.
     */
    private boolean refreshing = false;
    private ProgressLayout progressLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.mine_fragment_layout, container, false);
        // Binding must run before initView, which reads every @BindView field.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Left empty because the first load is started directly from initView rather than through this
     * hook.
     */
    @Override
    protected void lazyLoad() {
    }

    private void initView() {
        title.setText("我的");
        progressLayout = new ProgressLayout(getActivity());
        progressLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary)
                , ContextCompat.getColor(getActivity(), R.color.yellowColor)
                , ContextCompat.getColor(getActivity(), R.color.inActiveColor));
        mineRefreshLayout.setHeaderView(progressLayout);
        mineRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshing = true;
                // If no id is stored, -1 is sent to the presenter as the id.
                presenter.loadUserInfo(MyApplication.batteryPrefs.getInt("id", -1));
            }
        });
        // Checked means open: isChecked maps to 0 and unchecked to 1, the same is_rest codes that
        // showUserInfo reads back.
        storeStatus.setOnCheckedChangeListener((buttonView, isChecked) -> {
            presenter.submitUserSetting(MyApplication.batteryPrefs.getInt("id", -1), isChecked ? 0 : 1);
        });
        presenter = new MineFragmentPresenter(getActivity(), this);
        presenter.loadUserInfo(MyApplication.batteryPrefs.getInt("id", -1));
    }

    @OnClick({R.id.user_red_point_layout, R.id.mine_setting_layout, R.id.mine_store_layout, R.id.mine_call_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //消息
            case R.id.user_red_point_layout:
                // The message screen needs the isLogin flag, which defaults to false; without it
                // the login screen opens instead.
                if (MyApplication.batteryPrefs.getBoolean("isLogin", false)) {
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            //设置
            case R.id.mine_setting_layout:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            //设置我的店铺
            case R.id.mine_store_layout:
                // Request code 33 must match the check in onActivityResult, or the returned
                // refresh flag is ignored.
                startActivityForResult(new Intent(getActivity(), StoreSettingActivity.class), 33);
                break;
            //平台通话
            case R.id.mine_call_layout:
                showCallDialog("400-000-0000");
                break;
            default:
                break;
        }
    }

    /**
     * Builds a two-button dialog that shows the number. Confirm opens the dialer through
     * ACTION_DIAL with a tel: URI, which fills in the number but does not place the call, so no
     * call permission is needed. Cancel only dismisses the dialog.
     */
    public void showCallDialog(String mobile) {
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The 50 px side padding on the decor view keeps the full-width content away from the
        // screen edges.
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        dialog.show();
        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        TextView dialogContent = dialogView.findViewById(R.id.dialog_content);
        TextView dialogCancel = dialogView.findViewById(R.id.cancle);
        TextView dialogConfirm = dialogView.findViewById(R.id.confirm);
        dialogTitle.setText("拨打电话");
        dialogContent.setGravity(Gravity.CENTER_HORIZONTAL);
        dialogContent.setText(mobile);
        dialogCancel.setText("取消");
        dialogConfirm.setText("拨打");
        dialogCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialogConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
        });
    }

    @Override
    public void showUserInfo(UserInfoEntity userInfoEntity) {
        // Called first so a pull refresh ends even when the reply has no data.
        showLoadError();
        if (userInfoEntity.getData() != null) {
            String name = userInfoEntity.getData().getName();
            String mobile = userInfoEntity.getData().getPhone();
            String shopImg = userInfoEntity.getData().getShop_img();
            //暂停接单 0正常营业,1暂停营业
            int isRest = userInfoEntity.getData().getIs_rest();
            if (TextUtils.isEmpty(name)) {
                userNickname.setText("未知");
            } else {
                userNickname.setText(name);
            }
            // setCheckedNoEvent moves the switch without firing its listener, so showing the
            // loaded state does not send a submitUserSetting back. For example, is_rest 1 leaves
            // the switch unchecked.
            storeStatus.setCheckedNoEvent(isRest == 0);
            userMobile.setText(mobile);
            // The image is scaled to 200x200. The default photo shows while it loads and also
            // replaces it if loading fails.
            Picasso.with(getActivity()).load(shopImg).resize(200, 200)
                    .placeholder(R.drawable.default_photo)
                    .error(R.drawable.default_photo)
                    .into(userIcon);
        }
    }

    @Override
    public void showLoadError() {
        // Reached on both the success and failure paths, so the spinner stops either way.
        if (refreshing) {
            mineRefreshLayout.finishRefreshing();
            refreshing = false;
        }
    }

    @Override
    public void showUnRead(UnReadEntity unReadEntity) {
        // A null entity or null data leaves the badge as it is. A count below 1 hides the badge; a
        // count of 3 shows "3".
        if (unReadEntity != null && unReadEntity.getData() != null) {
            int countEntity = unReadEntity.getData().getCount();
            if (countEntity < 1) {
                userRedPoint.setVisibility(View.GONE);
            } else {
                userRedPoint.setVisibility(View.VISIBLE);
                userRedPoint.setText(String.valueOf(countEntity));
            }
        }
    }

    @Override
    public void onUpdateSuccess() {
        ToastUtils.showToast(getActivity(), "更新状态成功");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            presenter.loadUserInfo(MyApplication.batteryPrefs.getInt("id", -1));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when store settings returns result 34 with refreshMine true; any other
        // result, or a null intent, is ignored.
        if (requestCode == 33 &&
                resultCode == 34 && data != null) {
            boolean isSuccess = data.getBooleanExtra("refreshMine", false);
            if (isSuccess) {
                presenter.loadUserInfo(MyApplication.batteryPrefs.getInt("id", -1));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Teardown runs in reverse of setup: presenter first, then the view bindings, then the
        // header view reference.
        presenter.unsubscribe();
        unbinder.unbind();
        progressLayout = null;
        super.onDestroy();
    }
}
