/*
 * Lists brands for the user to pick and returns the chosen one to the caller. initData sets up the
 * list and its click handler, then asks the presenter to load the brands. The results arrive in
 * showBrands. A tap puts the brand into the result under "brand", sets result code 32 and
 * finishes.
 */
package com.quadatro.biz.module.stock;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.SelectBrandEntity;
import com.quadatro.biz.module.presenter.SelectBrandPresenter;
import com.quadatro.biz.module.presenter.SelectBrandView;
import com.quadatro.biz.module.stock.adapter.SelectBrandAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class SelectBrandActivity extends BaseActivity implements  SelectBrandView {
    @BindView(R.id.select_brand_Recy)
    RecyclerView selectBrandRecy;
    private SelectBrandPresenter presenter;
    private SelectBrandAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.select_brand_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("选择品牌");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        presenter = new SelectBrandPresenter(this,this);
    }

    @Override
    protected void initData() {
        // The divider is 2 pixels high, color #f4f4f4, with no side margins.
        selectBrandRecy.setLayoutManager(new LinearLayoutManager(this));
        //设置分割线
        selectBrandRecy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#f4f4f4"))
                .size(2)
                .margin(0,0)
                .build());
        adapter = new SelectBrandAdapter();
        selectBrandRecy.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Each item is cast to String, so the adapter's data must be brand strings.
            String currentBrand = (String) adapter.getItem(position);
            // Reuses the launching intent as the result data, so its original extras go back along
            // with "brand".
            Intent intent = getIntent();
            intent.putExtra("brand",currentBrand);
            setResult(32,intent);
            finish();
        });
        presenter.loadBrands();
    }
    @Override
    public void showBrands(SelectBrandEntity entity) {
        // If the data or its list is null, the adapter keeps whatever it showed before.
        if(entity.getData()!=null&& entity.getData().getList()!=null){
            adapter.setNewData(entity.getData().getList());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending presenter work so showBrands is not called after the activity is gone.
        presenter.unsubscribe();
    }
}
