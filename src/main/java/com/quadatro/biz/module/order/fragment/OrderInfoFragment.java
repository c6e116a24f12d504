/*
 * Shows the header details of a lease order inside LeaseOrderInfoActivity. The host pushes an
 * order bean into bindOrderInfo. That method fills the text views, picks the lease type label,
 * shows or hides the advance repayment and campaign rows, and remembers the campaign's name and
 * link. Clicks open either the delivered parts page for the host's order id or a page for the
 * remembered campaign link. The fragment loads nothing itself; all its data arrives through
 * bindOrderInfo, which needs the views bound in onCreateView.
 */
package com.quadatro.biz.module.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.entity.LeaseOrderInfoEntity;
import com.quadatro.biz.module.order.DeliverGoodDetailActivity;
import com.quadatro.biz.module.order.LeaseOrderInfoActivity;
import com.quadatro.biz.module.user.LeaseBannerInfoActivity;

public class OrderInfoFragment extends BaseFragment {
    private Unbinder unbinder;

    @BindView(R.id.order_info_id)
    TextView orderInfoId;
    @BindView(R.id.order_info_pay_time)
    TextView orderInfoPayTime;
    @BindView(R.id.order_info_lease_type)
    TextView orderInfoLeaseType;
    @BindView(R.id.order_info_name)
    TextView orderInfoName;
    @BindView(R.id.order_info_mobile)
    TextView orderInfoMobile;
    @BindView(R.id.order_info_lease_finish_time)
    TextView orderInfoLeaseFinishTime;
    @BindView(R.id.order_info_activity_layout)
    View orderInfoActivityLayout;
    @BindView(R.id.order_info_activity_name)
    TextView orderInfoActivityName;
    @BindView(R.id.order_info_isBeforeRepay)
    TextView orderInfoIsBeforeRepay;

    /**
     * Cached from the last bound campaign for the click that opens its page. It keeps its old
     * value when a later order has no campaign, but the row is hidden in that case.
     */
    private String activityUrl;
    private String activityName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_info_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Must run after onCreateView, because it writes to bound views. The host must also be a
     * LeaseOrderInfoActivity, since its advancePay is read here.
     */
    public void bindOrderInfo(LeaseOrderInfoEntity.DataBean.OrderInfoBean data) {
        int isBfxyz = data.getIs_bfxyz();
        String advancePay = ((LeaseOrderInfoActivity)getActivity()).advancePay;
        // Any non-empty advancePay on the host shows the advance repayment marker; null or empty
        // hides it.
        if(!TextUtils.isEmpty(advancePay)) {
            orderInfoIsBeforeRepay.setVisibility(View.VISIBLE);
        } else {
            orderInfoIsBeforeRepay.setVisibility(View.GONE);
        }

        LeaseOrderInfoEntity.DataBean.OrderInfoBean.ActivityBean activityBean = data.getActivity();
        // The campaign row is shown only when the order carries a campaign bean.
        orderInfoActivityLayout.setVisibility(activityBean != null ? View.VISIBLE : View.GONE);
        if(activityBean != null) {
            activityUrl = activityBean.getUrl();
            activityName = activityBean.getName();
            // The name is followed by a space and an arrow mark; a campaign with a null name would
            // fail here.
            orderInfoActivityName.setText(activityName.concat(" >"));
        }

        orderInfoId.setText(String.valueOf(data.getOrder_sn()));


        // Rent type 1 splits on the partial flag: is_bfxyz equal to 1 picks one credit label, and
        // any other value picks the plain credit label. Types 2 and 4 have their own labels, and
        // any other type leaves the text unchanged.
        if(data.getRent_type() == 1) {
            orderInfoLeaseType.setText(isBfxyz == 1 ? "部分信用租" : "信用租");
        } else if (data.getRent_type() == 2) {
            orderInfoLeaseType.setText("押金租");
        } else if (data.getRent_type() == 4) {
            orderInfoLeaseType.setText("芝麻信用");
        }

        // A missing time or name falls back to a fixed unknown label, and an empty finish time
        // falls back to a fixed none-yet label. The phone is shown as given.
        orderInfoPayTime.setText(!TextUtils.isEmpty(data.getCreated_at()) ? data.getCreated_at() : "未知");
        orderInfoName.setText(!TextUtils.isEmpty(data.getName()) ? data.getName() : "未知");
        orderInfoMobile.setText(data.getPhone());
        if(!TextUtils.isEmpty(data.getFinish_time())) {
            orderInfoLeaseFinishTime.setText(data.getFinish_time());
        } else {
            orderInfoLeaseFinishTime.setText("暂无");
        }
    }

    @OnClick({R.id.order_info_lease_look_part, R.id.order_info_activity_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_info_lease_look_part:
                Intent intent = new Intent(getActivity(), DeliverGoodDetailActivity.class);
                // The order id comes from the host activity, not from the bound bean.
                intent.putExtra("order_id", ((LeaseOrderInfoActivity)getActivity()).orderId);
                startActivity(intent);
                break;

            case R.id.order_info_activity_layout:
                Intent activityIntent = new Intent(getActivity(), LeaseBannerInfoActivity.class);
                // Opens the campaign page using the cached name as the title and the cached link
                // as the target.
                activityIntent.putExtra("title", activityName);
                activityIntent.putExtra("target_url", activityUrl);
                startActivity(activityIntent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }
}
