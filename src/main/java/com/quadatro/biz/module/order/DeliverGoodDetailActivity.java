/*
 * Shows the delivery detail for one order: the order id comes from the launching intent, the
 * presenter fetches the detail, and the result returns through showDeliverGoodDetail. The fields
 * bound below are filled by DeliverGoodDetailActivity_ViewBinding from the layout named in
 * getLayoutId. The battery and parts lists are flattened into key/value rows for two linear lists.
 * The delivery photos and the user photos each go to a grid, and tapping a photo opens a
 * full-screen preview at that index. The presenter is created in initViews, must exist before
 * initData runs, and is unsubscribed in onDestroy.
 */
package com.quadatro.biz.module.order;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.DeliverGoodDetailEntity;
import com.quadatro.biz.entity.SingleDeliverGoodDetailEntity;
import com.quadatro.biz.module.order.adapter.DeliverGoodDetailBatteryAdapter;
import com.quadatro.biz.module.order.adapter.DeliverGoodDetailPhotoAdapter;
import com.quadatro.biz.module.presenter.DeliverGoodDetailPresenter;
import com.quadatro.biz.module.presenter.DeliverGoodDetailView;
import com.quadatro.biz.module.user.ImageNormalPreviewActivity;
import com.jude.utils.JUtils;

import java.util.ArrayList;
import java.util.List;

public class DeliverGoodDetailActivity extends BaseActivity implements DeliverGoodDetailView {
    @BindView(R.id.deliver_good_detail_productSn)
    TextView deliverGoodDetailProductSn;
    @BindView(R.id.deliver_good_detail_gps)
    TextView deliverGoodDetailGps;
    @BindView(R.id.deliver_good_detail_batteryRecy)
    RecyclerView deliverGoodDetailBatteryRecy;
    @BindView(R.id.deliver_good_detail_partRecy)
    RecyclerView deliverGoodDetailPartRecy;
    @BindView(R.id.deliver_good_detail_deliverRecy)
    RecyclerView deliverGoodDetailDeliverRecy;
    @BindView(R.id.deliver_good_detail_userRecy)
    RecyclerView deliverGoodDetailUserRecy;
    @BindView(R.id.deliver_good_detail_sendTime)
    TextView deliverGoodDetailSendTime;
    @BindView(R.id.deliver_good_detail_mark)
    TextView deliverGoodDetailMark;

    /**
     * Created in initViews with this activity as both context and view, so its loaded result comes
     * back through showDeliverGoodDetail.
     */
    private DeliverGoodDetailPresenter presenter;

    private String orderId;

    private DeliverGoodDetailBatteryAdapter batteryAdapter;
    private DeliverGoodDetailBatteryAdapter partAdapter;
    private DeliverGoodDetailPhotoAdapter deliverPhotoAdapter;
    private DeliverGoodDetailPhotoAdapter userPhotoAdapter;

    /**
     * Rows built from the response and handed to the adapters; the same list instance is passed to
     * setNewData.
     */
    private List<SingleDeliverGoodDetailEntity> batteryList = new ArrayList<>();
    private List<SingleDeliverGoodDetailEntity> partList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.deliver_good_detail_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("发货明细");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        // Read from the "order_id" extra; this is null when the launching intent did not set it.
        orderId = getIntent().getStringExtra("order_id");
        presenter = new DeliverGoodDetailPresenter(this, this);

    }

    /**
     * Wires the four lists, then starts the load, so the adapters exist before any result arrives.
     * It relies on presenter having been created in initViews.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initData() {
        deliverGoodDetailBatteryRecy.setLayoutManager(new LinearLayoutManager(this));
        batteryAdapter = new DeliverGoodDetailBatteryAdapter();
        deliverGoodDetailBatteryRecy.setAdapter(batteryAdapter);
        deliverGoodDetailPartRecy.setLayoutManager(new LinearLayoutManager(this));
        partAdapter = new DeliverGoodDetailBatteryAdapter();
        deliverGoodDetailPartRecy.setAdapter(partAdapter);
        deliverGoodDetailDeliverRecy.setLayoutManager(new GridLayoutManager(this, 3));
        deliverPhotoAdapter = new DeliverGoodDetailPhotoAdapter();
        deliverGoodDetailDeliverRecy.setAdapter(deliverPhotoAdapter);
        deliverPhotoAdapter.setEmptyView(createEmptyView());
        // The adapter's current data is passed whole with the tapped index, so the preview can
        // page across every delivery photo and start at the one tapped.
        deliverPhotoAdapter.setOnItemClickListener(((adapter, view, position) -> openImagePreview(ImageNormalPreviewActivity.class, (ArrayList) adapter.getData(), position)));
        deliverGoodDetailUserRecy.setLayoutManager(new GridLayoutManager(this, 2));
        userPhotoAdapter = new DeliverGoodDetailPhotoAdapter();
        deliverGoodDetailUserRecy.setAdapter(userPhotoAdapter);
        userPhotoAdapter.setEmptyView(createEmptyView());
        userPhotoAdapter.setOnItemClickListener((adapter, view, position) -> openImagePreview(ImageNormalPreviewActivity.class, (ArrayList) adapter.getData(), position));

        // The user id is read from preferences as an int and sent as a string; a missing "id" key
        // sends "-1".
        presenter.loadDeliverGoodDetail(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), orderId);
    }

    /**
     * Builds a fresh TextView for each adapter, because one view instance cannot be the empty view
     * of two lists. It spans the screen width, uses the app bar height and centres its text.
     */
    private View createEmptyView() {
        TextView textView = new TextView(this);
        textView.setWidth(JUtils.getScreenWidth());
        textView.setHeight(getResources().getDimensionPixelSize(R.dimen.app_bar_height));
        textView.setGravity(Gravity.CENTER);
        textView.setText("暂无照片");
        return textView;
    }

    /**
     * Sends the image list under "extras" and the start index under "position", the two keys the
     * preview screen reads, then applies the custom enter/exit animation.
     */
    private void openImagePreview(Class<? extends Activity> klass, ArrayList images, int position) {
        Intent intent = new Intent(this, klass);
        intent.putExtra("extras", images);
        intent.putExtra("position", position);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
    }

    @Override
    public void showDeliverGoodDetail(DeliverGoodDetailEntity entity) {
        if (entity.getData() != null) {
            String product_sn = entity.getData().getProduct_sn();
            String gps_code = entity.getData().getGps_code();
            List<DeliverGoodDetailEntity.DataBean.ButteryListBean> buttery_list = entity.getData().getButtery_list();
            List<DeliverGoodDetailEntity.DataBean.PartsListBean> parts_list = entity.getData().getParts_list();
            List<String> image_list = entity.getData().getImage_list();
            List<String> finish_images = entity.getData().getFinish_images();
            String mark = entity.getData().getMark();
            String send_time = entity.getData().getSend_time();
            deliverGoodDetailMark.setText(mark);
            deliverGoodDetailSendTime.setText(send_time);
            deliverGoodDetailProductSn.setText(product_sn);
            deliverGoodDetailGps.setText(gps_code);
            if (buttery_list != null && !buttery_list.isEmpty()) {
                for (DeliverGoodDetailEntity.DataBean.ButteryListBean listBean : buttery_list) {
                    SingleDeliverGoodDetailEntity singleDeliverGoodDetailEntity = new SingleDeliverGoodDetailEntity();
                    singleDeliverGoodDetailEntity.setKey("电池");
                    singleDeliverGoodDetailEntity.setValue(listBean.getCode());

                    batteryList.add(singleDeliverGoodDetailEntity);
                }
                batteryAdapter.setNewData(batteryList);
            }
            if (parts_list != null && !parts_list.isEmpty()) {
                for (DeliverGoodDetailEntity.DataBean.PartsListBean listBean : parts_list) {
                    SingleDeliverGoodDetailEntity singleDeliverGoodDetailEntity = new SingleDeliverGoodDetailEntity();
                    singleDeliverGoodDetailEntity.setKey(listBean.getName());
                    // Each part becomes a row keyed by its name, with the count prefixed by "x",
                    // so a count of 3 shows as "x3".
                    singleDeliverGoodDetailEntity.setValue("x" + listBean.getCount());

                    partList.add(singleDeliverGoodDetailEntity);
                }
                partAdapter.setNewData(partList);
            }
            if (image_list != null && !image_list.isEmpty()) {
                deliverPhotoAdapter.setNewData(image_list);
            }
            if (finish_images != null && !finish_images.isEmpty()) {
                userPhotoAdapter.setNewData(finish_images);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's pending work after the activity's own teardown has run.
        presenter.unsubscribe();
    }
}
