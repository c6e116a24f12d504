/*
 * Lists the merchant's notification messages in pages of ten, with pull-to-refresh and load-more.
 * Every request uses the account id stored in MyApplication.batteryPrefs. MessagePresenter reports
 * back through showMessages or showLoadError. isRefreshing and isLoadingMore record which gesture
 * is pending, so finishLoading can stop the matching indicator. Tapping an unread message first
 * calls markMessageRead and opens the target in onMarkReadSuccess, while a read message opens at
 * once.
 */
package com.quadatro.biz.module.user;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.MessageEntity;
import com.quadatro.biz.module.order.LeaseOrderInfoActivity;
import com.quadatro.biz.module.order.WebInfoActivity;
import com.quadatro.biz.module.presenter.MessagePresenter;
import com.quadatro.biz.module.presenter.MessageView;
import com.quadatro.biz.module.user.adapter.MessageAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements MessageView {





    @BindView(R.id.order_RecyclerView)
    RecyclerView orderRecyclerView;
    @BindView(R.id.order_RefreshLayout)
    TwinklingRefreshLayout orderRefreshLayout;

    private MessageAdapter adapter;
    /**
     * Accumulates pages and is passed to the adapter after each load. Click positions index
     * straight into this list, so its order must match what the adapter shows.
     */
    private List<MessageEntity.DataBean.MsgListBean> messageList = new ArrayList<>();
    /**
     * currentMessage and currentPosition remember the last tapped item, so onMarkReadSuccess can
     * update and open it once the asynchronous call returns.
     */
    private MessageEntity.DataBean.MsgListBean currentMessage;
    private int currentPosition;
    private boolean isRefreshing, isLoadingMore;
    /**
     * pageNum is 1-based. totalCount comes from each response and limits load-more.
     */
    private int pageNum = 1, totalCount;
    private final int pageSize = 10;
    private ProgressLayout progressLayout;
    private BallPulseView ballPulseView;
    private MessagePresenter presenter;
    private int jumpType;
    private String jumpKey;
    private String jumpTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.message_layout;
    }

    @Override
    protected void initViews() {
        registerActivity(this);
        setTitleText("通知消息");
        setRightButton(true, "一键已读", 0);
        setRightClickListener(v -> {
            // Passes message id 0, unlike the per-item call, which passes the tapped message's id.
            // The account id falls back to -1 when none is saved.
            presenter.markMessageRead(MyApplication.batteryPrefs.getInt("id", -1), 0);
        });
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
    }

    @Override
    protected void initData() {
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        orderRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(Color.parseColor("#f4f4f4"))
                        .size(5)
                        .build());
        //提高性能
        orderRecyclerView.setHasFixedSize(true);
        //禁止滑动卡顿
        orderRecyclerView.setNestedScrollingEnabled(false);
        adapter = new MessageAdapter(this);
        orderRecyclerView.setAdapter(adapter);

        adapter.setItemClickListener((view, position) -> {
            currentPosition = position;

            currentMessage = messageList.get(position);
            jumpType = currentMessage.getJump_type();//跳转类型 1 订单详情  2  h5页面
            jumpKey = currentMessage.getJump_key();//标识key 订单id或者h5页面
            jumpTitle = currentMessage.getContent();
            //消息id
            int msgId = currentMessage.getId();
            // Unread items open their target only from onMarkReadSuccess. Read items jump right
            // away.
            if (currentMessage.getIs_read() == 0) {
                presenter.markMessageRead(MyApplication.batteryPrefs.getInt("id", -1), msgId);
            } else {
                jumpToDetail();
            }

        });


        orderRefreshLayout.setEnableRefresh(true);
        orderRefreshLayout.setEnableLoadmore(true);

        progressLayout = new ProgressLayout(this);
        ballPulseView = new BallPulseView(this);

        ballPulseView.setAnimatingColor(ContextCompat.getColor(this, R.color.colorPrimary));
        ballPulseView.setNormalColor(ContextCompat.getColor(this, R.color.colorPrimary));

        progressLayout.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.yellowColor),
                ContextCompat.getColor(this, R.color.inActiveColor));


        orderRefreshLayout.setHeaderView(progressLayout);
        orderRefreshLayout.setBottomView(ballPulseView);
        orderRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefreshing = true;
                isLoadingMore = false;
                // Resetting to page 1 makes showMessages clear the list before it adds the new
                // results.
                pageNum = 1;
                presenter.loadMessages(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                        String.valueOf(pageNum), String.valueOf(pageSize));
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefreshing = false;
                isLoadingMore = true;

                // The right side is the page count rounded up. With totalCount 25: 24 / 10 + 1 = 3
                // pages, so loading stops once pageNum reaches 3. With totalCount 0: -1 / 10
                // truncates to 0, giving 1 page, so no extra request is made.
                if (pageNum < (totalCount - 1) / pageSize + 1) {
                    pageNum++;

                    presenter.loadMessages(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                            String.valueOf(pageNum), String.valueOf(pageSize));
                } else {
                    Toast.makeText(MessageActivity.this, "没有更多消息", Toast.LENGTH_SHORT).show();
                    // No request is sent on this path, so the load-more indicator is closed here
                    // directly.
                    refreshLayout.finishLoadmore();
                }
            }
        });

        presenter = new MessagePresenter(this, this);
        //加载消息
        presenter.loadMessages(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                String.valueOf(pageNum), String.valueOf(pageSize));
    }


    @Override
    public void showMessages(MessageEntity messageEntity) {
        if (messageEntity == null) return;
        if (messageEntity.getData() != null) {

            totalCount = messageEntity.getData().getPageInfo().getTotal();

            finishLoading();
            List<MessageEntity.DataBean.MsgListBean> list = messageEntity.getData().getMsg_list();
            // An empty page keeps the items already loaded, except on page 1, where the list is
            // emptied so that stale messages disappear.
            if (list == null || list.isEmpty()) {
                Toast.makeText(this, "没有查询您的通知消息", Toast.LENGTH_SHORT).show();
                if (pageNum == 1) {
                    messageList.clear();
                }
                adapter.setItems(this.messageList);
                adapter.notifyDataSetChanged();
                return;
            }
            if (pageNum == 1) {
                messageList.clear();
            }
            this.messageList.addAll(list);
            adapter.setItems(this.messageList);
            adapter.notifyDataSetChanged();
        } else {
            showLoadError();
        }
    }

    @Override
    public void showLoadError() {
        // A failed load-more steps pageNum back, so the next attempt requests the same page. For
        // example, a failure on page 3 returns pageNum to 2.
        if (isLoadingMore && pageNum > 1) {
            pageNum--;
        }
        finishLoading();
    }

    private void finishLoading() {
        if (isRefreshing) {
            orderRefreshLayout.finishRefreshing();
            isRefreshing = false;
        }
        if (isLoadingMore) {
            orderRefreshLayout.finishLoadmore();
            isLoadingMore = false;
        }
    }

    /**
     * A jump type other than 1 or 2 opens nothing.
     */
    private void jumpToDetail() {
        if (jumpType == 1) {
            Intent intent = new Intent(this, LeaseOrderInfoActivity.class);
            intent.putExtra("order_id", jumpKey);
            startActivity(intent);
        } else if (jumpType == 2) {
            Intent intent = new Intent(this, WebInfoActivity.class);
            intent.putExtra("title", jumpTitle);
            intent.putExtra("target_url", jumpKey);
            startActivity(intent);
        }
    }

    @Override
    public void onMarkReadSuccess() {
        // Updates only the remembered item and redraws its row, without reloading the list.
        currentMessage.setIs_read(1);
        adapter.notifyItemChanged(currentPosition);
        jumpToDetail();
    }

    @Override
    public void onMarkUnreadSuccess() {
        // Every loaded message is flagged as read locally and the whole list is redrawn.
        for (MessageEntity.DataBean.MsgListBean bean : messageList) {
            bean.setIs_read(1);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Only intents that carry a bundles extra trigger a reload. Because pageNum is reset to 1,
        // the list is replaced when the result arrives.
        if (intent == null || intent.getBundleExtra("bundles") == null) {
            return;
        }
        pageNum = 1;
        presenter.loadMessages(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                String.valueOf(pageNum), String.valueOf(pageSize));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressLayout = null;
        ballPulseView = null;
        presenter.unsubscribe();
        // finishActivities with this class is inherited and is paired with the registerActivity
        // call in initViews.
        finishActivities(MessageActivity.class);
    }
}
