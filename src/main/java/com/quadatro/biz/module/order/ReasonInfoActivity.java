/*
 * Shows the detail of one reason record: its update time, its text and a vertical list of photos.
 * initViews reads the record id from the launching intent's "ref_id" extra. initData then builds
 * the divided list and its image adapter, creates the presenter and asks it to load the record for
 * the stored user id. The presenter answers through showReasonInfo, which fills the two text views
 * and hands the photo URLs to the adapter. onDestroy unsubscribes the presenter.
 */
package com.quadatro.biz.module.order;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.ReasonInfoEntity;
import com.quadatro.biz.module.order.presenter.ReasonInfoPresenter;
import com.quadatro.biz.module.order.presenter.ReasonInfoView;
import com.jude.utils.JUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class ReasonInfoActivity extends BaseActivity implements ReasonInfoView {
    @BindView(R.id.reason_info_time)
    TextView reasonInfoTime;
    @BindView(R.id.reason_info_reason)
    TextView reasonInfoReason;
    @BindView(R.id.reason_info_recy)
    RecyclerView reasonInfoRecy;

    private ReasonInfoPresenter presenter;
    private BaseQuickAdapter<String, BaseViewHolder> reasonAdapter;
    /**
     * Set in initViews before initData sends it to the presenter, so those two calls must keep
     * that order; it is null if the intent has no "ref_id" extra.
     */
    private String reasonId;

    @Override
    protected int getLayoutId() {
        return R.layout.reason_info_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("原因详情");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        reasonId = getIntent().getStringExtra("ref_id");
    }

    @Override
    protected void initData() {
        reasonInfoRecy.setLayoutManager(new LinearLayoutManager(this));
        reasonInfoRecy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.lineColor))
                .size(getResources().getDimensionPixelSize(R.dimen.px_1)).build());
        // Each list item is one image URL, and convert passes it with the row's holder to
        // loadImage.
        reasonAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.reason_info_layout_item) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                loadImage(helper, item);
            }
            protected void loadImage(BaseViewHolder holder, String url) {
                ImageView imageView = holder.getView(R.id.reason_info_img_item);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // Each image's height is set to four fifths of JUtils.getScreenWidth(). Multiplying before
                // dividing keeps the precision, so 1080 gives 864 and 1079 gives 863.
                params.height = JUtils.getScreenWidth() * 4 / 5;
                imageView.setLayoutParams(params);
                // Glide shows default_pic while loading and on failure, and fitCenter scales the
                // picture to fit inside the fixed-height view. With DiskCacheStrategy.NONE no copy
                // is written to the disk cache.
                Glide.with(mContext)
                        .load(url)
                        .placeholder(R.drawable.default_pic)
                        .error(R.drawable.default_pic)
                        .crossFade()
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
            }
        };
        // The placeholder text view from createEmptyView stands in for the list while the adapter
        // holds no URLs.
        reasonAdapter.setEmptyView(createEmptyView());
        reasonAdapter.bindToRecyclerView(reasonInfoRecy);
        presenter = new ReasonInfoPresenter(this, this);
        // The user id is stored as an int in the preferences but sent as a string; a missing "id"
        // key gives "-1".
        String userId = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
        presenter.loadReasonInfo(userId, reasonId);
    }

    /**
     * Builds a centered text view as wide as the screen and one app-bar height tall.
     */
    private View createEmptyView() {
        TextView textView = new TextView(this);
        textView.setWidth(JUtils.getScreenWidth());
        textView.setHeight(getResources().getDimensionPixelSize(R.dimen.app_bar_height));
        textView.setGravity(Gravity.CENTER);
        textView.setText("暂无照片");
        return textView;
    }

    @Override
    public void showReasonInfo(ReasonInfoEntity entity) {
        ReasonInfoEntity.DataBean dataBean = entity.getData();
        if (dataBean != null) {
            String reason = dataBean.getReason();
            String time = dataBean.getUpdated_at();
            List<String> items = dataBean.getImgs();
            reasonInfoTime.setText(time);
            reasonInfoReason.setText(reason);
            reasonAdapter.setNewData(items);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the superclass teardown, so its subscriptions end with
        // the screen.
        presenter.unsubscribe();
        super.onDestroy();
    }
}
