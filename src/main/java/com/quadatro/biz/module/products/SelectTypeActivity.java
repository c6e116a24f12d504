/*
 * Lists product categories for the user to pick from and returns the choice to the caller.
 * initData sets up the list, builds the adapter with price type "1", and asks the presenter to
 * load types. showTypes fills the adapter when data arrives. Tapping a row puts the product id,
 * name and recycle price on the intent and finishes with result code 0x13.
 */
package com.quadatro.biz.module.products;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.ProductEntity;
import com.quadatro.biz.module.main.fragment.adapter.CreateOrderAdapter;
import com.quadatro.biz.module.presenter.SelectTypePresenter;
import com.quadatro.biz.module.presenter.SelectTypeView;
import com.quadatro.biz.widget.RecycleViewDivider;

public class SelectTypeActivity extends BaseActivity implements SelectTypeView {
    private CreateOrderAdapter productAdapter;
    @BindView(R.id.select_type_RecyclerView)
    RecyclerView selectTypeRecyclerView;
    private SelectTypePresenter presenter;
    /**
     * Despite its name, this value is sent as the result code in setResult, value 0x13 (19).
     */
    private final int requestCode=0x13;

    @Override
    protected int getLayoutId() {
        return R.layout.select_type_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("选择分类");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);

    }

    @Override
    protected void initData() {
        selectTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, ContextCompat.getColor(this, R.color.windowbgColor));
        selectTypeRecyclerView.addItemDecoration(divider);
        selectTypeRecyclerView.setHasFixedSize(true);
        selectTypeRecyclerView.setNestedScrollingEnabled(false);
        productAdapter = new CreateOrderAdapter(this);
        productAdapter.setPriceType("1");
        productAdapter.setItemClickListener((view, pos) -> {
            // pos indexes the adapter's current item list, which is the list last passed in by
            // showTypes.
            ProductEntity.DataBean dataBean=productAdapter.<ProductEntity.DataBean>getItems2().get(pos);
            // The launching intent is reused to carry the result back, so any extras it already
            // had are returned as well.
            Intent intent=getIntent();
            intent.putExtra("productId",dataBean.getId());
            intent.putExtra("productName",dataBean.getName());
            intent.putExtra("productPrice",dataBean.getRecycle_price());
            setResult(requestCode,intent);
            finish();

        });
        presenter = new SelectTypePresenter(this, this);
        presenter.loadTypes();
    }

    @Override
    public void showTypes(ProductEntity productEntity) {
        if (productEntity.getData() != null) {
            // On the first load the adapter is attached to the list, and later loads only replace
            // the items and refresh. A response with null data leaves the list unchanged.
            if (productAdapter.getItems2() == null) {
                productAdapter.setItems(productEntity.getData());
                selectTypeRecyclerView.setAdapter(productAdapter);
            } else {
                productAdapter.setItems(productEntity.getData());
                productAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        super.onDestroy();
    }
}
