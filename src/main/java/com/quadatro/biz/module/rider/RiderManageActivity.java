/*
 * Lists the riders of one station and lets the user remove a rider by swiping or add one on
 * another screen. The station id and name arrive as Intent extras. The presenter loads riders for
 * the stored account id and that station, then calls showRiders. A swipe-menu delete calls
 * updateRider, which leads to onRiderUpdated. Returning from AddRiderActivity with result code 21
 * and refreshRider set reloads the list. The presenter is created in initViews and unsubscribed in
 * onDestroy.
 */
package com.quadatro.biz.module.rider;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.RiderManageEntity;
import com.quadatro.biz.module.presenter.RiderManagePresenter;
import com.quadatro.biz.module.presenter.RiderManageView;
import com.quadatro.biz.module.rider.adapter.RiderManageAdapter;
import com.quadatro.biz.widget.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.socks.library.KLog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RiderManageActivity extends BaseActivity implements RiderManageView {
  @BindView(R.id.order_RecyclerView)
  SwipeMenuRecyclerView orderRecyclerView;
  @BindView(R.id.order_RefreshLayout)
  TwinklingRefreshLayout orderRefreshLayout;
  private RiderManageAdapter adapter;
  private int stationId;
  private String stationName;
  private RiderManagePresenter presenter;
  /**
   * Starts empty and is handed to the adapter in initData, so the list can be drawn before any
   * data arrives.
   */
  private List<RiderManageEntity.DataBean> riders = new ArrayList<>();

  @Override
  protected int getLayoutId() {
    return R.layout.rider_manage_layout;
  }

  @Override
  protected void initViews() {
    setTitleText("\u9a91\u624b\u7ba1\u7406");
    setRightButton(true, "\u6dfb\u52a0", 0);
    getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
    // -2 is the fallback when the extra is absent, and that value is passed on unchanged to the
    // presenter and to AddRiderActivity. The account id read from batteryPrefs falls back to -1 in
    // the same way.
    stationId = getIntent().getIntExtra("station_id", -2);
    stationName = getIntent().getStringExtra("station_name");
    presenter = new RiderManagePresenter(this, this);
    presenter.loadRiders(MyApplication.batteryPrefs.getInt("id", -1), stationId);
  }

  @Override
  protected void initData() {
    orderRefreshLayout.setEnableRefresh(false);
    orderRefreshLayout.setEnableLoadmore(false);
    //设置菜单按钮
    orderRecyclerView.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> {
      int width = getResources().getDimensionPixelSize(R.dimen.sideslip_width);
      // 各种文字和图标属性设置。
      SwipeMenuItem deleteItem = new SwipeMenuItem(RiderManageActivity.this).setBackground(R.color
          .bigRedColor)
          .setText("\u5220\u9664")
          .setTextSize(18)
          .setTextColor(Color.WHITE)
          .setWidth(width)
          .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
      rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
    });
    //点击菜单后调用
    orderRecyclerView.setSwipeMenuItemClickListener(menuBridge -> {
      menuBridge.closeMenu();
      int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
      int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
      int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
      // Only the single right item at menu position 0 acts. adapterPosition picks the row: swiping
      // the third row gives adapterPosition 2, and that rider's id is converted to a String and
      // sent to updateRider.
      if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION && menuPosition == 0) {
        RiderManageEntity.DataBean dataBean = (RiderManageEntity.DataBean) adapter.getItems2().get(adapterPosition);
        KLog.d("menuPosition", "menuPosition=" + menuPosition + ",adapterPosition=" + adapterPosition);
        presenter.updateRider(MyApplication.batteryPrefs.getInt("id", -1), stationId,
            String.valueOf(dataBean.getId()));
      }
    });
    orderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    RecycleViewDivider divider = new RecycleViewDivider(RiderManageActivity.this, LinearLayoutManager
        .VERTICAL, 2,
        ContextCompat.getColor(RiderManageActivity.this, R.color.windowbgColor));
    orderRecyclerView.addItemDecoration(divider);// 添加分割线
    orderRecyclerView.setHasFixedSize(true);
    orderRecyclerView.setNestedScrollingEnabled(false);
    adapter = new RiderManageAdapter();
    adapter.setItems(riders);
    orderRecyclerView.setAdapter(adapter);
  }

  @OnClick(R.id.activity_right_tv)
  public void onViewClicked() {
    Intent intent = new Intent(RiderManageActivity.this, AddRiderActivity.class);
    intent.putExtra("station_id", stationId);
    intent.putExtra("station_name", stationName);
    // Request code 20 is matched in onActivityResult to decide whether the list must be reloaded.
    startActivityForResult(intent, 20);
  }

  @Override
  public void showRiders(RiderManageEntity riderEntity) {
    // With data, the adapter takes the new list. With null data, a toast is shown and the adapter
    // is given null. In both cases notifyDataSetChanged redraws the rows.
    if (riderEntity.getData() != null) {
      adapter.setItems(riderEntity.getData());
    } else {
      Toast.makeText(RiderManageActivity.this, "\u5f53\u524d\u6ca1\u6709\u9a91\u624b", Toast.LENGTH_SHORT).show();
      adapter.setItems((List<RiderManageEntity.DataBean>) null);
    }
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onRiderUpdated() {
    Toast.makeText(RiderManageActivity.this, "\u5220\u9664\u9a91\u624b\u6210\u529f", Toast.LENGTH_SHORT).show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Reloads only when all three conditions hold: request 20, result 21 and a true refreshRider
    // extra. For example, result 21 without the extra reads false and leaves the list as it is.
    if (requestCode == 20 && resultCode == 21) {
      if (data != null) {
        boolean isRefreshRider = data.getBooleanExtra("refreshRider", false);
        if (isRefreshRider) {
          presenter.loadRiders(MyApplication.batteryPrefs.getInt("id", -1), stationId);
        }
      }
    }
  }

  @Override
  protected void onDestroy() {
    // Called before super.onDestroy, so the presenter is told to unsubscribe while the activity is
    // still intact.
    presenter.unsubscribe();
    super.onDestroy();
  }
}
