/*
 * Shows a pull-to-refresh, page-by-page list of overdue bills for the current user and the
 * business id given to the host activity, and can call a number taken from a bill and upload a
 * remark. lazyLoad asks RentBillPresenter for page 1 with a page size of 10, and load-more asks
 * for the next page. Results arrive in showOverdueBills or showLoadError, and the refreshing and
 * loadingMore flags tell finishLoading which indicator to stop. The adapter's phone listener fills
 * phoneNumber, which callPhone dials once a permission callback succeeds, and uploadRemark sends
 * text through the presenter.
 */
package com.quadatro.biz.module.rent.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.entity.OverdueBillEntity;
import com.quadatro.biz.entity.RentBillEntity;
import com.quadatro.biz.module.presenter.RentBillPresenter;
import com.quadatro.biz.module.presenter.RentBillView;
import com.quadatro.biz.module.rent.adapter.RentBillAdapter;
import com.quadatro.biz.util.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OverdueFragment extends BaseFragment implements RentBillView {
    private Unbinder unbinder;
    private boolean viewCreated;
    @BindView(R.id.saleing_RecyclerView)
    RecyclerView saleingRecyclerView;
    @BindView(R.id.saleing_RefreshLayout)
    TwinklingRefreshLayout saleingRefreshLayout;
    private int pageIndex;
    private boolean refreshing;
    private boolean loadingMore;
    private RentBillAdapter adapter;
    /**
     * Overdue bills gathered across pages and handed to the adapter after each response.
     */
    private List<OverdueBillEntity.DataBean.ItemsBean> items = new ArrayList<>();
    private RentBillPresenter presenter;
    private int totalCount;
    private String bizId;
    private int billType;
    /**
     * Written by the adapter's phone listener and read by callPhone.
     */
    private String phoneNumber;
    /**
     * Set by the permission callbacks just before dialling: false for request code 100, true for
     * 200.
     */
    public boolean callPermitted;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saleing_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initViews runs first, because lazyLoad uses the presenter created at its end.
        initViews();
        viewCreated = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String bizName = getActivity().getIntent().getStringExtra("biz_id");
        // A null or empty biz_id extra becomes an empty string, which is sent with every request.
        bizId= TextUtils.isEmpty(bizName)?"":bizName;


    }

    private void initViews() {
        saleingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(getActivity()).color(ContextCompat.getColor(getActivity(), R.color.windowbgColor)).size(getResources().getDimensionPixelSize(R.dimen.dip_10)).build();
        saleingRecyclerView.addItemDecoration(divider);
        adapter = new RentBillAdapter(getActivity());
        // Here the shared RentBillAdapter is set to bill type 1, which the rent-bill list does not
        // do.
        adapter.setBillType(1);
        saleingRecyclerView.setAdapter(adapter);
        // The listener only stores the number; no call is placed from here.
        adapter.setCallOverduePhoneListener(phoneNum -> {
            phoneNumber = phoneNum;
        });

        //bind view with refresh layout
        saleingRefreshLayout.setHeaderView(((BaseActivity)getActivity()).createHeaderView());
        saleingRefreshLayout.setBottomView(((BaseActivity)getActivity()).createFooterView());
        saleingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Clearing loadingMore means only the header is stopped, and lazyLoad starts again
                // from page 1.
                refreshing = true;
                loadingMore = false;
                lazyLoad();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshing = false;
                // With 25 bills, (25 - 1) / 10 + 1 gives 3 pages, so load-more stops at pageIndex
                // 3; with 0 bills it gives 1 page, so nothing more is asked for.
                loadingMore = true;
                // pages hold 10 bills each
                if (pageIndex < (totalCount - 1) / 10 + 1) {
                    pageIndex++;
                    // The page size is sent as "10", which matches the divisor in the page count
                    // above.
                    presenter.loadOverdueBills(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),  String.valueOf(pageIndex), String.valueOf(10),bizId);
                } else {
                    Toast.makeText(getActivity(), "没有更多账单", Toast.LENGTH_SHORT).show();
                    // No request was made, so the footer is stopped here directly.
                    refreshLayout.finishLoadmore();
                }
            }
        });
        presenter = new RentBillPresenter(getActivity(), this);
    }

    private void callPhone() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // ACTION_CALL places the call at once instead of opening the dialer, which is why it
        // depends on the call permission handled below.
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 权限申请成功回调。

            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            if (requestCode == 100) {
                // Both request codes dial the stored number; they differ only in the value left in
                // callPermitted.
                callPermitted = false;
                callPhone();
            }else if(requestCode==200){
                callPermitted = true;
                callPhone();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (requestCode == 100) {
                // If the permission is denied for good, the toast points the user to system
                // settings; otherwise a plain failure toast is shown.
                if (AndPermission.hasAlwaysDeniedPermission(OverdueFragment.this.getActivity(), deniedPermissions)) {
                    Toast.makeText(OverdueFragment.this.getActivity(), "拨打电话权限获取失败，请打开设置开启权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OverdueFragment.this.getActivity(), "拨打电话权限获取失败", Toast.LENGTH_SHORT).show();
                }
            }else if(requestCode==200){
                // Request 200 shows the same two cases, with messages that name both the call and
                // call-log permissions.
                if (AndPermission.hasAlwaysDeniedPermission(OverdueFragment.this.getActivity(), deniedPermissions)) {
                    Toast.makeText(OverdueFragment.this.getActivity(), "拨打电话/读取通话记录权限获取失败，请打开设置开启权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OverdueFragment.this.getActivity(), "拨打电话/读取通话记录权限获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    @Override
    protected void lazyLoad() {
        // Calls made before the view is bound, or while userVisible is false, load nothing.
        if (viewCreated && userVisible) {
            pageIndex = 1;
            // The user id is read from preferences and sent as "-1" when none is stored.
            presenter.loadOverdueBills(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), String.valueOf(pageIndex), String.valueOf(10),bizId);
        } else {
            return;
        }

    }

    @Override
    public void showRentBills(RentBillEntity rentBillEntity) {

    }

    @Override
    public void showOverdueBills(OverdueBillEntity overdueBillEntity) {
        if (overdueBillEntity.getData() != null) {
            // totalCount is updated and the indicators are stopped before the items are checked,
            // so an empty page still ends the spinner.
            totalCount = overdueBillEntity.getData().getPageInfo().getTotal();
            finishLoading();
            List<OverdueBillEntity.DataBean.ItemsBean> mItems = overdueBillEntity.getData().getItems();
            // An empty list is handled like a null one: a toast is shown, and page 1 empties the
            // list while later pages keep the bills already shown.
            if (mItems == null || mItems.isEmpty()) {
                Toast.makeText(getActivity(), "没有查询到您的账单", Toast.LENGTH_SHORT).show();
                if (pageIndex == 1) {
                    items.clear();
                }
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            } else {
                if (pageIndex == 1) {
                    // Page 1 replaces the list, which a refresh needs; later pages append to it.
                    items.clear();
                }
                items.addAll(overdueBillEntity.getData().getItems());
                adapter.setItems(items);
                adapter.notifyDataSetChanged();

            }
        } else {
            // A response without data is handled as a failed load.
            showLoadError();
        }
    }

    @Override
    public void showLoadError() {
        // A failed load-more gives its page back, so the next pull-up asks for it again.
        if (loadingMore && pageIndex > 1) {
            pageIndex--;
        }
        finishLoading();
    }

    private void finishLoading() {
        // Each flag stops only its own indicator and is then cleared, so a repeated call has no
        // effect.
        if (refreshing) {
            saleingRefreshLayout.finishRefreshing();
            refreshing = false;
        }
        if (loadingMore) {
            saleingRefreshLayout.finishLoadmore();
            loadingMore = false;
        }
    }

    @Override
    public void onRemarkSaved() {
        ToastUtils.showToast(getActivity(),"通话记录日志上传成功");
    }

    @Override
    public void onDestroyView() {
        // The bound views are cleared and the presenter unsubscribed before the base class tears
        // down the view.
        unbinder.unbind();
        presenter.unsubscribe();
        super.onDestroyView();
    }

    public void uploadRemark(String str){
        // Sends the stored user id ("-1" if none), billType as a decimal string, the remark text
        // and an empty final argument.
        String userId = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
        presenter.saveRemark(userId, String.valueOf(billType),str,"");
    }
}
