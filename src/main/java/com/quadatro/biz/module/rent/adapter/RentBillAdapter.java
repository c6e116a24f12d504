/*
 * Serves two bill lists from one adapter: billType 1 shows overdue bills and any other value shows
 * rent bills. billType decides both the holder type made in createItemViewHolder and the casts
 * made in bindItemViewHolder. For that reason it must be set, and items filled with the matching
 * entity type, before the rows are created. Overdue rows open OverdueInfoActivity and rent rows
 * open LeaseOrderInfoActivity. Both kinds of row offer a call button that goes through
 * showCallDialog.
 */
package com.quadatro.biz.module.rent.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.OverdueBillEntity;
import com.quadatro.biz.entity.RentBillEntity;
import com.quadatro.biz.module.order.LeaseOrderInfoActivity;
import com.quadatro.biz.module.rent.OverdueInfoActivity;
import com.quadatro.biz.util.CheckUtil;

public class RentBillAdapter extends BaseAdapter {

    /**
     * Callback carrying a phone number; it is stored by setCallOverduePhoneListener.
     */
    public interface CallOverduePhoneListener{
        void callOverduePhone(String phoneNum);
    }

    private CallOverduePhoneListener callListener;
    private Context context;
    /**
     * 1 selects the overdue layout; the default 0, or any other value, selects the rent layout.
     */
    private int billType;

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public RentBillAdapter(Context context) {
        this.context = context;
    }

    public void setCallOverduePhoneListener(CallOverduePhoneListener callListener) {
        this.callListener = callListener;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (billType == 1) {
            return new OverdueBillViewHolder(LayoutInflater.from(context).inflate(R.layout.overdue_bill_layout_item, parent, false));
        }
        return new RentBillViewHolder(LayoutInflater.from(context).inflate(R.layout.rent_bill_layout_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItemViewHolder(BaseViewHolder baseHolder, final int position) {
        if (billType == 1) {
            OverdueBillEntity.DataBean.ItemsBean overdueBill = (OverdueBillEntity.DataBean.ItemsBean) items.get(position);
            final String user_name = overdueBill.getUser_name();
            final String user_phone = overdueBill.getUser_phone();
            String overdue_msg = overdueBill.getOverdue_msg();
            String product_name = overdueBill.getProduct_name();
            String rent = overdueBill.getRent();
            final int order_id = overdueBill.getOrder_id();
            OverdueBillEntity.DataBean.ItemsBean.MarkBean mark = overdueBill.getMark();
            // These stay null when the bill has no mark; TextView shows null as empty text.
            String time = null, val = null;
            if (mark != null) {
                time = mark.getCreated_at();
                val = mark.getVal();
            }

            OverdueBillViewHolder holder = (OverdueBillViewHolder) baseHolder;
            // Made visible on every bind, so a recycled row never keeps an earlier visibility.
            holder.callView.setVisibility(View.VISIBLE);
            holder.lookInfoView.setVisibility(View.VISIBLE);

            holder.nameText.setText(user_name);
            holder.mobileText.setText(user_phone);
            if (!TextUtils.isEmpty(overdue_msg)) {
                // The middle spans apply only when overdue_msg contains "天". Example: "5天3小时" gives "逾期5天3小时" (length 7).
                // Indexes 0–2 "逾期" use ActiveColor, 2–3 "5" red, 3–4 "天" ActiveColor, 4–6 "3小"
                // red, and the last character "时" ActiveColor.
                String daysText = "逾期" + overdue_msg;
                SpannableStringBuilder builder = new SpannableStringBuilder(daysText);
                // The "逾期" prefix is always two characters, so its span is fixed at 0 to 2.
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.ActiveColor)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int dayIndex = daysText.indexOf("天");
                if (dayIndex >= 0) {
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.redColor)), 2, dayIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.ActiveColor)), dayIndex, dayIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Skips the second red span when "天" is last or second-to-last. For example,
                    // "5天" gives "逾期5天" with dayIndex 3 and length 4; 4 < 3 is false, and the
                    // final span below covers "天" itself.
                    if (dayIndex + 1 < daysText.length() - 1) {
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.redColor)), dayIndex + 1, daysText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // Always colours the last character. When "天" is absent, as in "逾期3小时", only the
                // prefix and "时" get colour and the middle keeps the default.
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.ActiveColor)), daysText.length() - 1, daysText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.daysText.setText(builder);
            } else {
                // A missing overdue message shows "未知".
                holder.daysText.setText("未知");
            }
            holder.productNameText.setText(product_name);
            holder.rentText.setText(rent);
            holder.timeText.setText(time);
            holder.valText.setText(val);

            // order_id is sent here as an int extra, while rent rows send it as a String.
            holder.lookInfoView.setOnClickListener(v -> {
                Intent intent = new Intent(context, OverdueInfoActivity.class);
                intent.putExtra("order_id", order_id);
                context.startActivity(intent);
            });

            holder.callView.setOnClickListener(v -> {
                showCallDialog(user_phone);
            });

        } else {
            RentBillEntity.DataBean.ItemsBean rentBill = (RentBillEntity.DataBean.ItemsBean) items.get(position);
            RentBillViewHolder holder = (RentBillViewHolder) baseHolder;
            holder.idText.setText(rentBill.getOrder_sn());
            // Only is_pay 0, 1 and 2 set text; any other value leaves whatever text the recycled
            // row last showed.
            if (rentBill.getIs_pay() == 0) {
                holder.statusText.setText("未支付");
            } else if (rentBill.getIs_pay() == 1) {
                holder.statusText.setText("已支付");
            } else if (rentBill.getIs_pay() == 2) {
                holder.statusText.setText("支付失败");
            }
            holder.nameText.setText(rentBill.getName());
            holder.mobileText.setText(rentBill.getPhone());
            // String concatenation turns a null start or end time into the text "null".
            holder.timeText.setText(rentBill.getStart_time() + "~" + rentBill.getEnd_time());
            holder.balanceText.setText(rentBill.getRent());
            holder.realBalanceText.setText(rentBill.getReal_rent());
            holder.realUpdateText.setText(rentBill.getUpdated_at());
            // The update row is shown only when updated_at is non-empty; null counts as empty.
            if (!TextUtils.isEmpty(rentBill.getUpdated_at())) {
                holder.updateLayout.setVisibility(View.VISIBLE);
            } else {
                holder.updateLayout.setVisibility(View.GONE);
            }
            holder.serialText.setText("ID:" + String.valueOf(rentBill.getId()));

            holder.callPhoneButton.setVisibility(View.VISIBLE);
            holder.lookOrderButton.setVisibility(View.VISIBLE);

            holder.callPhoneButton.setOnClickListener(v -> {
                showCallDialog(rentBill.getPhone());
            });

            holder.lookOrderButton.setOnClickListener(v -> {
                Intent intent = new Intent(context, LeaseOrderInfoActivity.class);
                intent.putExtra("order_id", String.valueOf(rentBill.getOrder_id()));
                context.startActivity(intent);
            });

            // Only the position is reported; the view argument is always null here.
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, position);
                }
            });
        }
    }

    /**
     * Takes effect for holders created after the call; rows made earlier keep their layout.
     */
    public void setBillType(int billType) {
        this.billType = billType;
    }

    /**
     * Builds a confirm dialog showing the number. Cancel only closes it. Confirm closes it, then
     * shows a toast if the number is empty or fails CheckUtil.isMobileNumber. Otherwise it opens
     * the dialer with ACTION_DIAL, which fills in the number but leaves placing the call to the
     * user.
     */
    private void showCallDialog(final String mobile) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The padding is in raw pixels, 50 on the left and right, not dp.
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        dialog.show();
        TextView title = view.findViewById(R.id.dialog_title);
        TextView content = view.findViewById(R.id.dialog_content);
        TextView cancle = view.findViewById(R.id.cancle);
        TextView confirm = view.findViewById(R.id.confirm);

        title.setText("拨打电话");
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setText(mobile);
        cancle.setText("取消");
        confirm.setText("拨打");
        cancle.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (TextUtils.isEmpty(mobile) || !CheckUtil.isMobileNumber(mobile)) {
                Toast.makeText(context, "手机号不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
            context.startActivity(intent);
        });
    }

    /**
     * Caches every rent-row view once, so a rebind only sets values and listeners.
     */
    static class RentBillViewHolder extends BaseViewHolder {
        private final TextView idText;
        private final TextView statusText;
        private final TextView nameText;
        private final TextView timeText;
        private final TextView balanceText;
        private final TextView realBalanceText;
        private final TextView realUpdateText;
        private final TextView serialText;
        private final Button callPhoneButton;
        private final Button lookOrderButton;
        private final TextView mobileText;
        private final View updateLayout;

        RentBillViewHolder(View itemView) {
            super(itemView);
            idText = (TextView) findView(R.id.rent_bill_id_item);
            statusText = (TextView) findView(R.id.rent_bill_status_item);
            nameText = (TextView) findView(R.id.rent_bill_name_item);
            timeText = (TextView) findView(R.id.rent_bill_time_item);
            balanceText = (TextView) findView(R.id.rent_bill_balance_item);
            realBalanceText = (TextView) findView(R.id.rent_bill_real_balance_item);
            realUpdateText = (TextView) findView(R.id.rent_bill_real_update_item);
            serialText = (TextView) findView(R.id.rent_bill_serial_item);
            callPhoneButton = (Button) findView(R.id.rent_bill_call_phone_item);
            lookOrderButton = (Button) findView(R.id.rent_bill_look_order_item);
            mobileText = (TextView) findView(R.id.rent_bill_mobile_item);
            updateLayout = findView(R.id.rent_bill_update_layout_item);
        }
    }

    /**
     * Caches every overdue-row view once; lookInfoView and callView are plain Views because only
     * clicks and visibility are used.
     */
    static class OverdueBillViewHolder extends BaseViewHolder {

        private final View lookInfoView;
        private final View callView;
        private final TextView nameText;
        private final TextView mobileText;
        private final TextView daysText;
        private final TextView productNameText;
        private final TextView rentText;
        private final TextView timeText;
        private final TextView valText;

        OverdueBillViewHolder(View itemView) {
            super(itemView);
            lookInfoView = findView(R.id.overdue_bill_lookinfo_item);
            callView = findView(R.id.overdue_bill_call_item);
            nameText = (TextView) findView(R.id.overdue_bill_name_item);
            mobileText = (TextView) findView(R.id.overdue_bill_mobile_item);
            daysText = (TextView) findView(R.id.overdue_bill_days_item);
            productNameText = (TextView) findView(R.id.overdue_bill_productName_item);
            rentText = (TextView) findView(R.id.overdue_bill_rent_item);
            timeText = (TextView) findView(R.id.overdue_bill_time_item);
            valText = (TextView) findView(R.id.overdue_bill_val_item);
        }
    }
}
