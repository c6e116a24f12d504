/*
 * Binds product items into right-hand goods rows with a name, price, image and an editable
 * quantity between add and remove buttons. Every quantity change, typed or clicked, is written
 * into the bound item object and reported to the hosting ShoppingMallActivity with the page tag
 * "right", so the context given to the constructor must be that activity. The add button also asks
 * the activity to fly a small icon from the button's window position. Each row's text watcher is
 * kept in the EditText tag so the watcher of the item shown before can be detached when the row is
 * recycled.
 */
package com.quadatro.biz.module.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.ShopingEntity;
import com.quadatro.biz.module.shop.ShoppingMallActivity;
import com.socks.library.KLog;

import java.util.List;

public class RightGoodsAdapter extends BaseAdapter {

    /**
     * Tag sent with every count change so the activity can tell updates from this list apart from
     * those of other lists.
     */
    private final String pageType = "right";

    private List<ShopingEntity.DataBean.ProductBean.ItemBean> goodsList;

    private Context context;
    private SparseArray<Object> viewCache = new SparseArray<>();

    public RightGoodsAdapter(Context context) {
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

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new RightGoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.right_goods_item, parent,
                false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        final RightGoodsViewHolder goodsAdapter = (RightGoodsViewHolder) holder;
        goodsList = items;
        final ShopingEntity.DataBean.ProductBean.ItemBean item = goodsList.get(position);
        goodsAdapter.nameText.setText(item.getProduct_name());
        // The price is shown after the ¥ sign exactly as the item returns it, with no formatting.
        goodsAdapter.priceText.setText("¥ " + item.getProduct_price());//价格

        //good 图片

        Glide.with(context)
                .load(item.getProduct_img())
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .centerCrop().crossFade()
                .into(goodsAdapter.picView);

        // The tag holds the watcher added on this holder's previous bind. Removing it first keeps
        // a recycled row from writing into the item it showed before, and keeps watchers from
        // piling up.
        if (goodsAdapter.numEdit.getTag() instanceof TextWatcher) {
            goodsAdapter.numEdit.removeTextChangedListener((TextWatcher)goodsAdapter.numEdit.getTag());
        }

        // A count below 1 hides both the number field and the minus button, leaving only the plus
        // button.
        if (item.getGoods_num() < 1) {//隐藏remove删除按钮，显示add加
            goodsAdapter.numEdit.setVisibility(View.GONE);
            goodsAdapter.removeView.setVisibility(View.GONE);
        } else {
            goodsAdapter.numEdit.setVisibility(View.VISIBLE);
            // This text is set after the old watcher is removed and before the new one is added,
            // so binding a row does not itself report a count change.
            goodsAdapter.numEdit.setText(String.valueOf(item.getGoods_num()));
            goodsAdapter.removeView.setVisibility(View.VISIBLE);
        }

        //增加对EditText的输入变化监听
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Empty or blank text counts as 0. Any other text that parses as an int is stored in
            // this row's item; other text keeps the count. The count is then reported.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    try {
                        item.setGoods_num(Integer.parseInt(s.toString().trim()));
                    } catch (NumberFormatException e) {
                        //非数字或超出范围的输入保留原数量
                    }
                    ((ShoppingMallActivity)context).onGoodsCountChanged(item, pageType);
                } else {
                    item.setGoods_num(0);
                    ((ShoppingMallActivity)context).onGoodsCountChanged(item, pageType);
                }
            }
        };
        goodsAdapter.numEdit.addTextChangedListener(watcher);
        // Stored so that the next bind of this holder can find and remove it.
        goodsAdapter.numEdit.setTag(watcher);
        // Add click: at a count of 0 the minus button and number field are shown first, with the
        // spin-in animation on the minus button. The count then rises by one and is reported
        // before the field displays it.
        goodsAdapter.addView.setOnClickListener(v -> {
            //显示减号和数量框，并设置动画
            if (item.getGoods_num() == 0) {
                goodsAdapter.removeView.setVisibility(View.VISIBLE);
                goodsAdapter.removeView.setAnimation(createAddAnimation());
                goodsAdapter.numEdit.setVisibility(View.VISIBLE);
            }

            item.setGoods_num(item.getGoods_num() + 1);
              ((ShoppingMallActivity)context).onGoodsCountChanged(item, pageType);
            // Setting the text also fires the watcher attached above, which parses the same number
            // back into the item and reports the count a second time.
            goodsAdapter.numEdit.setText(String.valueOf(item.getGoods_num()));
            // The button's window coordinates, x then y, become the start point of the activity's
            // fly-to-cart animation; a fresh ImageView is built on every click.
            int[] l = new int[2];
            v.getLocationInWindow(l);
            //添加商品的小图标
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.add_good);
            ((ShoppingMallActivity)context).flyAddToCartAnimation(imageView, l);
        });
        KLog.d("good.getGoods_num()", "good.getGoods_num()=" + item.getGoods_num());
        // Remove click: a count below 2 drops the row to 0, hiding the field and the minus button
        // with the remove animation. Otherwise the count falls by one and the field is updated.
        // The new count is reported in both cases.
        goodsAdapter.removeView.setOnClickListener(v -> {
            //1.处理动画 2.处理点击数量
            if (item.getGoods_num() < 2) {
                //隐藏数量框
                goodsAdapter.numEdit.setVisibility(View.GONE);
                goodsAdapter.removeView.setAnimation(createRemoveAnimation());
                //隐藏减号
                goodsAdapter.removeView.setVisibility(View.GONE);
                // The count is set straight to 0 rather than decremented, so any value below 2
                // ends at 0. The field's text is not touched on this path, so the watcher does not
                // fire.
                item.setGoods_num(0);
            } else {
                //显示数量框
                goodsAdapter.numEdit.setVisibility(View.VISIBLE);
                goodsAdapter.removeView.setVisibility(View.VISIBLE);
                item.setGoods_num(item.getGoods_num() - 1);
                // As with add, this setText also fires the watcher, which reports the count again.
                goodsAdapter.numEdit.setText(String.valueOf(item.getGoods_num()));
            }
            ((ShoppingMallActivity)context).onGoodsCountChanged(item, pageType);
        });
    }

    class RightGoodsViewHolder extends BaseViewHolder{
        private final TextView nameText;
        private final TextView typeText;
        private final TextView priceText;
        private final ImageView removeView;
        private final EditText numEdit;
        private final ImageView addView;
        private final ImageView picView;

        public RightGoodsViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) findView(R.id.right_item_name);
            typeText = (TextView) findView(R.id.right_item_type);
            priceText = (TextView) findView(R.id.right_item_price);
            removeView = (ImageView) findView(R.id.right_item_remove);
            numEdit = (EditText) findView(R.id.right_item_num);
            addView = (ImageView) findView(R.id.right_item_add);
            picView = (ImageView) findView(R.id.right_item_pic);
        }


    }


    /**
     * 设置增加商品的动画效果
     *
     * @return Animation
     */
    private Animation createAddAnimation() {
        // Builds a 500 ms set whose duration applies to all three parts, which run together with
        // one shared interpolator. The view spins two full turns (720°) about its centre, slides
        // from two of its own widths to the right back to its resting place, and fades from
        // transparent to opaque.
        AnimationSet set = new AnimationSet(true);
        //RotateAnimation
        //第一个参数:开始的角度
        //第二个参数:结束的角度
        //第三，第四参数 控制x坐标
        //第五六,控制y坐标
        RotateAnimation rotate = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(rotate);
        //平移动画
        //1,1起始x坐标类型
        //2,3 开始的x坐标
        //3,4 类型
        //5,6y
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
     * 设置减少商品的动画效果
     *
     * @return Animation
     */
    private Animation createRemoveAnimation() {
        // The reverse of createAddAnimation, with the same spin and length: the view slides from
        // its place to two of its widths to the right while fading from opaque to transparent.
        AnimationSet set = new AnimationSet(true);
        RotateAnimation rotate = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(rotate);
        //1,1起始x坐标类型
        //2,3 开始的x坐标
        //3,4 类型
        //5,6y
        TranslateAnimation translate =
                new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 2f,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        set.addAnimation(translate);

        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        set.addAnimation(alpha);
        set.setDuration(500);
        return set;
    }

}
