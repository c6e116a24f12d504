/*
 * Renders one row per revenue record. The numeric tag chooses the row's title, whether the amount
 * gets a "+" or "-" prefix, and its color. The numeric type chooses the payment-method label. Both
 * chains end in a catch-all else, so any value outside the listed ones falls into the last case.
 */
package com.quadatro.biz.module.money.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.RevenueDetailEntity;

public class RevenueDetailAdapter extends BaseAdapter {
    private Context context;

    public RevenueDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new RevenueDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.revenue_detail_item, parent, false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        RevenueDetailViewHolder detailHolder = (RevenueDetailViewHolder) holder;
        RevenueDetailEntity.DataBean.ItemsBean bean = (RevenueDetailEntity.DataBean.ItemsBean) items.get(position);
        // The creation time is shown exactly as the entity returns it, without any formatting.
        detailHolder.timeView.setText(bean.getCreated_at());
        int tag = bean.getTag();
        int type = bean.getType();
        // Tags 1, 2 and 4 are income and are shown with "+" in bigRedColor. Tag 3 is shown with
        // "-" in greenColor. Tag 0 shows the amount with no sign in inActiveColor.
        if (tag == 0) {
            detailHolder.titleView.setText("未知");
            detailHolder.balanceView.setText(bean.getPay_money());
            detailHolder.balanceView.setTextColor(ContextCompat.getColor(context, R.color.inActiveColor));
        } else if (tag == 1) {
            detailHolder.titleView.setText("回收收入");
            detailHolder.balanceView.setText("+" + bean.getPay_money());
            detailHolder.balanceView.setTextColor(ContextCompat.getColor(context, R.color.bigRedColor));
        } else if (tag == 2) {
            detailHolder.titleView.setText("换新收入");
            detailHolder.balanceView.setText("+" + bean.getPay_money());
            detailHolder.balanceView.setTextColor(ContextCompat.getColor(context, R.color.bigRedColor));
        } else if (tag == 3) {
            detailHolder.titleView.setText("商城购买");
            detailHolder.balanceView.setText("-" + bean.getPay_money());
            detailHolder.balanceView.setTextColor(ContextCompat.getColor(context, R.color.greenColor));
        } else if (tag == 4) {
            detailHolder.titleView.setText("商城退款");
            detailHolder.balanceView.setText("+" + bean.getPay_money());
            detailHolder.balanceView.setTextColor(ContextCompat.getColor(context, R.color.bigRedColor));
        } else {
            detailHolder.titleView.setText("提现支出");
            detailHolder.balanceView.setText("-" + bean.getPay_money());
            detailHolder.balanceView.setTextColor(ContextCompat.getColor(context, R.color.greenColor));
        }

        // Maps type 0 through 7 to fixed labels. Every branch sets typeView, so a recycled row
        // never keeps the previous label.
        if (type == 0) {
            detailHolder.typeView.setText("未选择");//未选择
        } else if (type == 1) {
            detailHolder.typeView.setText("专用金");//专用金
        } else if (type == 2) {
            detailHolder.typeView.setText("余额");//余额
        } else if (type == 3) {
            detailHolder.typeView.setText("代扣");//代扣
        } else if (type == 4) {
            detailHolder.typeView.setText("支付宝");//支付宝
        } else if (type == 5) {
            detailHolder.typeView.setText("微信");//微信
        } else if (type == 6) {
            detailHolder.typeView.setText("网银");//网银
        } else if (type == 7) {
            detailHolder.typeView.setText("电汇");//电汇
        } else {
            detailHolder.typeView.setText("现金");//现金
        }
    }

    /**
     * Holds the four text views that bindItemViewHolder writes for each record.
     */
    class RevenueDetailViewHolder extends BaseViewHolder {
        private final TextView titleView;
        private final TextView balanceView;
        private final TextView timeView;
        private final TextView typeView;

        public RevenueDetailViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) findView(R.id.revenue_detail_title_item);
            balanceView = (TextView) findView(R.id.revenue_detail_balance_item);
            timeView = (TextView) findView(R.id.revenue_detail_time_item);
            typeView = (TextView) findView(R.id.revenue_detail_type_item);
        }
    }
}
