/*
 * Binds one editable row per TypeEntity in the inherited items list: a title numbered from one,
 * the entry's name or a prompt, its price, a weight field and a total. Clicks on the select, add
 * and delete controls go to optional listeners. Each bind attaches a new TextWatcher to the weight
 * field. The watcher cleans up the input, sets the total to price times weight, writes weight and
 * total back into the entity and then calls updateTotals on the host, so the constructor's Context
 * must be a StoreCreateOrderActivity. The watcher is kept in the field's tag so a recycled row can
 * detach it before it is bound again.
 */
package com.quadatro.biz.module.products.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.TypeEntity;
import com.quadatro.biz.module.products.StoreCreateOrderActivity;
import com.quadatro.biz.util.CommUtil;

public class StoreCreateOrderTypeAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and cast to StoreCreateOrderActivity inside the weight watcher, so it
     * must be that activity.
     */
    private Context context;
    /**
     * All three listeners are optional; while one is null, taps on its control do nothing.
     */
    private OnSelectChangeListener selectListener;
    private OnAddDetailChangeListener addDetailListener;

    private OnDeleteChangeListener deleteListener;

    public interface OnSelectChangeListener {
        /**
         * Receives the position that was passed to the bind which set up the click handler.
         */
        void onSelect(int pos);
    }

    public interface OnAddDetailChangeListener {
        /**
         * Takes no arguments; only the last row shows the view that fires it.
         */
        void onAddDetail();
    }

    public interface OnDeleteChangeListener {
        /**
         * Gets both the bound entity and its bind-time position; the first row never shows the
         * delete control.
         */
        void onDelete(TypeEntity data, int pos);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder came from createItemViewHolder.
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public StoreCreateOrderTypeAdapter(Context context) {
        this.context = context;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.selectListener = listener;
    }

    public void setOnAddDetailChangeListener(OnAddDetailChangeListener listener) {
        this.addDetailListener = listener;
    }

    public void setOnDeleteChangeListener(OnDeleteChangeListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new StoreCreateOrderTypeViewHolder(LayoutInflater.from(context).inflate(R.layout.store_create_order_type_item, parent, false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, final int position) {
        final StoreCreateOrderTypeViewHolder viewHolder = (StoreCreateOrderTypeViewHolder) holder;
        final TypeEntity data = (TypeEntity) items.get(position);
        // Numbered from one by adapter position, so the third row reads as category 3.
        viewHolder.bigTitleText.setText("电池分类" + (viewHolder.getAdapterPosition() + 1));
        if (!TextUtils.isEmpty(data.getName())) {
            viewHolder.typeText.setText(data.getName());
        } else {
            viewHolder.typeText.setText("请选择电池分类");
        }
        // Only the last row shows the add-detail view; with three items that is position 2 alone.
        if (position == (getItemCount() - 1)) {
            viewHolder.addDetailView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.addDetailView.setVisibility(View.GONE);
        }
        // The delete control is hidden at position 0, so the first entry cannot be removed from
        // its row.
        if (position == 0) {
            viewHolder.deleteTypeText.setVisibility(View.GONE);
        } else {
            viewHolder.deleteTypeText.setVisibility(View.VISIBLE);
        }

        // The handlers capture position and data as they were at this bind.
        viewHolder.selectTypeView.setOnClickListener(view -> {
            if (selectListener != null) {
                selectListener.onSelect(position);
            }
        });
        viewHolder.addDetailView.setOnClickListener(view -> {
            if (addDetailListener != null) {
                addDetailListener.onAddDetail();
            }
        });
        viewHolder.deleteTypeText.setOnClickListener(view -> {
            if (deleteListener != null) {
                deleteListener.onDelete(data, position);
            }
        });
        //计算总价

        if (viewHolder.weightEdit.getTag() instanceof TextWatcher) {
            // The watcher from this holder's previous bind must be detached first; otherwise the
            // setText calls below would fire it and write this row's values into the old row's
            // entity.
            viewHolder.weightEdit.removeTextChangedListener((TextWatcher) viewHolder.weightEdit.getTag());
        }
        // afterTextChanged parses this text as the price, so the stored price must be numeric or
        // empty.
        if (!TextUtils.isEmpty(data.getPrice())) {
            viewHolder.priceText.setText(data.getPrice());
        } else {
            viewHolder.priceText.setText("0.00");
        }
        if (!TextUtils.isEmpty(data.getWeight())) {
            // No watcher is attached at this point, so filling the field does not trigger a
            // recalculation.
            viewHolder.weightEdit.setText(data.getWeight());
        } else {
            viewHolder.weightEdit.setText("");
        }
        if (!TextUtils.isEmpty(data.getTotal_balance())) {
            viewHolder.totalBalanceText.setText(data.getTotal_balance());
        } else {
            viewHolder.totalBalanceText.setText("0.00");
        }
        // A new watcher per bind that closes over this holder and this row's entity.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence editable, int i, int i1, int i2) {
                // Keeps at most two decimals: for "12.345" the dot is at index 2 and 6-1-2=3
                // exceeds 2, so the text is cut to "12.34". The setText call re-enters this
                // watcher with the shortened text.
                if (editable.toString().contains(".")) {
                    if (editable.length() - 1 - editable.toString().indexOf(".") > 2) {
                        editable = editable.toString().subSequence(0,
                                editable.toString().indexOf(".") + 2 + 1);
                        viewHolder.weightEdit.setText(editable);
                        viewHolder.weightEdit.setSelection(editable.length());
                    }
                }
                // A lone "." becomes "0.", with the cursor placed after both characters.
                if (editable.toString().trim().substring(0).equals(".")) {
                    editable = "0" + editable;
                    viewHolder.weightEdit.setText(editable);
                    viewHolder.weightEdit.setSelection(2);
                }

                // A leading zero not followed by a dot is cut back to the zero alone, so typing
                // "05" leaves "0".
                if (editable.toString().startsWith("0")
                        && editable.toString().trim().length() > 1) {
                    if (!editable.toString().substring(1, 2).equals(".")) {
                        viewHolder.weightEdit.setText(editable.subSequence(0, 1));
                        viewHolder.weightEdit.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The price comes from the displayed text rather than the entity. Every change
                // ends by asking the host activity to update its totals.
                String weight = editable.toString().trim();
                String price = viewHolder.priceText.getText().toString();

                if (!TextUtils.isEmpty(weight)) {
                    // "0." parses to 0.0, so a lone dot always takes the zero branch below.
                    if (editable.toString().trim().substring(0).equals(".")) {
                        weight = "0.";
                    }
                    // For example price "2.5" and weight "4" give money "10.0", shown as "¥ 10.0",
                    // while the entity keeps formatMoneyString("10.0").
                    if (!TextUtils.isEmpty(weight) && Double.parseDouble(weight) != 0 &&
                            Double.parseDouble(price) != 0) {
                        String money = String.valueOf(Double.parseDouble(price) * Double.parseDouble(weight));
                        viewHolder.totalBalanceText.setText("¥ " + money);
                        data.setTotal_balance(CommUtil.getInstance().formatMoneyString(money));
                    } else {
                        // A zero weight or zero price shows "¥ 0.00" and stores "0".
                        viewHolder.totalBalanceText.setText("¥ 0.00");
                        data.setTotal_balance("0");
                    }
                    // The trimmed text is stored as entered, so partial input such as "3." is kept
                    // in the entity.
                    data.setWeight(weight);
                } else {
                    // An empty field resets the entity's weight and total to "0".
                    data.setWeight("0");
                    data.setTotal_balance("0");
                }
                ((StoreCreateOrderActivity) context).updateTotals();
            }
        };
        // Storing the watcher as the tag is what lets the next bind of this holder find and remove
        // it.
        viewHolder.weightEdit.addTextChangedListener(textWatcher);
        viewHolder.weightEdit.setTag(textWatcher);
    }

    /**
     * Looks up the eight row views once per holder; the casts assume the view types declared in
     * the row layout.
     */
    class StoreCreateOrderTypeViewHolder extends BaseViewHolder {
        private final TextView bigTitleText;
        private final TextView typeText;
        private final EditText weightEdit;
        private final View selectTypeView;
        private final TextView priceText;
        private final TextView totalBalanceText;
        private final View addDetailView;
        private final TextView deleteTypeText;

        public StoreCreateOrderTypeViewHolder(View itemView) {
            super(itemView);
            bigTitleText = (TextView) findView(R.id.store_create_order_bigTitle_item);
            typeText = (TextView) findView(R.id.store_create_order_typeText_item);
            weightEdit = (EditText) findView(R.id.store_create_order_weight_item);
            selectTypeView = findView(R.id.store_create_order_selectType_item);
            priceText = (TextView) findView(R.id.store_create_order_price_item);
            totalBalanceText = (TextView) findView(R.id.store_create_order_totalBalance_item);
            addDetailView = findView(R.id.store_create_order_addDetail_item);
            deleteTypeText = (TextView) findView(R.id.store_create_order_deleteType_item);
        }
    }
}
