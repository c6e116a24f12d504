/*
 * Shows the balance and special-gold amounts passed in by the caller, with a three-column grid of
 * wallet shortcuts built from two parallel arrays. Tapping a shortcut first checks the network,
 * and only the first shortcut opens another screen.
 */
package com.quadatro.biz.module.money;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.GridTabEntity;
import com.quadatro.biz.module.money.adapter.MyWalletAdapter;
import com.quadatro.biz.util.NetStatuUtils;
import com.quadatro.biz.widget.AliPayItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyWalletActivity extends BaseActivity{
    @BindView(R.id.money_center_balance)
    TextView moneyCenterBalance;
    @BindView(R.id.money_center_special_gold)
    TextView moneyCenterSpecialGold;
    @BindView(R.id.my_walletRecyclerView)
    RecyclerView myWalletRecyclerView;

    private List<GridTabEntity> gridTabs = new ArrayList<>();
    /**
     * Titles and icons are matched by index. The loop runs over tabTitles.length, so tabIcons must
     * have at least as many entries. Six entries in three columns give two rows.
     */
    private String[] tabTitles = {"交易明细", "提款至银行卡", "账户充值", "银行卡", "企业账户", ""};
    private int[] tabIcons = {R.drawable.trans_details, R.drawable.withdrawal, R.drawable.recharge, R.drawable.bank_card, R.drawable.enterprise, R.drawable.rebate};
    private MyWalletAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.my_wallet_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("我的钱包");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);

        // The amounts are shown exactly as passed under the "balance" and "specal_gold" extras,
        // with no formatting.
        String blcne = getIntent().getStringExtra("balance");
        String goldSpecial = getIntent().getStringExtra("specal_gold");
        moneyCenterBalance.setText(blcne);
        moneyCenterSpecialGold.setText(goldSpecial);
    }

    @Override
    protected void initData() {
        myWalletRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        myWalletRecyclerView.addItemDecoration(new AliPayItemDecoration());
        adapter = new MyWalletAdapter(this);
        for (int i = 0; i < tabTitles.length; i++) {
            GridTabEntity gridTabEntity = new GridTabEntity();
            gridTabEntity.setRes(tabIcons[i]);
            gridTabEntity.setTitle(tabTitles[i]);
            gridTabs.add(gridTabEntity);
        }
        adapter.setItems(gridTabs);
        myWalletRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener((view, position) -> {
            // An empty network status counts as offline and only shows a toast.
            if (TextUtils.isEmpty(NetStatuUtils.getNetworkStatus())) {
                Toast.makeText(MyWalletActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
            } else {
                // Only position 0 is handled, so taps on the other five tiles do nothing.
                switch (position) {
                    case 0://交易明细
                        startActivity(new Intent(MyWalletActivity.this, RevenueDetailActivity.class));
                        break;
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
