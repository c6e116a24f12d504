/*
 * Lists the parts of a delivery in one of two modes and edits each part's count in place. In mode
 * 1 a row shows the name and, for items flagged as deletable, a delete control. In any other mode
 * it shows the count editor and checkbox, and hides the remove control while the count is below 2.
 * A TextWatcher writes typed counts back into the item, and taps on the checkbox, remove, add and
 * delete controls go to the adapter's child-click listener.
 */
package com.quadatro.biz.module.order.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.SinglePartEntity;
import com.socks.library.KLog;

public class AddDeliverPartAdapter extends BaseQuickAdapter<SinglePartEntity, BaseViewHolder> {

    /**
     * Starts at 0, so rows use the editable layout until setMode(1); setMode does not notify the
     * adapter, so only rows bound afterwards change.
     */
    private int mode;

    public AddDeliverPartAdapter() {
        super(R.layout.add_deliver_part_layout_item);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, SinglePartEntity item) {
        bindPartItem(helper, item);
    }

    protected void bindPartItem(BaseViewHolder helper, SinglePartEntity item) {
        if (mode == 1) {
            helper.setGone(R.id.add_deliver_part_edit_layout_item, false);
            helper.setGone(R.id.add_deliver_part_checkBox_item, false);
            if (item.isDelete()) {
                helper.setGone(R.id.add_deliver_part_del_item, true);
            } else {
                helper.setGone(R.id.add_deliver_part_del_item, false);
            }
        } else {
            helper.setGone(R.id.add_deliver_part_edit_layout_item, true);
            helper.setGone(R.id.add_deliver_part_del_item, false);
            helper.setGone(R.id.add_deliver_part_checkBox_item, true);
            // Example: with count 1 the remove control is hidden, and with count 2 it shows.
            if (item.getPartCount() < 2) {
                helper.setGone(R.id.add_deliver_part_remove_pic_item, false);
            } else {
                helper.setGone(R.id.add_deliver_part_remove_pic_item, true);
            }
        }
        helper.setText(R.id.add_deliver_part_name_item, item.getPartName());
        helper.setChecked(R.id.add_deliver_part_checkBox_item, item.isClick());
        EditText edtNum = helper.getView(R.id.add_deliver_part_num_item);
        // A recycled row still carries the watcher of its previous item in its tag; removing it
        // first stops the setText below, and later typing, from writing into that old item.
        if (edtNum.getTag() instanceof TextWatcher) {
            edtNum.removeTextChangedListener((TextWatcher) edtNum.getTag());
        }
        // Set before the new watcher is attached, so this programmatic change does not fire it.
        helper.setText(R.id.add_deliver_part_num_item, String.valueOf(item.getPartCount()));

        //内容改变监听
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                KLog.i("文本框有变化" + item.getPartName());
                // Blank input resets the item to 1 without changing the field text; text that
                // parseInt cannot read throws NumberFormatException.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    item.setPartCount(Integer.parseInt(s.toString().trim()));
                    if (item.getPartCount() < 2) {
                        helper.setGone(R.id.add_deliver_part_remove_pic_item, false);
                    } else {
                        helper.setGone(R.id.add_deliver_part_remove_pic_item, true);
                    }
                } else {
                    item.setPartCount(1);
                }
            }
        };
        edtNum.addTextChangedListener(watcher);
        // Kept in the tag so the next bind of this row can detach it.
        edtNum.setTag(watcher);
        // These registrations reach the adapter's item-child click listener.
        helper.addOnClickListener(R.id.add_deliver_part_checkBox_item);
        helper.addOnClickListener(R.id.add_deliver_part_remove_pic_item);
        helper.addOnClickListener(R.id.add_deliver_part_add_pic_item);
        helper.addOnClickListener(R.id.add_deliver_part_del_item);

    }
}
