/*
 * Shows a paged, pull-to-refresh list of type "1" inventory rows and puts the row total into the
 * host activity's first tab title. lazyLoad asks the presenter for page 1 once the view exists and
 * the fragment is visible. The presenter answers through showInventory, or through showEmpty when
 * a response has no data; both stop whichever indicator the refreshing and loadingMore flags mark.
 * The scroll listeners and these callbacks share pageIndex, totalCount and items, and totalCount
 * from each reply decides whether a pull-up may fetch another page. After the first reply the
 * fragment also requests the type "2" total, which arrives in showTotalCount for the second tab's
 * title.
 */
package com.quadatro.biz.module.order.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.entity.InventoryManagementEntity;
import com.quadatro.biz.module.order.DeviceManagementActivity;
import com.quadatro.biz.module.order.InventoryManagementActivity;
import com.quadatro.biz.module.order.adapter.InventoryManagementAdapter;
import com.quadatro.biz.module.presenter.InventoryManagementPresenter;
import com.quadatro.biz.module.presenter.InventoryManagementView;
import com.quadatro.biz.module.products.CarAddStockActivity;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 *  入库库存
 */
public class WarehousingInventoryFragment extends BaseFragment implements PopupWindow.OnDismissListener, InventoryManagementView {

    /**
     * Holds the ButterKnife binding made in onCreateView; released in onDestroyView.
     */
    private Unbinder unbinder;
    @BindView(R.id.saleing_RecyclerView)
    RecyclerView saleingRecyclerView;
    @BindView(R.id.saleing_RefreshLayout)
    TwinklingRefreshLayout saleingRefreshLayout;
    /**
     * Scan button: initViews hides it when a biz_id is present, and it opens stock adding through
     * onViewClicked.
     */
    @BindView(R.id.inventory_management_addscan)
    RelativeLayout inventoryManagementAddscan;
    private InventoryManagementAdapter adapter;
    /**
     * Set only after initViews has built the adapter and presenter, so lazyLoad cannot run against
     * a view that is not ready.
     */
    private boolean viewCreated;
    /**
     * 1-based page of the latest list request. lazyLoad resets it to 1, load-more raises it, and
     * showEmpty lowers it again when that page fails.
     */
    private int pageIndex = 1;
    /**
     * Inventory type sent with every list request from this fragment; the second tab's total is
     * requested with "2".
     */
    private final String type = "1";
    private final int pageSize = 20;
    private InventoryManagementPresenter presenter;
    private ProgressLayout headerView;
    private BallPulseView footerView;
    /**
     * Set by the refresh listener together with loadingMore, and at most one of the two is true;
     * finishLoading clears it.
     */
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Row total from the latest reply, used to count pages; it is 0 before any reply, which allows
     * no load-more.
     */
    private int totalCount;
    /**
     * Index 0 holds this fragment's tab title and index 1 holds the type "2" tab title.
     */
    private String[] tabTitles = new String[2];
    /**
     * Rows from every page loaded so far; the adapter receives this list after each reply.
     */
    private List<InventoryManagementEntity.DataBean.ItemsBean> items = new ArrayList<>();
    private String bizId = "";
    /**
     * True until the first showInventory call, which then sends a single total request.
     */
    private boolean firstLoad = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View  view = inflater.inflate(R.layout.ware_housing_inventory_layout,container,false);
        unbinder = ButterKnife.bind(this,view);
        initViews();
        viewCreated = true;
        // initViews has to run first because it creates the presenter that lazyLoad calls;
        // viewCreated is set just before so the first load passes its guard.
        lazyLoad();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so bizId is settled before initViews decides whether
        // to hide the scan button. A missing or empty extra is stored as "" so it can be sent
        // unchanged.
        String bizId = getActivity().getIntent().getStringExtra("biz_id");
        this.bizId = TextUtils.isEmpty(bizId) ? "" : bizId;

    }

    private void initViews() {
        // With a biz_id present, adding stock by scanning is not offered.
        if (!TextUtils.isEmpty(bizId)) {
            inventoryManagementAddscan.setVisibility(View.GONE);
        }
        saleingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        saleingRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(Color.parseColor("#f4f4f4")).size(2)
                .margin(0, 0).build());
        saleingRecyclerView.setHasFixedSize(true);
        saleingRecyclerView.setNestedScrollingEnabled(false);
        adapter = new InventoryManagementAdapter();
        saleingRecyclerView.setAdapter(adapter);

        saleingRefreshLayout.setEnableRefresh(true);
        saleingRefreshLayout.setEnableLoadmore(true);
        headerView = new ProgressLayout(getActivity());
        footerView = new BallPulseView(getActivity());
        footerView.setAnimatingColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        footerView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        headerView.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                ContextCompat.getColor(getActivity(), R.color.yellowColor),
                ContextCompat.getColor(getActivity(), R.color.inActiveColor));
        saleingRefreshLayout.setHeaderView(headerView);
        saleingRefreshLayout.setBottomView(footerView);

        // Opens device management for the tapped row, passing type "1", the biz_id and the row's
        // product_sn; the position indexes the adapter's own item list.
        adapter.setItemClickListener((view, position) -> {
            InventoryManagementEntity.DataBean.ItemsBean item = (InventoryManagementEntity.DataBean.ItemsBean) adapter.getItems2().get(position);
            Intent intent = new Intent(getActivity(),DeviceManagementActivity.class);
            intent.putExtra("type","1");
            intent.putExtra("biz_id", bizId);
            intent.putExtra("product_sn",item.getProduct_sn());
            startActivity(intent);
        });
        saleingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // These flags tell finishLoading to stop the header; lazyLoad restarts at page 1
                // so that showInventory replaces the list.
                refreshing = true;
                loadingMore = false;
                lazyLoad();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshing = false;
                loadingMore = true;
                // The page count is the ceiling of totalCount / pageSize. With 45 rows, 44 / 20 +
                // 1 = 3, so pages 2 and 3 may still be fetched; 40 rows gives 2. With 0 rows,
                // Java's -1 / 20 is 0, giving 1, so nothing more is asked for.
                if (pageIndex < (totalCount - 1) / pageSize + 1) {
                    // Raised before the request is sent; showEmpty lowers it again if that page
                    // comes back without data.
                    ++pageIndex;
                    // Sends the stored "id" from batteryPrefs, or -1 if it is absent, as a string
                    // along with type, page, page size and bizId.
                    presenter.loadInventory(String.valueOf(MyApplication.batteryPrefs.getInt("id",-1)), type, String.valueOf(pageIndex),String.valueOf(pageSize), bizId);
                } else {
                    Toast.makeText(getActivity(), "没有更多库存", Toast.LENGTH_SHORT).show();
                    // No request is sent on this branch, so the footer has to be stopped here
                    // directly.
                    refreshLayout.finishLoadmore();
                }
            }
        });
        // Created last in initViews, but still before the lazyLoad call in onCreateView that
        // depends on it.
        presenter = new InventoryManagementPresenter(getActivity(),this);

    }


    @Override
    protected void lazyLoad() {
        // Nothing is requested until the view is built and the inherited userVisible flag is true.
        if (!viewCreated || !userVisible) {
            return;
        }
        // Restarting at page 1 makes showInventory clear the old rows before adding the new ones.
        pageIndex = 1;
        presenter.loadInventory(String.valueOf(MyApplication.batteryPrefs.getInt("id",-1)), type, String.valueOf(pageIndex),String.valueOf(pageSize), bizId);
    }

    /**
     *  刷新   调用Fragment的public方法
     */
    public void refresh() {
        // Public entry point for the host; the same guard as lazyLoad applies, so an invisible
        // fragment does not reload.
        lazyLoad();
    }

    @Override
    public void showInventory(InventoryManagementEntity inventoryManagementEntity) {

        // 入库库存
        if(inventoryManagementEntity.getData() != null){
            // Ends whichever indicator is running; a response without data ends it through
            // showEmpty.
            finishLoading();
            // This total sets both the tab title and the page limit that onLoadMore checks.
            totalCount = inventoryManagementEntity.getData().getPageInfo().getTotal();
            tabTitles[0] = "入库库存" + "(" + totalCount + ")";
            ((InventoryManagementActivity)getActivity()).setTabTitle(tabTitles[0],true);
            if (inventoryManagementEntity.getData().getItems() != null) {
                // Page 1 replaces the list; each later page is appended to it.
                if(pageIndex == 1){
                    items.clear();
                }
                items.addAll(inventoryManagementEntity.getData().getItems());
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }else{
                Toast.makeText(getActivity(), "没有查询到您的库存", Toast.LENGTH_SHORT).show();
                // Page 1 empties the list; later pages keep the rows already shown.
                if(pageIndex == 1){
                    items.clear();
                }
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        }else{
            showEmpty();
        }
        // Runs only after the first reply, whether or not it had data, and requests the type "2"
        // total; the answer comes back through showTotalCount.
        if(firstLoad) {
            firstLoad = false;
            presenter.loadInventoryTotal(String.valueOf(MyApplication.batteryPrefs.getInt("id",-1)), "2", String.valueOf(pageIndex),String.valueOf(pageSize), bizId);
        }
    }


    @Override
    public void showTotalCount(int count) {
        // Builds the second tab's title from the count that the type "2" total request returns.
        tabTitles[1] = "遥米库存" + "(" + count + ")";
        ((InventoryManagementActivity)getActivity()).setTabTitle(tabTitles[1],false);
    }

    @OnClick(R.id.inventory_management_addscan)
    public void onViewClicked() {
        // onActivityResult matches request code 35 and reloads when result 36 comes back with
        // addDeviceSuccess set.
        startActivityForResult(new Intent(getActivity(), CarAddStockActivity.class), 35);
    }

    /**
     * Handles permission request code 100. A grant opens the stock-adding screen; a denial shows a
     * toast, with a settings hint when the denial is permanent.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 100) {
                startActivity(new Intent(getActivity(), CarAddStockActivity.class));
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 100) {
                if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                    Toast.makeText(getActivity(), "相机权限获取失败，请打开系统设置开启权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "相机权限获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Explains an earlier camera refusal in a dialog. The cancel button cancels the pending
     * request and the confirm button resumes it, each after closing the dialog.
     */
    private RationaleListener rationaleListener = (requestCode, rationale) -> {
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Adds 50 px of padding on the left and right of the dialog window.
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        dialog.show();
        TextView dialogTitle = v.findViewById(R.id.dialog_title);
        TextView dialogContent = v.findViewById(R.id.dialog_content);
        TextView cancle = v.findViewById(R.id.cancle);
        TextView confirm = v.findViewById(R.id.confirm);
        dialogTitle.setText("友情提示");
        dialogContent.setText("您已拒绝过相机权限，没有相机权限无法使用扫码功能");
        cancle.setText("取消");
        confirm.setText("去授权");
        cancle.setOnClickListener(v1 -> {
            dialog.dismiss();
            rationale.cancel();
        });
        confirm.setOnClickListener(v1 -> {
            dialog.dismiss();
            rationale.resume();
        });

    };
    @Override
    public void onDestroyView() {
        // Clears the bound views, then stops the presenter's pending work so no reply reaches
        // views that have been released; the header and footer go with the view.
        unbinder.unbind();
        presenter.unsubscribe();
        headerView = null;
        footerView = null;
        super.onDestroyView();
    }
    @Override
    public void onDismiss() {
        // Restores full opacity when a popup window closes.
        setWindowAlpha(1.0f);
    }
    /**
         *  设置窗口透明度
         */
        public void setWindowAlpha(float alpha) {
            // An alpha of 1.0 also removes the dim flag; any other value sets it, so the window
            // behind a popup is dimmed. setAttributes applies the changed alpha.
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            params.alpha = alpha;
            if (alpha == 1.0f) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            getActivity().getWindow().setAttributes(params);
        }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each case reloads page 1 only when the request code, its paired result code and the
        // named boolean extra all match; a null Intent or any other result leaves the list
        // unchanged.
        switch (requestCode) {
            case 20:
                if (resultCode == 21 && data != null && data.getBooleanExtra("addNewDeviceSuccess", false)) {
                    lazyLoad();
                }
                break;
            case 33:
                if (resultCode == 34 && data != null && data.getBooleanExtra("addOldDeviceSuccess", false)) {
                    lazyLoad();
                }
                break;
            case 35:
                if (resultCode == 36 && data != null && data.getBooleanExtra("addDeviceSuccess", false)) {
                    lazyLoad();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showEmpty() {
        // A failed load-more gives its page back, so the next pull-up asks for it again.
        if (loadingMore && pageIndex > 1) pageIndex--;
        finishLoading();
    }

    private void finishLoading() {
        // Each flag is cleared together with its indicator, so calling this a second time does
        // nothing.
        if (refreshing) {
            saleingRefreshLayout.finishRefreshing();
            refreshing = false;
        }
        if (loadingMore) {
            saleingRefreshLayout.finishLoadmore();
            loadingMore = false;
        }
    }
}
