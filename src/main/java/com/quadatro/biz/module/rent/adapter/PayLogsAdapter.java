/*
 * Lists payment log entries, each showing the payment message and the time it was last updated.
 */
package com.quadatro.biz.module.rent.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.PayLogsEntity;

public class PayLogsAdapter extends BaseQuickAdapter<PayLogsEntity.DataBean, BaseViewHolder> {
    public PayLogsAdapter() {
        super(R.layout.pay_logs_layout_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayLogsEntity.DataBean item) {
        convertLog(helper, item);
    }

    protected void convertLog(BaseViewHolder helper, PayLogsEntity.DataBean item) {
        // A null or empty pay_msg shows the fallback text "未知错误" instead of a blank row.
        helper.setText(R.id.pay_logs_text_item, !TextUtils.isEmpty(item.getPay_msg()) ? item.getPay_msg() : "未知错误");
        helper.setText(R.id.pay_logs_time_item, item.getUpdated_at());
    }
}
