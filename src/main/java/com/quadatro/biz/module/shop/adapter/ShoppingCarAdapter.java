/*
 * Binds cart items into rows with a check box, name, price, image and an editable quantity with
 * plus and minus buttons, and reports changes to the ShoppingCarActivity context. The adapter
 * keeps a running totalPrice. When allChecked is true, each bind adds price times quantity and
 * marks the item checked, and check-box clicks add or subtract a row's amount. Binding the last
 * position asks the activity to update the displayed total. setAllChecked resets the running total
 * to 0 so the binds that follow rebuild it. Text watchers are kept in the EditText tag so they can
 * be detached when a row is recycled.
 */
package com.quadatro.biz.module.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.ShoppingCarEntity;
import com.quadatro.biz.module.shop.ShoppingCarActivity;

public class ShoppingCarAdapter extends BaseAdapter {

    /**
     * Running sum built up by binds and check-box clicks; only setAllChecked resets it.
     */
    private double totalPrice;

    private Context context;


    /**
     * Decides every row's checked state on bind; true by default, so cart rows start out selected.
     */
    private boolean allChecked = true;//全选按钮状态


    public ShoppingCarAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
        // Zeroing here lets the total be rebuilt from nothing by the binds that follow a refresh.
        totalPrice = 0;
    }


    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ShoppingCarViewHolder(LayoutInflater.from(context).inflate(R.layout.shopping_car_item, parent,
                false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int pos) {
        ShoppingCarViewHolder shoppingCarViewHolder = (ShoppingCarViewHolder) holder;
        final ShoppingCarEntity.DataBean item = (ShoppingCarEntity.DataBean) items.get(pos);
        shoppingCarViewHolder.nameText.setText(item.getProduct_name());
        shoppingCarViewHolder.priceText.setText("¥ " + item.getProduct_price());
        Glide.with(context)
                .load(item.getProduct_img())
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .centerCrop().crossFade()
                .into(shoppingCarViewHolder.picView);

        //移除复用时旧item的输入监听
        if (shoppingCarViewHolder.numEdit.getTag() instanceof TextWatcher) {
            shoppingCarViewHolder.numEdit.removeTextChangedListener((TextWatcher) shoppingCarViewHolder.numEdit.getTag());
        }

        // A count below 1 hides the number field and the minus button, leaving only the plus
        // button.
        if (item.getProduct_num() < 1) {//隐藏remove删除按钮，显示add加
            shoppingCarViewHolder.numEdit.setVisibility(View.GONE);
            shoppingCarViewHolder.removeView.setVisibility(View.GONE);
        } else {
            shoppingCarViewHolder.numEdit.setVisibility(View.VISIBLE);
            // The text is set after the old watcher is removed and before the new one is added, so
            // binding does not call updateTotalBalance through the watcher.
            shoppingCarViewHolder.numEdit.setText(String.valueOf(item.getProduct_num()));
            shoppingCarViewHolder.removeView.setVisibility(View.VISIBLE);
        }
        // Price string and quantity are captured at bind time, and the check-box handler below
        // uses these captured values.
        final String price = item.getProduct_price();
        final int num = item.getProduct_num();
        // With allChecked, a price of "12.5" and quantity 2 adds 25.0 to totalPrice;
        // Double.parseDouble throws if the price string is not a number.
        if (allChecked) {
            //根据item的数量统计总价--不包括全选按钮的状态
            totalPrice += Double.parseDouble(price) * num;
            shoppingCarViewHolder.checkBox.setChecked(true);
            //同步数据
            item.setChecked(true);
        } else {
            shoppingCarViewHolder.checkBox.setChecked(false);
            //同步数据
            item.setChecked(false);
        }
        //最后显示合计金额
        if (pos == getItemCount() - 1) {
            ((ShoppingCarActivity)context).updateTotalBalance();
        }
        //增加对EditText的输入变化监听
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed empty text sets the count to 0, an int value sets that count, and other
                // text keeps the count; in every case the activity then recomputes the total.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    try {
                        item.setProduct_num(Integer.parseInt(s.toString().trim()));
                    } catch (NumberFormatException e) {
                        //非数字或超出范围的输入保留原数量
                    }
                } else {
                    item.setProduct_num(0);
                }
                ((ShoppingCarActivity)context).updateTotalBalance();
            }
        };
        shoppingCarViewHolder.numEdit.addTextChangedListener(watcher);
        // Stored so that the next bind of this holder can find and remove it.
        shoppingCarViewHolder.numEdit.setTag(watcher);
        // Add click: at a count of 0 the minus button and number field are shown, with the spin-in
        // animation on the minus button. The count then rises by one and the activity total is
        // updated.
        shoppingCarViewHolder.addView.setOnClickListener(v -> {
            //显示减号和数量框，并设置动画
            if (item.getProduct_num() == 0) {
                shoppingCarViewHolder.removeView.setVisibility(View.VISIBLE);
                shoppingCarViewHolder.removeView.setAnimation(createAddAnimation());
                shoppingCarViewHolder.numEdit.setVisibility(View.VISIBLE);
            }
            //数量加
            item.setProduct_num(item.getProduct_num() + 1);
            // Setting the text also fires the watcher, which parses the same number back and asks
            // the activity to update the total again.
            shoppingCarViewHolder.numEdit.setText(String.valueOf(item.getProduct_num()));
            ((ShoppingCarActivity)context).updateTotalBalance();
        });

        // Minus only decrements counts of 2 or more; at 1 or below it just shows a short toast.
        // The activity total is refreshed in both cases.
        shoppingCarViewHolder.removeView.setOnClickListener(v -> {
            if (item.getProduct_num() < 2) {
                Toast.makeText(context, "当前已经不能再减少了", Toast.LENGTH_SHORT).show();
            } else {
                //显示数量框
                shoppingCarViewHolder.numEdit.setVisibility(View.VISIBLE);
                shoppingCarViewHolder.removeView.setVisibility(View.VISIBLE);
                item.setProduct_num(item.getProduct_num() - 1);
                shoppingCarViewHolder.numEdit.setText(String.valueOf(item.getProduct_num()));
            }
            ((ShoppingCarActivity)context).updateTotalBalance();
        });

        // The click arrives after the box has toggled, so isChecked is the new state. Checking
        // adds price × num to totalPrice and unchecking subtracts it. The activity then refreshes
        // its total and re-syncs its select-all state.
        shoppingCarViewHolder.checkBox.setOnClickListener(v -> {
            final CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                totalPrice += Double.parseDouble(price) * num;
                item.setChecked(true);
            } else {
                totalPrice -= Double.parseDouble(price) * num;
                item.setChecked(false);
            }
            cb.setChecked(cb.isChecked());
            ((ShoppingCarActivity)context).updateTotalBalance();
            ((ShoppingCarActivity)context).syncAllCheckState();
        });
    }

    /**
     * 设置增加商品的动画效果
     */
    private Animation createAddAnimation() {
        // Builds a 500 ms set that spins the view 720° about its centre, slides it in from two of
        // its widths to the right, and fades it in, all at the same time.
        AnimationSet set = new AnimationSet(true);
        RotateAnimation rotate = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(rotate);
        //平移动画
        TranslateAnimation translate =
                new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        set.addAnimation(translate);

        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        set.addAnimation(alpha);
        set.setDuration(500);
        return set;
    }

    /**
     * Uses the same view ids as the goods rows in RightGoodsAdapter for everything except the
     * check box, so the cart layout must define those ids too.
     */
    class ShoppingCarViewHolder extends BaseViewHolder{
        private final CheckBox checkBox;
        private final TextView nameText;
        private final TextView typeText;
        private final TextView priceText;
        private final ImageView removeView;
        private final EditText numEdit;
        private final ImageView addView;
        private final ImageView picView;

        public ShoppingCarViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) findView(R.id.shopping_car_checkbox);
            nameText = (TextView) findView(R.id.right_item_name);
            typeText = (TextView) findView(R.id.right_item_type);
            priceText = (TextView) findView(R.id.right_item_price);
            removeView = (ImageView) findView(R.id.right_item_remove);
            numEdit = (EditText) findView(R.id.right_item_num);
            addView = (ImageView) findView(R.id.right_item_add);
            picView = (ImageView) findView(R.id.right_item_pic);
        }
    }

}
