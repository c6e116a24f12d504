/*
 * Shows the shop's user reviews as a paged list with pull-to-refresh and load-more. Each request
 * asks EvaluatePresenter for page currentPage with 10 items, and the presenter answers through
 * showEvaluate or showError. isRefreshing and isLoadingMore record which gesture started the
 * request, so finishLoading stops the matching indicator. A refresh resets currentPage to 1, so
 * the next result replaces the list instead of extending it.
 */
package com.quadatro.biz.module.user;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.EvaluateEntity;
import com.quadatro.biz.module.user.adapter.EvaluateAdapter;
import com.quadatro.biz.module.user.presenter.EvaluatePresenter;
import com.quadatro.biz.module.user.presenter.EvaluateView;
import com.quadatro.biz.util.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class EvaluateActivity extends BaseActivity implements EvaluateView {
    @BindView(R.id.order_RecyclerView)
    RecyclerView evaluateRecy;
    @BindView(R.id.order_RefreshLayout)
    TwinklingRefreshLayout evaluateRefreshLayout;
    private EvaluatePresenter presenter;
    private boolean isRefreshing;
    private boolean isLoadingMore;
    /**
     * 1-based number of the last requested page.
     */
    private int currentPage=1;
    /**
     * Total review count from the last response's page info; 0 until a response arrives.
     */
    private int totalCount;
    private EvaluateAdapter adapter;
    /**
     * Collects the reviews of all loaded pages and is handed to the adapter whole after each
     * response.
     */
    private List<EvaluateEntity.DataBean.ItemsBean> evaluateItems=new ArrayList<>();
    @Override
    protected void initViews() {
            setTitleText("用户评价");
            getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
    }

    @Override
    protected void initData() {
        evaluateRecy.setLayoutManager(new LinearLayoutManager(this));
        evaluateRecy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.windowbgColor))
                .size(5)
                .build());
        adapter=new EvaluateAdapter();
        evaluateRecy.setAdapter(adapter);
        evaluateRefreshLayout.setHeaderView(createHeaderView());
        evaluateRefreshLayout.setBottomView(createFooterView());
        evaluateRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefreshing = true;
                isLoadingMore = false;
                currentPage=1;
                requestEvaluateList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefreshing = false;
                isLoadingMore = true;
                // The page count is the ceiling of totalCount/10. With 25 reviews, (25-1)/10+1 =
                // 3, so pages 2 and 3 can still be loaded. With 0 reviews, (-1)/10 truncates to 0
                // and the count is 1, so no further page is requested.
                if (currentPage < (totalCount - 1) / 10 + 1) {
                    currentPage++;
                    requestEvaluateList();
                } else {
                    ToastUtils.showToast(EvaluateActivity.this, "没有更多评价");
                    refreshLayout.finishLoadmore();
                }
            }
        });
        presenter=new EvaluatePresenter(this,this);
        // The first page is requested directly on open; both flags are false, so no indicator
        // needs stopping afterwards.
        requestEvaluateList();

    }
    /**
     * Reads the shop id from the "id" preference (-1 if unset) on each call and asks for
     * currentPage with a page size of 10, which must match the divisor used in onLoadMore.
     */
    protected void requestEvaluateList() {
        String shopId= String.valueOf(MyApplication.batteryPrefs.getInt("id",-1));
        presenter.submitEvaluate(shopId,"",String.valueOf(currentPage),String.valueOf(10));
    }

    @Override
    public void showError() {
        // A failed load-more gives back its page, so the next load-more requests it again.
        if (isLoadingMore && currentPage > 1) {
            currentPage--;
        }
        finishLoading();
    }

    /**
     * Stops only the indicator whose flag is set and clears that flag.
     */
    private void finishLoading() {
        if (isRefreshing) {
            evaluateRefreshLayout.finishRefreshing();
            isRefreshing = false;
        }
        if (isLoadingMore) {
            evaluateRefreshLayout.finishLoadmore();
            isLoadingMore = false;
        }
    }

    @Override
    public void showEvaluate(EvaluateEntity evaluateEntity) {
        EvaluateEntity.DataBean evaluateData=evaluateEntity.getData();
        if(evaluateData!=null){
            // Stops whichever refresh or load-more indicator is running.
            finishLoading();
            // The total is updated on every response, so the load-more limit follows the latest
            // count.
            totalCount=evaluateData.getPageInfo().getTotal();
            List<EvaluateEntity.DataBean.ItemsBean> currentItems=evaluateData.getItems();
            // An empty first page clears the list; later pages keep the entries already shown.
            if(currentItems==null || currentItems.isEmpty()){
                ToastUtils.showToast(this,"没有更多评价");
                if (currentPage == 1) {
                    evaluateItems.clear();
                }
                adapter.setNewData(evaluateItems);
            }else{
                if (currentPage == 1) {
                    evaluateItems.clear();
                }
                evaluateItems.addAll(currentItems);
                adapter.setNewData(evaluateItems);
            }
        }else{
            // A response without data is handled like a failed load.
            showError();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_include_list_layout;
    }

}
