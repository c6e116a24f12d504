/*
 * Lists plain strings, writing each one into the row's name view; it keeps no other state and
 * leaves clicks to listeners set on it.
 */
package com.quadatro.biz.module.stock.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.R;

public class SelectBrandAdapter  extends BaseQuickAdapter<String,BaseViewHolder>{

    public SelectBrandAdapter() {
        super(R.layout.select_brand_layout_item);
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper, final String item) {
        helper.setText(R.id.select_brand_name_item,item);
    }
}
