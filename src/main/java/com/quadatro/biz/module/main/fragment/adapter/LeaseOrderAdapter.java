/*
 * Binds lease order rows into a RecyclerView and picks one of two row layouts from each item's
 * order status. getItemViewType returns that status, createItemViewHolder maps status 6 to the
 * retreat layout and every other status to the lease layout, and bindItemViewHolder then branches
 * on the holder class and on the is_agent value read from MyApplication.batteryPrefs. Merchant
 * rows (is_agent 0) get per-status captions, times and action buttons, while agent rows (is_agent
 * 1) get labels only. Button presses go to six optional listener interfaces that the host
 * registers through setters, and each callback receives the order id as a string.
 */
package com.quadatro.biz.module.main.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.LeaseOrderEntity;

/**
 * Rows come from the items list inherited from BaseAdapter. Every element must be a
 * LeaseOrderEntity.DataBean.ItemsBean, because getItemViewType and bindItemViewHolder both cast
 * each one.
 */
public class LeaseOrderAdapter extends BaseAdapter {
    /**
     * Used both to inflate the row layouts and as the Glide request context, so it must stay
     * usable for as long as rows are bound.
     */
    private Context context;

    /**
     * Any of these listeners may stay null. The click lambdas read the field when a button is
     * pressed, not when the row is bound, so a setter called after binding still reaches rows that
     * are already on screen.
     */
    private ExitRentListener exitRentListener;
    private DeliverGoodListener deliverGoodListener;
    private RetreatRefuseRentListener retreatRefuseRentListener;
    private RetreatAgreeRentListener retreatAgreeRentListener;
    private CancelExitRentListener cancelExitRentListener;
    private DiniedBuyBackListener diniedBuyBackListener;

    public void setRetreatRefuseRentListener(RetreatRefuseRentListener retreatRefuseRentListener) {
        this.retreatRefuseRentListener = retreatRefuseRentListener;
    }

    public void setRetreatAgreeRentListener(RetreatAgreeRentListener retreatAgreeRentListener) {
        this.retreatAgreeRentListener = retreatAgreeRentListener;
    }

    public void setCancelExitRentListener(CancelExitRentListener cancelExitRentListener) {
        this.cancelExitRentListener = cancelExitRentListener;
    }

    public LeaseOrderAdapter(Context context) {
        this.context = context;
    }

    public void setDeliverGoodListener(DeliverGoodListener deliverGoodListener) {
        this.deliverGoodListener = deliverGoodListener;
    }

    public void setExitRentListener(ExitRentListener exitRentListener) {
        this.exitRentListener = exitRentListener;
    }

    public void setDiniedBuyBackListener(DiniedBuyBackListener diniedBuyBackListener){
        this.diniedBuyBackListener = diniedBuyBackListener;
    }

    /**
     * The view type is the raw order status. RecyclerView therefore keeps a separate recycled-view
     * pool for each status value, even though only status 6 has its own layout.
     */
    @Override
    public int getItemViewType(int position) {
        LeaseOrderEntity.DataBean.ItemsBean itemBean = (LeaseOrderEntity.DataBean.ItemsBean) items.get(position);
        return itemBean.getOrder_status();
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Order status 6 is shown with the retreat layout
        if (viewType != 6) {
            // Example: status 5 arrives here and gets the lease layout. Only exactly 6 falls
            // through to the retreat layout below.
            return new LeaseOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.lease_order_layout_item, parent, false));
        }
        return new RetreatOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.retreat_order_layout_item, parent, false));
    }

    @Override
    public void bindItemViewHolder(final BaseViewHolder holder, final int position) {
        // Declared final so the click lambdas below act on the item bound now. Rebinding the
        // holder replaces those lambdas with ones for the new item.
        final LeaseOrderEntity.DataBean.ItemsBean itemsBean = (LeaseOrderEntity.DataBean.ItemsBean) items.get(position);

        // Falls back to -1 when the key is absent. -1 matches neither the 0 nor the 1 branch, so a
        // lease row then only has its activity, type and advance-pay views updated, and a retreat
        // row only its five plain text fields.
        int is_agent = MyApplication.batteryPrefs.getInt("is_agent", -1);

        if (holder instanceof LeaseOrderViewHolder) {
            // is_bufenxinyong picks the credit-rent label for rent_type 1, and
            // bufenxinyongzujinchushou_tag picks the status label for order status 0.
            int is_bufenxinyong = itemsBean.getIs_bfxyz();
            int bufenxinyongzujinchushou_tag = itemsBean.getBfxyz_sale_status();

            ((LeaseOrderViewHolder)holder).activityText.setVisibility(itemsBean.getProduct_activity_id() > 0 ? View.VISIBLE : View.GONE);

            // A rent_type outside 1 to 4 leaves typeText unchanged, so the view keeps the text it
            // showed before.
            if (itemsBean.getRent_type() == 1) {
                ((LeaseOrderViewHolder)holder).typeText.setText(is_bufenxinyong == 1 ? "部分信用租" : "信用租");
            } else if (itemsBean.getRent_type() == 2) {
                ((LeaseOrderViewHolder)holder).typeText.setText("押金租");
            } else if (itemsBean.getRent_type() == 3) {
                ((LeaseOrderViewHolder)holder).typeText.setText("以租代售");
            }else if(itemsBean.getRent_type() == 4){
                ((LeaseOrderViewHolder)holder).typeText.setText("芝麻信用");
            }
            // A null or empty advance_pay both count as no advance payment. The label below shows
            // only when the status is 4 and the value is non-empty: status 4 with a value shows
            // it, and status 3 with the same value hides it.
            boolean isAdvancePay = TextUtils.isEmpty(itemsBean.getAdvance_pay()) ? false : true;

            ((LeaseOrderViewHolder)holder).beforeRepayText.setVisibility(itemsBean.getOrder_status() == 4 && isAdvancePay ? View.VISIBLE : View.GONE);

            ((LeaseOrderViewHolder)holder).beforeRepayText.setText(isAdvancePay ? itemsBean.getAdvance_pay(): "");

            // Merchant rows: each handled status sets the time caption, the field the time comes
            // from, and which of the three action buttons show. Status 6 never reaches here
            // because it uses the retreat holder. Statuses other than 0, 2, 3, 4, 5 and 7 leave
            // the status, caption, time and button views as they were.
            if (is_agent == 0) {
                // For status 0 the label depends on bufenxinyongzujinchushou_tag: 1 gives one
                // label, and any other value gives the other.
                if (itemsBean.getOrder_status() == 0) {
                    ((LeaseOrderViewHolder)holder).titleText.setText("支付时间：");
                    ((LeaseOrderViewHolder)holder).timeText.setText(itemsBean.getCreated_at());
                    ((LeaseOrderViewHolder)holder).statusText.setText(bufenxinyongzujinchushou_tag == 1 ? "租金待付款": "已取消" );
                    ((LeaseOrderViewHolder)holder).deliverButton.setVisibility(View.GONE);
                    ((LeaseOrderViewHolder)holder).exitRentButton.setVisibility(View.GONE);
                    ((LeaseOrderViewHolder)holder).cancelExitRentButton.setVisibility(View.GONE);
                }else if (itemsBean.getOrder_status() == 2) {
                    ((LeaseOrderViewHolder)holder).titleText.setText("支付时间：");
                    ((LeaseOrderViewHolder)holder).timeText.setText(itemsBean.getCreated_at());
                    ((LeaseOrderViewHolder)holder).statusText.setText("待发货");
                    ((LeaseOrderViewHolder)holder).deliverButton.setVisibility(View.VISIBLE);
                    ((LeaseOrderViewHolder)holder).exitRentButton.setVisibility(View.GONE);
                    ((LeaseOrderViewHolder)holder).cancelExitRentButton.setVisibility(View.GONE);
                } else if (itemsBean.getOrder_status() == 3) {
                    ((LeaseOrderViewHolder)holder).titleText.setText("发货时间：");
                    ((LeaseOrderViewHolder)holder).timeText.setText(itemsBean.getRent_start_time());
                    ((LeaseOrderViewHolder)holder).statusText.setText("租赁中");
                    ((LeaseOrderViewHolder)holder).deliverButton.setVisibility(View.GONE);
                    ((LeaseOrderViewHolder)holder).exitRentButton.setVisibility(View.GONE);
                    ((LeaseOrderViewHolder)holder).cancelExitRentButton.setVisibility(View.GONE);
                } else if (itemsBean.getOrder_status() == 4) {
                    ((LeaseOrderViewHolder)holder).titleText.setText("退租时间：");
                    ((LeaseOrderViewHolder)holder).timeText.setText(itemsBean.getEnd_time());
                    ((LeaseOrderViewHolder)holder).statusText.setText("已完成");
                    ((LeaseOrderViewHolder)holder).deliverButton.setVisibility(View.GONE);
                    ((LeaseOrderViewHolder)holder).exitRentButton.setVisibility(View.GONE);
                    ((LeaseOrderViewHolder)holder).cancelExitRentButton.setVisibility(View.GONE);
                } else if (itemsBean.getOrder_status() == 5) {
                    ((LeaseOrderViewHolder)holder).titleText.setText("支付时间：");
                    ((LeaseOrderViewHolder)holder).timeText.setText(itemsBean.getCreated_at());
                    ((LeaseOrderViewHolder)holder).statusText.setText("退租中");
                    ((LeaseOrderViewHolder)holder).deliverButton.setVisibility(View.GONE);
                    ((LeaseOrderViewHolder)holder).exitRentButton.setVisibility(View.VISIBLE);
                    ((LeaseOrderViewHolder)holder).cancelExitRentButton.setVisibility(View.VISIBLE);
                } else if (itemsBean.getOrder_status() == 7) {
                    ((LeaseOrderViewHolder)holder).titleText.setText("更新时间：");
                    ((LeaseOrderViewHolder)holder).timeText.setText(itemsBean.getUpdated_at());
                    ((LeaseOrderViewHolder)holder).statusText.setText("回购中");
                    ((LeaseOrderViewHolder)holder).deliverButton.setVisibility(View.GONE);
                    ((LeaseOrderViewHolder)holder).exitRentButton.setVisibility(View.GONE);
                    ((LeaseOrderViewHolder)holder).cancelExitRentButton.setVisibility(View.GONE);
                    // Within the merchant branch this is the only place that sets the buy-back
                    // button. It shows only when buy_back_status is exactly 1.
                    int buy_back_status = itemsBean.getBuy_back_status();
                    ((LeaseOrderViewHolder)holder).diniedBuyBackButton.setVisibility(buy_back_status == 1 ? View.VISIBLE : View.GONE);
                }

                ((LeaseOrderViewHolder)holder).orderIdText.setText(itemsBean.getOrder_sn());
                ((LeaseOrderViewHolder)holder).productNameText.setText(itemsBean.getProduct_name());
                ((LeaseOrderViewHolder)holder).nameText.setText(TextUtils.isEmpty(itemsBean.getName()) ? "未知" : itemsBean.getName());
                ((LeaseOrderViewHolder)holder).mobileText.setText(itemsBean.getPhone());
                // Loads the main image at a fixed 200 by 200 size, centre-cropped, with
                // default_pic shown while loading and on failure. DiskCacheStrategy.RESULT caches
                // the transformed image rather than the source.
                Glide.with(context)
                        .load(itemsBean.getMain_img())
                        .placeholder(R.drawable.default_pic)
                        .error(R.drawable.default_pic)
                        .crossFade()
                        .centerCrop()
                        .override(200, 200)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(((LeaseOrderViewHolder)holder).picImage);

                ((LeaseOrderViewHolder)holder).deliverButton.setOnClickListener(view -> {
                    // The deliver callback gets the order id and rent_type as strings, plus
                    // need_gps_check as an int unchanged.
                    if (deliverGoodListener != null) {
                        deliverGoodListener.onDeliverGood(String.valueOf(itemsBean.getId()), itemsBean.getProduct_name(), String.valueOf(itemsBean.getRent_type()), itemsBean.getNeed_gps_check());
                    }
                });

                ((LeaseOrderViewHolder)holder).exitRentButton.setOnClickListener(view -> {
                    if (exitRentListener != null) {
                        // Exit-rent is the only callback that also receives product_sn.
                        exitRentListener.onExitRent(String.valueOf(itemsBean.getId()), itemsBean.getProduct_name(), itemsBean.getProduct_sn());
                    }
                });

                ((LeaseOrderViewHolder)holder).cancelExitRentButton.setOnClickListener(view -> {
                    if (cancelExitRentListener != null) {
                        // Cancel-exit passes only the order id, and the callback is skipped while
                        // no listener is set.
                        cancelExitRentListener.onCancelExitRent(String.valueOf(itemsBean.getId()));
                    }
                });

                ((LeaseOrderViewHolder)holder).diniedBuyBackButton.setOnClickListener(view -> {
                    if (diniedBuyBackListener != null) {
                        // Buy-back passes only the order id.
                        diniedBuyBackListener.onDiniedBuyBack(String.valueOf(itemsBean.getId()));
                    }
                });

            } else if (is_agent == 1) {
                // Agent rows are read-only. Only the status label is chosen per status, and status
                // 0 follows the same tag rule as the merchant branch.
                if (itemsBean.getOrder_status() == 0) {
                    ((LeaseOrderViewHolder)holder).statusText.setText(bufenxinyongzujinchushou_tag == 1 ? "租金待付款": "已取消" );
                }
                // A status outside 2 to 5 and 7, other than the 0 handled above, leaves statusText
                // as it was.
                if (itemsBean.getOrder_status() == 2) {
                    ((LeaseOrderViewHolder)holder).statusText.setText("待发货");
                } else if (itemsBean.getOrder_status() == 3) {
                    ((LeaseOrderViewHolder)holder).statusText.setText("租赁中");
                } else if (itemsBean.getOrder_status() == 4) {
                    ((LeaseOrderViewHolder)holder).statusText.setText("已完成");
                } else if (itemsBean.getOrder_status() == 5) {
                    ((LeaseOrderViewHolder)holder).statusText.setText("退租中");
                } else if (itemsBean.getOrder_status() == 7) {
                    ((LeaseOrderViewHolder)holder).statusText.setText("回购中");
                }
                ((LeaseOrderViewHolder)holder).orderIdText.setText(itemsBean.getOrder_sn());
                ((LeaseOrderViewHolder)holder).productNameText.setText(itemsBean.getProduct_name());
                ((LeaseOrderViewHolder)holder).nameText.setText(TextUtils.isEmpty(itemsBean.getName()) ? "未知" : itemsBean.getName());
                ((LeaseOrderViewHolder)holder).mobileText.setText(itemsBean.getPhone());
                ((LeaseOrderViewHolder)holder).timeText.setText(itemsBean.getCreated_at());
                // This load has no centerCrop or override, unlike the merchant branch, so Glide
                // sizes the image to the ImageView. After it, all four action buttons are hidden
                // and no button listeners are attached, so agent rows only respond to the
                // whole-row click.
                Glide.with(context)
                        .load(itemsBean.getMain_img())
                        .placeholder(R.drawable.default_pic)
                        .error(R.drawable.default_pic)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(((LeaseOrderViewHolder)holder).picImage);
                ((LeaseOrderViewHolder)holder).deliverButton.setVisibility(View.GONE);
                ((LeaseOrderViewHolder)holder).exitRentButton.setVisibility(View.GONE);
                ((LeaseOrderViewHolder)holder).cancelExitRentButton.setVisibility(View.GONE);
                ((LeaseOrderViewHolder)holder).diniedBuyBackButton.setVisibility(View.GONE);
            }

        } else if (holder instanceof RetreatOrderViewHolder) {
            ((RetreatOrderViewHolder)holder).orderIdText.setText(itemsBean.getOrder_sn());
            ((RetreatOrderViewHolder)holder).productNameText.setText(itemsBean.getProduct_name());
            ((RetreatOrderViewHolder)holder).nameText.setText(itemsBean.getName());
            ((RetreatOrderViewHolder)holder).mobileText.setText(itemsBean.getPhone());
            ((RetreatOrderViewHolder)holder).payTimeText.setText(itemsBean.getCreated_at());
            // Only merchant rows get the refuse and agree actions. The item's biz_check drives
            // both the label and the buttons.
            if (is_agent == 0) {
                int bizCheck = itemsBean.getBiz_check();
                // A biz_check of 0 shows the pending label and both buttons. A value of 1 gives
                // one result label, and any other value, such as 2, gives the other; in both of
                // those cases the buttons are hidden.
                if (bizCheck == 0) {
                    ((RetreatOrderViewHolder)holder).statusText.setText("待退单");
                    ((RetreatOrderViewHolder)holder).refuseView.setVisibility(View.VISIBLE);
                    ((RetreatOrderViewHolder)holder).agreeView.setVisibility(View.VISIBLE);
                } else {
                    ((RetreatOrderViewHolder)holder).statusText.setText(bizCheck == 1 ? "已通过" : "已拒绝");
                    ((RetreatOrderViewHolder)holder).refuseView.setVisibility(View.GONE);
                    ((RetreatOrderViewHolder)holder).agreeView.setVisibility(View.GONE);
                }

                ((RetreatOrderViewHolder)holder).refuseView.setOnClickListener(view -> {
                    // The refuse and agree listeners are attached even when the views are hidden,
                    // but a GONE view cannot be tapped.
                    if (retreatRefuseRentListener != null) {
                        retreatRefuseRentListener.onRetreatRefuse(String.valueOf(itemsBean.getId()));
                    }
                });

                ((RetreatOrderViewHolder)holder).agreeView.setOnClickListener(view -> {
                    if (retreatAgreeRentListener != null) {
                        retreatAgreeRentListener.onRetreatAgree(String.valueOf(itemsBean.getId()));
                    }
                });
            } else if (is_agent == 1) {
                ((RetreatOrderViewHolder)holder).refuseView.setVisibility(View.GONE);
                ((RetreatOrderViewHolder)holder).agreeView.setVisibility(View.GONE);
            }
        }
        // Set for both holder types and every is_agent value. It reports the position captured at
        // bind time, not the holder's current position.
        holder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.itemView, position);
            }
        });
    }

    /**
     * Field initializers run after super(view) returns, so whatever BaseViewHolder keeps from the
     * view is ready when findView runs. Each lookup happens once per holder, not on every bind,
     * and the casts require the layout's views to be of these widget types.
     */
    static class LeaseOrderViewHolder extends BaseViewHolder {
        private final TextView orderIdText = (TextView) findView(R.id.lease_order_id_item);
        private final TextView statusText = (TextView) findView(R.id.lease_order_status_item);
        private final TextView productNameText = (TextView) findView(R.id.lease_order_productName_item);
        private final TextView nameText = (TextView) findView(R.id.lease_order_name_item);
        private final TextView mobileText = (TextView) findView(R.id.lease_order_mobile_item);
        private final TextView timeText = (TextView) findView(R.id.lease_order_time_item);
        private final Button deliverButton = (Button) findView(R.id.lease_order_deliverBtu_item);
        private final Button exitRentButton = (Button) findView(R.id.lease_order_exitRentBtu_item);
        private final Button cancelExitRentButton = (Button) findView(R.id.lease_order_cancelexitRentBtu_item);
        private final ImageView picImage = (ImageView) findView(R.id.lease_order_pic_item);
        private final TextView titleText = (TextView) findView(R.id.lease_order_title_item);
        private final TextView activityText = (TextView) findView(R.id.lease_order_isActivity_item);
        private final TextView typeText = (TextView) findView(R.id.lease_order_type_item);
        private final TextView beforeRepayText = (TextView) findView(R.id.lease_order_isBeforeRepay_item);
        private final Button diniedBuyBackButton = (Button) findView(R.id.lease_order_diniedBuyBackBtu_item);

        LeaseOrderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder for status-6 rows. The refuse and agree targets are plain Views, so the layout may
     * use any view type for them.
     */
    static class RetreatOrderViewHolder extends BaseViewHolder {
        private final TextView orderIdText = (TextView) findView(R.id.retreat_order_id_item);
        private final TextView statusText = (TextView) findView(R.id.retreat_order_status_item);
        private final TextView reasonText = (TextView) findView(R.id.retreat_order_reason_item);
        private final TextView productNameText = (TextView) findView(R.id.retreat_order_productName_item);
        private final TextView nameText = (TextView) findView(R.id.retreat_order_name_item);
        private final TextView mobileText = (TextView) findView(R.id.retreat_order_mobile_item);
        private final TextView payTimeText = (TextView) findView(R.id.retreat_order_payTime_item);
        private final View refuseView = findView(R.id.retreat_order_refuse_item);
        private final View agreeView = findView(R.id.retreat_order_agree_item);
        private final TextView activityText = (TextView) findView(R.id.lease_order_isActivity_item);
        private final TextView typeText = (TextView) findView(R.id.lease_order_type_item);

        RetreatOrderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Fired from the deliver button, which is visible only on status-2 merchant rows.
     */
    public interface DeliverGoodListener {
        void onDeliverGood(String leaseOrderId, String productName, String rent_type, int needGPSCheck);
    }

    /**
     * Fired from the buy-back button, which shows only on status-7 merchant rows with
     * buy_back_status 1.
     */
    public interface DiniedBuyBackListener{
        void onDiniedBuyBack(String leaseOrderId);
    }

    /**
     * Fired from the exit-rent button, which is visible only on status-5 merchant rows.
     */
    public interface ExitRentListener {
        void onExitRent(String leaseOrderId, String productName, String productSn);
    }

    /**
     * Fired from the cancel button, which is visible only on status-5 merchant rows.
     */
    public interface CancelExitRentListener {
        void onCancelExitRent(String leaseOrderId);
    }

    /**
     * Fired from the agree view, which shows only on merchant retreat rows whose biz_check is 0.
     */
    public interface RetreatAgreeRentListener {
        void onRetreatAgree(String leaseOrderId);
    }

    /**
     * Fired from the refuse view, which is visible under the same biz_check 0 condition as the
     * agree view.
     */
    public interface RetreatRefuseRentListener {
        void onRetreatRefuse(String leaseOrderId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns holders built by
        // createItemViewHolder, and every one of them is a BaseViewHolder subclass.
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Hands creation to createItemViewHolder, which picks the layout from the view type
        // supplied by getItemViewType.
        return createItemViewHolder(parent, viewType);
    }
}
