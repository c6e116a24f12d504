/*
 * Shows a message list in which each row's title and image depend on the message tag. A red point
 * marks unread messages, followed by the content and creation time. Rows read the inherited items
 * list, which must hold MessageEntity.DataBean.MsgListBean, and taps go to the inherited
 * itemClickListener.
 */
package com.quadatro.biz.module.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.MessageEntity;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private Context context;

    public MessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.message_layout_item, parent, false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        @SuppressWarnings("unchecked")
        final List<MessageEntity.DataBean.MsgListBean> temp = (List<MessageEntity.DataBean.MsgListBean>) items;
        final MessageViewHolder viewHolder = (MessageViewHolder) holder;
        int tag = temp.get(position).getTag();
        int isRead = temp.get(position).getIs_read();
        String content = temp.get(position).getContent();
        String image = temp.get(position).getImage();
        String createdAt = temp.get(position).getCreated_at();

        // Tag 1 is titled as a system notice with no image. Tag 2 is a platform message whose
        // image Glide loads. Any other tag is titled unknown and hides the image.
        if (tag == 1) {
            viewHolder.titleView.setText("系统通知");
            // Hiding the image on every branch other than tag 2 matters because holders are
            // recycled; a holder last used for tag 2 would otherwise still show an image.
            viewHolder.imageView.setVisibility(View.GONE);
        } else if (tag == 2) {
            viewHolder.titleView.setText("平台消息");
            viewHolder.imageView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(image)
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(viewHolder.imageView);
        } else {
            viewHolder.titleView.setText("未知");
            viewHolder.imageView.setVisibility(View.GONE);
        }
        // is_read 0 shows the red point and any other value hides it; both branches run so
        // recycled rows stay correct.
        if (isRead == 0) {
            viewHolder.redPointView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.redPointView.setVisibility(View.GONE);
        }
        //设置内容
        viewHolder.contentView.setText(content);
        // The creation time is shown as the raw string from the entity, with no formatting.
        viewHolder.timeView.setText(createdAt);
        // The listener is looked up at tap time and reports the position captured at bind.
        viewHolder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(viewHolder.itemView, position);
            }
        });
    }

    /**
     * Looks up the row's five subviews once per holder.
     */
    static class MessageViewHolder extends BaseViewHolder {

        private final TextView titleView;
        private final TextView redPointView;
        private final TextView timeView;
        private final TextView contentView;
        private final ImageView imageView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) findView(R.id.message_title_type_item);
            redPointView = (TextView) findView(R.id.message_red_point_item);
            timeView = (TextView) findView(R.id.message_time_item);
            contentView = (TextView) findView(R.id.message_content_item);
            imageView = (ImageView) findView(R.id.message_image_item);
        }
    }
}
