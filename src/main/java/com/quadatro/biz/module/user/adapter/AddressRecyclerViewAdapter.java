/*
 * Shows a list of user addresses, with a name, phone, full address, a status badge, and edit and
 * delete actions on each row. Rows read from the inherited items list, which must hold
 * UserAddressEntity.DataBean. Edit starts AppendAddressActivity with the row's fields as extras.
 * Delete hands the row's id and position to the DeleteClickListener given through
 * setDeleteClickListener. A whole-row tap goes to the inherited itemClickListener.
 */
package com.quadatro.biz.module.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.UserAddressEntity;
import com.quadatro.biz.module.user.AppendAddressActivity;

import java.util.List;

public class AddressRecyclerViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Optional; while it is null, delete taps do nothing.
     */
    private DeleteClickListener deleteClickListener;

    public AddressRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setDeleteClickListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new AddressRecyclerViewHolder(LayoutInflater.from(context).
                inflate(R.layout.user_address_layout_item, parent, false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        // Unchecked cast; a list of any other element type fails at the first getter call below.
        @SuppressWarnings("unchecked")
        final List<UserAddressEntity.DataBean> temp = (List<UserAddressEntity.DataBean>) items;
        AddressRecyclerViewHolder viewHolder = (AddressRecyclerViewHolder) holder;
        String userName = temp.get(position).getName();
        String userMobile = temp.get(position).getPhone();
        viewHolder.nameView.setText(userName);
        viewHolder.mobileView.setText(userMobile);
        // 直辖市
        if (temp.get(position).getProvince().equals(temp.get(position).getCity())) {
            // When the province equals the city, the province is left out so the name is not
            // printed twice: province "北京", city "北京", area "朝阳区", address "A" gives "北京朝阳区A", not
            // "北京北京朝阳区A".
            viewHolder.addressView.setText(temp.get(position).getCity()
                    + temp.get(position).getArea()
                    + temp.get(position).getAddress());
        } else {
            viewHolder.addressView.setText(temp.get(position).getProvince()
                    + temp.get(position).getCity()
                    + temp.get(position).getArea()
                    + temp.get(position).getAddress());
        }
        // Status 0 hides the badge and any other value shows it. Both branches set the visibility,
        // so a recycled holder never keeps the previous row's state.
        int status = temp.get(position).getStatus();
        if (status == 0) {
            viewHolder.statusView.setVisibility(View.GONE);
        } else {
            viewHolder.statusView.setVisibility(View.VISIBLE);
        }
        viewHolder.editView.setOnClickListener(view -> {
            Intent intent = new Intent(context, AppendAddressActivity.class);
            // The extra keys are the names AppendAddressActivity must read. The status travels
            // under "check_status", and the id identifies the record being edited.
            intent.putExtra("id", temp.get(position).getId());
            intent.putExtra("name", temp.get(position).getName());
            intent.putExtra("phone", temp.get(position).getPhone());
            intent.putExtra("province", temp.get(position).getProvince());
            intent.putExtra("city", temp.get(position).getCity());
            intent.putExtra("area", temp.get(position).getArea());
            intent.putExtra("address", temp.get(position).getAddress());
            intent.putExtra("check_status", temp.get(position).getStatus());
            context.startActivity(intent);
        });
        // position is the value captured when the row was bound. The listener is looked up at tap
        // time, so a listener set after binding still receives the tap.
        viewHolder.deleteView.setOnClickListener(view -> {
            if (deleteClickListener != null) {
                deleteClickListener.onItemDelete(temp.get(position).getId(), position);
            }
        });
        // Attached only if a listener exists at bind time. It reads getLayoutPosition when tapped
        // instead of the captured position.
        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(view -> {
                int pos = holder.getLayoutPosition();
                itemClickListener.onItemClick(viewHolder.itemView, pos);
            });
        }
    }

    /**
     * Looks up the row's subviews once per holder, so binding only sets their content.
     */
    class AddressRecyclerViewHolder extends BaseViewHolder {

        private final TextView nameView;
        private final TextView mobileView;
        private final TextView addressView;
        private final LinearLayout statusView;
        private final View editView;
        private final View deleteView;

        public AddressRecyclerViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) findView(R.id.user_address_name_item);
            mobileView = (TextView) findView(R.id.user_address_mobile_item);
            addressView = (TextView) findView(R.id.user_address_item);
            statusView = (LinearLayout) findView(R.id.user_address_status_item);
            editView = findView(R.id.user_address_edit_item);
            deleteView = findView(R.id.user_address_delete_item);
        }
    }

    /**
     * Receives the entity id and the row position of the address whose delete control was tapped.
     */
    public interface DeleteClickListener {
        void onItemDelete(int id, int position);
    }
}
