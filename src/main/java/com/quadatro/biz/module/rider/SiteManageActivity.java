/*
 * Shows the account's stations, opens a station's rider list on tap, and opens AddSiteActivity
 * from the toolbar's right button. initViews creates the presenter. initData builds the list and
 * then asks the presenter for the sites of the stored account id, which arrive in showSites.
 * Returning with result code 21 and refreshSite set reloads the sites, and onDestroy unsubscribes
 * the presenter.
 */
package com.quadatro.biz.module.rider;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.SiteManageEntity;
import com.quadatro.biz.module.presenter.SiteManagePresenter;
import com.quadatro.biz.module.presenter.SiteManageView;
import com.quadatro.biz.module.rider.adapter.SiteManageAdapter;
import com.quadatro.biz.widget.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SiteManageActivity extends BaseActivity implements SiteManageView {
  @BindView(R.id.order_RecyclerView)
  RecyclerView orderRecyclerView;
  @BindView(R.id.order_RefreshLayout)
  TwinklingRefreshLayout orderRefreshLayout;
  private SiteManageAdapter adapter;
  private SiteManagePresenter presenter;
  private List<SiteManageEntity.DataBean> sites = new ArrayList<>();

  @Override
  protected int getLayoutId() {
    return R.layout.site_manage_layout;
  }

  @Override
  protected void initViews() {
    setTitleText("\u7ad9\u70b9\u7ba1\u7406");
    setRightButton(true, "\u65b0\u589e", 0);
    getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
    presenter = new SiteManagePresenter(this, this);
  }

  @Override
  protected void initData() {
    orderRefreshLayout.setEnableRefresh(false);
    orderRefreshLayout.setEnableLoadmore(false);
    orderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    RecycleViewDivider divider = new RecycleViewDivider(SiteManageActivity.this, LinearLayoutManager
        .VERTICAL, 2,
        ContextCompat.getColor(SiteManageActivity.this, R.color.windowbgColor));
    orderRecyclerView.addItemDecoration(divider);
    orderRecyclerView.setHasFixedSize(true);
    orderRecyclerView.setNestedScrollingEnabled(false);
    adapter = new SiteManageAdapter();

    adapter.setItems(sites);
    orderRecyclerView.setAdapter(adapter);
    // The tapped row's station_id and name become the extras that RiderManageActivity reads as its
    // station id and station name.
    adapter.setItemClickListener((itemView, itemPosition) -> {
      SiteManageEntity.DataBean dataBean = (SiteManageEntity.DataBean) adapter.getItems2().get(itemPosition);
      Intent intent = new Intent(SiteManageActivity.this, RiderManageActivity.class);
      intent.putExtra("station_id", dataBean.getStation_id());
      intent.putExtra("station_name", dataBean.getName());
      startActivity(intent);
    });
    // Loading starts only after the adapter has been created and attached, since showSites writes
    // into it.
    presenter.loadSites(MyApplication.batteryPrefs.getInt("id", -1));
  }

  @OnClick(R.id.activity_right_tv)
  public void onViewClicked() {
    // Request code 20 pairs with the check in onActivityResult.
    startActivityForResult(new Intent(SiteManageActivity.this, AddSiteActivity.class), 20);
  }

  @Override
  public void showSites(SiteManageEntity entity) {
    // When data is null, only a toast is shown; the adapter keeps whatever it last held and is not
    // notified.
    if (entity.getData() != null) {
      adapter.setItems(entity.getData());
      adapter.notifyDataSetChanged();
    } else {
      Toast.makeText(SiteManageActivity.this, "\u5f53\u524d\u6ca1\u6709\u7ad9\u70b9", Toast.LENGTH_SHORT).show();
    }
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The same rule as the rider screen: request 20, result 21 and a true refreshSite extra must
    // all hold before the sites are reloaded.
    if (requestCode == 20 && resultCode == 21) {
      if (data != null) {
        boolean isRefreshSite = data.getBooleanExtra("refreshSite", false);
        if (isRefreshSite) {
          presenter.loadSites(MyApplication.batteryPrefs.getInt("id", -1));
        }
      }
    }
  }


  @Override
  protected void onDestroy() {
    // Unsubscribes the presenter before the base class tears the activity down.
    presenter.unsubscribe();
    super.onDestroy();
  }
}
