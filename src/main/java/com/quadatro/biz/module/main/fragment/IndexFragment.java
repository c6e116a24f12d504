/*
 * Drives a merchant home screen: a collapsible list of pending order tasks, a grid of feature
 * tiles whose set depends on whether the stored account is an agent, and a store QR code button.
 * Views are bound and EventBus is registered in onCreateView, then setupViews builds both lists
 * and asks IndexPresenter for data. The presenter answers through the IndexView callbacks such as
 * showTodo, showArgument and showVersion. A privacy-terms dialog can block taps until the terms
 * are accepted. When a newer version is reported, the fragment reuses a cached APK or downloads
 * one on a background task, checks its package and signatures, and passes it to the system
 * installer.
 */
package com.quadatro.biz.module.main.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.entity.ArgumentEntity;
import com.quadatro.biz.entity.GridTabEntity;
import com.quadatro.biz.entity.IndexEvent;
import com.quadatro.biz.entity.MessageEntity;
import com.quadatro.biz.entity.StoreCodeInfoEntity;
import com.quadatro.biz.entity.TodoEntity;
import com.quadatro.biz.entity.VersionUpdateEntity;
import com.quadatro.biz.module.main.MainActivity;
import com.quadatro.biz.module.main.fragment.adapter.HeadAdapter;
import com.quadatro.biz.module.money.adapter.MyWalletAdapter;
import com.quadatro.biz.module.order.ExitOderUnconfirmedActivity;
import com.quadatro.biz.module.order.ExitRentCheckCarActivity;
import com.quadatro.biz.module.order.InventoryManagementActivity;
import com.quadatro.biz.module.order.LeaseOrderActivity;
import com.quadatro.biz.module.order.LeaseOrderDeliverActivity;
import com.quadatro.biz.module.order.OverdueRepActivity;
import com.quadatro.biz.module.presenter.IndexPresenter;
import com.quadatro.biz.module.presenter.IndexView;
import com.quadatro.biz.module.products.MyProductActivity;
import com.quadatro.biz.module.rent.RentBillActivity;
import com.quadatro.biz.module.rent.SelectStoreActivity;
import com.quadatro.biz.module.stock.BatteryStockActivity;
import com.quadatro.biz.module.stock.StockAllocationActivity;
import com.quadatro.biz.module.user.EvaluateActivity;
import com.quadatro.biz.module.user.LeaseArgumentActivity;
import com.quadatro.biz.module.user.VideoCheckActivity;
import com.quadatro.biz.module.without.CapitalnActivity;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.util.NotificationPageHelper;
import com.quadatro.biz.widget.IndexItemDecoration;
import com.quadatro.biz.widget.PrivacyDialogFragment;
import com.jude.utils.JUtils;
import com.socks.library.KLog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IndexView so IndexPresenter can push results back. The fields below are shared
 * between those callbacks, the click handlers and the update flow (showVersion, permission
 * callbacks, DownLoadTask, installApk).
 */
public class IndexFragment extends BaseFragment implements IndexView {

    @BindView(R.id.head_recy)
    RecyclerView headRecy;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.index_recy)
    RecyclerView indexRecy;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.head_waiting_count)
    TextView headWaitingCount;
    @BindView(R.id.head_pack_down_img)
    ImageView headPackDownImg;
    @BindView(R.id.head_pack_down_text)
    TextView headPackDownText;
    @BindView(R.id.head_pack_layout)
    View headPackLayout;
    @BindView(R.id.head_waiting_layout)
    LinearLayout headWaitingLayout;
    @BindView(R.id.head_nothing_text)
    TextView headNothingText;

    private HeadAdapter           headAdapter;
    /**
     * Rebuilt by setupViews; it is cleared first so a recreated view does not append a second set
     * of tiles.
     */
    private List<GridTabEntity>   gridTabs       = new ArrayList<>();
    /**
     * Agent tile titles. Index i pairs with agentIcons[i] and with case i of the agent branch of
     * the grid click switch, so all three must change together; nine entries fill three rows of
     * the three-column grid.
     */
    private String[]              agentTitles    = {"商品库存", "我的商品", "电池入库",
            "租赁订单", "租金账单", "佣金分成", "用户评价", "视频审核", "逾期收购"};
    /**
     * Shop tile titles, paired by index with shopIcons and the shop click switch. The ninth entry
     * is blank with icon 0 and reaches the default branch, so tapping it does nothing.
     */
    private String[]              shopTitles     = {"商品库存", "我的商品", "电池入库",
            "租赁订单", "租金账单", "佣金分成", "用户评价", "库存调拨", ""};
    private int[]                 agentIcons     = {R.drawable.product_stock, R.drawable.my_product, R.drawable.battery_put,
            R.drawable.order_list, R.drawable.bill_list, R.drawable.commission_divide,
            R.drawable.evaluate, R.drawable.video_check, R.drawable.overdue_rep};
    private int[]                 shopIcons      = {R.drawable.product_stock, R.drawable.my_product, R.drawable.battery_put,
            R.drawable.order_list, R.drawable.bill_list, R.drawable.commission_divide,
            R.drawable.evaluate, R.drawable.stock_allo, 0};
    private Unbinder              unbinder;
    private String                shopName;
    private boolean               refreshing;
    private StoreQrCodeDialog     storeQrCodeDialog;
    /**
     * Set by showVersion from the server response; read later by permissionListener when the user
     * confirms the update.
     */
    private String                downloadUrl;
    /**
     * True only when a cached file named apkFileName passed isValidApk in showVersion.
     * permissionListener uses it to choose between installing that file and downloading a new one.
     */
    private boolean               apkDownloaded;
    /**
     * Last path segment of downloadUrl. It names both the cached file looked up in showVersion and
     * the file written by downloadFile, so the two must agree.
     */
    private String                apkFileName;
    /**
     * Set by installApk once a verified file goes to the install path; while true, showVersion
     * shows no update prompt. It is not reset anywhere in this class.
     */
    private boolean               installing;
    /**
     * Created by downloadApk, updated by downloadFile during the transfer and dismissed by
     * DownLoadTask when it finishes.
     */
    ProgressDialog                progressDialog;
    private PrivacyDialogFragment privacyDialog;
    private boolean               headPacked     = true;
    /**
     * Becomes true only in onAgreeSuccess. The click guards block taps only while this is false
     * and privacyDialog exists, so a user who had already agreed (no dialog built) is never
     * blocked.
     */
    public boolean                dataReady      = false;

    /**
     * Called by AndPermission when storage permission was refused before. Cancel aborts the
     * request, confirm resumes it so the system prompt appears again.
     */
    private RationaleListener rationaleListener = (requestCode, rationale) -> {
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(50, 0, 50, 0);
        dialog.show();
        TextView title = view.findViewById(R.id.dialog_title);
        TextView content = view.findViewById(R.id.dialog_content);
        TextView btuCancle = view.findViewById(R.id.cancle);
        TextView btuConfirm = view.findViewById(R.id.confirm);
        title.setText("友情提示");
        content.setText("您已拒绝过存储权限，没有存储权限无法更新软件");
        btuCancle.setText("取消");
        btuConfirm.setText("去授权");
        btuCancle.setOnClickListener(v -> {
            dialog.dismiss();
            rationale.cancel();
        });
        btuConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            rationale.resume();
        });
    };
    /**
     * Continues the update flow once storage permission is settled; requestStoragePermission is
     * the only caller path.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // A valid cached APK is installed straight from the recycling cache folder; otherwise
            // the download starts from downloadUrl.
            if (apkDownloaded) {
                File file = new File(CommUtil.getInstance().getDiskCacheDir(getActivity().getApplicationContext(), "recycling"), apkFileName);
                installApk(getActivity(), file);
            } else {
                downloadApk(getActivity(), downloadUrl);
            }
        }

        @Override
        public void onFailed(int i, @NonNull List<String> list) {
            // hasAlwaysDeniedPermission separates a permanent denial, which can only be undone in
            // system settings, from a plain refusal.
            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), list)) {
                Toast.makeText(getActivity(), "存储权限获取失败，请打开设置开启权限", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "存储权限获取失败", Toast.LENGTH_SHORT).show();
            }
        }
    };
    private IndexPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        KLog.i("public View onCreateView");
        View rootView = inflater.inflate(R.layout.index_fragment_layout, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        // Paired with unregister in onDestroyView; EventBus rejects registering the same
        // subscriber twice, so the pair must stay balanced across view recreation.
        EventBus.getDefault().register(this);
        setupViews();
        return rootView;
    }

    /**
     * Empty: the first data load starts from setupViews during onCreateView instead.
     */
    @Override
    protected void lazyLoad() {

    }

    private void setupViews() {
        title.setText("示例商户");
        right.setVisibility(View.VISIBLE);
        right.setText("店铺码");
        right.setTextColor(ContextCompat.getColor(getContext(), R.color.whiteColor));
        // Only installs the refresh listener; the presenter it calls is created further down in
        // this method, before any pull gesture can fire.
        setupRefresh();
        headRecy.setLayoutManager(new LinearLayoutManager(getActivity()));
        headRecy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(ContextCompat.getColor(getActivity(), R.color.windowbgColor)).size(getResources()
                        .getDimensionPixelSize(R.dimen.dip_10)).build());
        headAdapter = new HeadAdapter();
        // Binds the adapter to headRecy, so setNewData in showTodo updates this list directly.
        headAdapter.bindToRecyclerView(headRecy);
        headAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // While the terms are not accepted, a tap reopens the privacy dialog instead of
            // navigating.
            if (!dataReady && privacyDialog != null) {
                privacyDialog.show(getActivity().getSupportFragmentManager(), "dialog");
                return;
            }
            TodoEntity.DataBean.ItemsBean item = (TodoEntity.DataBean.ItemsBean) adapter.getItem(position);
            if (item == null) {
                return;
            }
            // The item type picks the screen: 1 opens delivery, 2 the return vehicle check, 3 the
            // unconfirmed exit order; any other value is ignored. The order id is passed as text.
            int intentCode = item.getType();
            String orderId = String.valueOf(item.getOrder_id());
            String productName = item.getProduct_name();
            String productSn = item.getProduct_sn();
            String leaseType = item.getLease_type();
            int needCheckGps = item.getNeed_gps_check();
            switch (intentCode) {
                case 1:
                    Intent deliver = new Intent(getActivity(), LeaseOrderDeliverActivity.class);
                    deliver.putExtra("order_id", orderId);
                    deliver.putExtra("product_name", productName);
                    deliver.putExtra("lease_type", leaseType);
                    deliver.putExtra("need_check", needCheckGps);
                    startActivity(deliver);
                    break;
                case 2:
                    //退租检车
                    Intent returned = new Intent(getActivity(), ExitRentCheckCarActivity.class);
                    returned.putExtra("order_id", orderId);
                    returned.putExtra("product_name", productName);
                    returned.putExtra("product_sn", productSn);
                    startActivity(returned);
                    break;
                case 3:
                    Intent unClaim = new Intent(getActivity(), ExitOderUnconfirmedActivity.class);
                    unClaim.putExtra("order_id", orderId);
                    startActivity(unClaim);
                    break;
                default:
                    //没有可跳转的环节
                    break;
            }
        });
        // Three columns with vertical scrolling turned off, so the nine tiles lay out as three
        // fixed rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        indexRecy.setLayoutManager(gridLayoutManager);
        indexRecy.addItemDecoration(new IndexItemDecoration());
        MyWalletAdapter walletAdapter = new MyWalletAdapter(getActivity());
        gridTabs.clear();
        // The tile set is chosen once per view creation; a change to is_agent shows only after the
        // view is rebuilt.
        if (isAgent()) {
            for (int i = 0; i < agentTitles.length; i++) {
                GridTabEntity gridTabEntity = new GridTabEntity();
                gridTabEntity.setRes(agentIcons[i]);
                gridTabEntity.setTitle(agentTitles[i]);
                gridTabs.add(gridTabEntity);
            }
        } else {
            for (int i = 0; i < shopTitles.length; i++) {
                GridTabEntity gridTabEntity = new GridTabEntity();
                gridTabEntity.setRes(shopIcons[i]);
                gridTabEntity.setTitle(shopTitles[i]);
                gridTabs.add(gridTabEntity);
            }
        }
        walletAdapter.setItems(gridTabs);
        indexRecy.setAdapter(walletAdapter);
        // Position is the tile index, so the switches below must follow the order of the title
        // arrays.
        walletAdapter.setItemClickListener((view, position) -> {
            if (!dataReady && privacyDialog != null) {
                privacyDialog.show(getActivity().getSupportFragmentManager(), "dialog");
                return;
            }
            if (isAgent()) {
                // Agent accounts open each feature screen directly.
                switch (position) {
                    case 0:
                        //商品库存
                        Intent allocation = new Intent(getActivity(), InventoryManagementActivity.class);
                        startActivity(allocation);
                        break;
                    case 1:
                        Intent myProduct = new Intent(getActivity(), MyProductActivity.class);
                        startActivity(myProduct);
                        break;
                    case 2:
                        Intent batteryPut = new Intent(getActivity(), BatteryStockActivity.class);
                        startActivity(batteryPut);
                        break;
                    case 3:
                        Intent leaseOrder = new Intent(getActivity(), LeaseOrderActivity.class);
                        startActivity(leaseOrder);
                        break;
                    case 4:
                        Intent myFinanceIntent = new Intent(getActivity(), RentBillActivity.class);
                        startActivity(myFinanceIntent);
                        break;
                    case 5:
                        Intent capital = new Intent(getActivity(), CapitalnActivity.class);
                        startActivity(capital);
                        break;
                    case 6:
                        Intent evaluate = new Intent(getActivity(), EvaluateActivity.class);
                        startActivity(evaluate);
                        break;
                    case 7:
                        Intent video = new Intent(getActivity(), VideoCheckActivity.class);
                        startActivity(video);
                        break;
                    case 8:
                        Intent overdue = new Intent(getActivity(), OverdueRepActivity.class);
                        startActivity(overdue);
                        break;
                    default:
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        // Shop accounts go through SelectStoreActivity for most features, with an
                        // isFrom value naming the feature requested.
                        Intent oderNumber = new Intent(getActivity(), SelectStoreActivity.class)
                                .putExtra("isFrom", "stock");
                        startActivity(oderNumber);
                        break;
                    case 1:
                        Intent myProduct = new Intent(getActivity(), MyProductActivity.class);
                        startActivity(myProduct);
                        break;
                    case 2:
                        Intent batteryStock = new Intent(getActivity(), SelectStoreActivity.class)
                                .putExtra("isFrom", "batteryStock");
                        startActivity(batteryStock);
                        break;
                    case 3:
                        Intent leaseOrder = new Intent(getActivity(), SelectStoreActivity.class)
                                .putExtra("isFrom", "leaseOrder");
                        startActivity(leaseOrder);
                        break;
                    case 4:
                        Intent rentBill = new Intent(getActivity(), SelectStoreActivity.class)
                                .putExtra("isFrom", "rentBill");
                        startActivity(rentBill);
                        break;
                    case 5:
                        Intent capitalShop = new Intent(getActivity(), CapitalnActivity.class);
                        startActivity(capitalShop);
                        break;
                    case 6:
                        Intent evaluateShop = new Intent(getActivity(), EvaluateActivity.class);
                        startActivity(evaluateShop);
                        break;
                    case 7:
                        Intent allot = new Intent(getActivity(), StockAllocationActivity.class);
                        startActivity(allot);
                        break;
                    default:
                        break;
                }
            }
        });
        // Created after both adapters, because the presenter callbacks write into them.
        presenter = new IndexPresenter(getActivity(), this);
        // Asked once per view creation whenever app notifications are turned off.
        if (!NotificationManagerCompat.from(getActivity().getApplicationContext()).areNotificationsEnabled()) {
            showNotificationDialog();
        }
        // The stored id is read with -1 as the missing marker. With an id of 42, loadIndex(42)
        // runs; with none, the text "-1" goes to loadHomeTodo.
        String id = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
        if (!id.equals("-1")) {
            presenter.loadIndex(Integer.parseInt(id));
        } else {
            presenter.loadHomeTodo(id, "1", "10", "1");
        }
    }

    private void setupRefresh() {
        swipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light
        );
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Marks this load as started by the gesture, so hideProgress knows to stop the
            // spinner.
            refreshing = true;
            int id = MyApplication.batteryPrefs.getInt("id", -1);
            presenter.loadTodoWithVersion(id);
        });
    }

    private boolean isAgent() {
        // True only when the stored is_agent equals 0; a missing value (-1) or any other number
        // selects the shop layout.
        return MyApplication.batteryPrefs.getInt("is_agent", -1) == 0;
    }

    private void requestPage() {
        // Same request as the fallback in setupViews, with the stored id sent as text.
        String id = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
        presenter.loadHomeTodo(id, "1", "10", "1");
    }

    /**
     * Callback after the agreement submission; it lifts the tap guards and then loads the page.
     */
    @Override
    public void onAgreeSuccess() {
        dataReady = true;
        requestPage();
    }

    @Override
    public void showStoreCode(StoreCodeInfoEntity result) {
        // shopName comes from showShopInfo and is still null if that callback has not run yet.
        storeQrCodeDialog = StoreQrCodeDialog.newInstance(result.getData().getQrcode(), result.getData().getShop_name(), shopName);
        storeQrCodeDialog.setClickListener(v -> storeQrCodeDialog.dismiss());
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Looks up any fragment tagged dialog in the child manager and queues its removal in ft.
        Fragment prev = fm.findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        storeQrCodeDialog.show(fm, "storeCodeDialog");
    }

    @Override
    public void showShopInfo(String strResult, String shopName) {
        // Replaces the placeholder title set in setupViews and keeps the shop name for the QR
        // dialog.
        title.setText(strResult);
        this.shopName = shopName;
    }

    @Override
    public void showArgument(ArgumentEntity arguResult) {
        final ArgumentEntity.DataBean agreeData = arguResult.getData();
        // Without agreement data no dialog is built and requestPage is not called.
        if (agreeData == null) {
            return;
        }
        // The privacy dialog is built when the terms are not yet accepted or a newer version of
        // them came out. It is kept in privacyDialog so the click guards above can show it again.
        // Otherwise the page loads at once.
        if (presenter.isAgree == 0 || presenter.version != presenter.latestVersion) {
            //未同意
            privacyDialog = PrivacyDialogFragment.newInstance(agreeData.getUrl(), presenter.isAgree == 1 ? "隐私政策更新条款" : "隐私政策");
            // Picks the version to record. With isAgree 0 and version 3 it sends "3"; with isAgree
            // 1, version 2 and latestVersion 3 it sends "3". If nothing differs, an empty string
            // is sent.
            privacyDialog.setOnConfirmListener(() -> {
                //确认
                String updateToVersion = "";
                if (presenter.isAgree == 0) {
                    updateToVersion = String.valueOf(presenter.version);
                } else {
                    if (presenter.version != presenter.latestVersion) {
                        //需要更新到最新version
                        updateToVersion = String.valueOf(presenter.latestVersion);
                    }
                }
                int id = MyApplication.batteryPrefs.getInt("id", -1);
                presenter.submitAgreement(String.valueOf(id), updateToVersion);
            });
            privacyDialog.setOnClickArguListener(() -> {
                Intent privacy = new Intent(getActivity(), LeaseArgumentActivity.class);
                privacy.putExtra("sign", "ysxy");
                startActivity(privacy);
            });
            // Declining the terms closes the whole host activity, so the home screen cannot be
            // used without agreeing.
            privacyDialog.setOnCancelListener(getActivity()::finish);
            // Shown on the activity's manager under the tag dialog, the same tag the click guards
            // use to reshow it.
            privacyDialog.show(getActivity().getSupportFragmentManager(), "dialog");
        } else {
            // Terms are already current: load the page without building a dialog, so dataReady
            // stays false but the guards pass.
            requestPage();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            //刷新
            int id = MyApplication.batteryPrefs.getInt("id", -1);
            presenter.loadTodoList(id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(IndexEvent messageEvent) {
        if (messageEvent.isRefresh()) {
            int id = MyApplication.batteryPrefs.getInt("id", -1);
            presenter.loadTodoWithVersion(id);
        }
    }

    @OnClick({R.id.right, R.id.head_pack_down_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right:
                // Requests the store code; the result arrives through showStoreCode.
                int userId = MyApplication.batteryPrefs.getInt("id", -1);
                presenter.loadStoreCode(userId);
                break;
            case R.id.head_pack_down_layout:
                // The icon and label are set from the state before the flip: a packed header gets
                // the add icon, an unpacked one the remove icon.
                if (headPacked) {
                    headPackDownImg.setImageResource(R.drawable.add_good);
                    headPackDownText.setText("展开");
                } else {
                    headPackDownImg.setImageResource(R.drawable.remove_good);
                    headPackDownText.setText("收起");
                }
                headPacked = !headPacked;
                headWaitingLayout.setVisibility(headPacked ? View.GONE : View.VISIBLE);
                swipeRefreshLayout.setVisibility(headPacked ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Shares the permission_dialog layout with the other prompts; confirming opens the system
     * notification settings through NotificationPageHelper with a weak reference to the activity.
     */
    private void showNotificationDialog() {
        //通知权限弹窗
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(50, 0, 50, 0);
        dialog.show();
        TextView title = view.findViewById(R.id.dialog_title);
        TextView content = view.findViewById(R.id.dialog_content);
        TextView btuCancle = view.findViewById(R.id.cancle);
        TextView btuConfirm = view.findViewById(R.id.confirm);
        title.setText("友情提示");
        content.setText("您的通知权限关闭，没有通知权限系统将无法给您推送消息");
        btuCancle.setText("取消");
        btuConfirm.setText("去授权");
        btuCancle.setOnClickListener(v -> dialog.dismiss());
        btuConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            //跳转系统设置页设置
            NotificationPageHelper.getInstance().openNotificationSetting(new WeakReference<>(getActivity()));
        });
    }

    @Override
    public void showVersion(VersionUpdateEntity versionResult) {
        // A response without data is ignored and no prompt appears.
        if (versionResult.getData() != null) {
            String remoteVersionName = versionResult.getData().getVersion();
            if (!installing) {
                // Compares the installed version name against the server's, part by part as
                // numbers. Nothing is prompted while an install is already under way.
                if (CommUtil.getInstance().compareVersionNames(JUtils.getAppVersionName(), remoteVersionName) < 0) {
                    // Example: a URL ending in /app-2.apk gives apkFileName app-2.apk. With no
                    // slash, lastIndexOf returns -1, so the whole URL becomes the name.
                    downloadUrl = versionResult.getData().getDownload_url();
                    apkFileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
                    // The same recycling cache folder that downloadFile writes into.
                    File file = new File(CommUtil.getInstance().getDiskCacheDir(getActivity().getApplicationContext(),
                            "recycling").getAbsolutePath());
                    // A missing or empty folder means nothing is cached, so the download prompt is
                    // shown.
                    if (file.isDirectory() && file.list().length > 0) {
                        File[] files = file.listFiles();
                        // Stops at the first file whose name matches. A match that passes
                        // isValidApk offers to install it; a match that fails, or no match at all,
                        // leaves apkDownloaded false.
                        for (File apk : files) {
                            if (apk.getName().equals(apkFileName)) {
                                if (isValidApk(apk)) {
                                    apkDownloaded = true;
                                    showUpdateDialog(false);
                                } else {
                                    apkDownloaded = false;
                                    KLog.d("apk", "安装包异常！");
                                }
                                break;
                            } else {
                                apkDownloaded = false;
                            }
                        }
                        // Reached with no matching file or an invalid match: the prompt offers a
                        // fresh download.
                        if (!apkDownloaded) {
                            showUpdateDialog(true);
                        }
                    } else {
                        showUpdateDialog(true);
                    }
                }
            }
        }
    }

    @Override
    public void showMessage(MessageEntity result) {
        if (result.getData() != null) {
            ArrayList<MessageEntity.DataBean.MsgListBean> messages = result.getData().getMsg_list();
            if (messages != null && !messages.isEmpty()) {
                // Shown only when the message list is non-null and non-empty.
                NoticeDialogFragment.newInstance(messages).show(getActivity().getSupportFragmentManager(), "dialog");
            }
        }
    }

    @Override
    public void showTodo(TodoEntity result) {
        // A response without data leaves the header as it was.
        TodoEntity.DataBean data = result.getData();
        if (data == null) {
            return;
        }
        int count = data.getCount();
        if (count == 0) {
            headNothingText.setVisibility(View.VISIBLE);
            headWaitingLayout.setVisibility(View.GONE);
            headPackLayout.setVisibility(View.GONE);
        } else {
            headNothingText.setVisibility(View.GONE);
            headWaitingLayout.setVisibility(View.GONE);
            headPackLayout.setVisibility(View.VISIBLE);
            headWaitingCount.setText(String.valueOf(count));
        }
        // headPacked is not reset here, so a header that was expanded earlier shows its list again
        // after this call.
        swipeRefreshLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        List<TodoEntity.DataBean.ItemsBean> todoList = data.getItems();
        // An empty or missing list leaves the adapter's old items in place.
        if (todoList != null && !todoList.isEmpty()) {
            ViewGroup.LayoutParams layoutParams = swipeRefreshLayout.getLayoutParams();
            // Each row is 70dp with 10dp gaps, capped at four rows. Two items give 2*70+10 =
            // 150dp; six items give 4*70+3*10 = 310dp, and the rest scroll.
            if (todoList.size() > 4) {
                layoutParams.height =
                        JUtils.dip2px(70f) * 4 + JUtils.dip2px(10f) * 3;
            } else {
                layoutParams.height =
                        JUtils.dip2px(70f) * todoList.size() + JUtils.dip2px(10f) * (todoList.size() - 1);
            }
            swipeRefreshLayout.setLayoutParams(layoutParams);
            headAdapter.setNewData(todoList);
        }
    }

    @Override
    public void hideProgress() {
        // Only loads started by a pull gesture stop the spinner; loads started elsewhere leave it
        // untouched.
        if (refreshing) {
            refreshing = false;
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Accepts the file only if it parses as a package, has this app's package name, and both it
     * and the installed app have non-empty signatures. Any exception counts as invalid.
     */
    private boolean isValidApk(File file) {
        try {
            Context context = getActivity();
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), PackageManager
                    .GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            if (info == null || !context.getPackageName().equals(info.packageName)) {
                return false;
            }
            // The signatures of the running app are the reference the archive must match.
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Compared as sets, so order and duplicates do not matter. Example: the archive signed
            // {A} with the installed app signed {A} passes; {A,B} against {A} fails.
            return new HashSet<>(Arrays.asList(info.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * needUpdate true offers a download; false offers to install the valid cached APK. The dialog
     * cannot be dismissed by back or an outside tap, so only its button closes it.
     */
    private void showUpdateDialog(boolean needUpdate) {
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(50, 0, 50, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        TextView title = view.findViewById(R.id.dialog_title);
        TextView content = view.findViewById(R.id.dialog_content);
        content.setGravity(Gravity.CENTER);
        // The two-button row is hidden and the single update button is shown instead.
        View btuLayout = view.findViewById(R.id.btu_layout);
        btuLayout.setVisibility(View.GONE);
        TextView btuUpdate = view.findViewById(R.id.update);
        btuUpdate.setVisibility(View.VISIBLE);
        title.setText("更新提示");
        if (needUpdate) {
            content.setText("应用现在有新的版本可供更新");
            btuUpdate.setText("升级");
        } else {
            content.setText("您已经下载过最新版本,请及时更新");
            btuUpdate.setText("立即更新");
        }
        // Both cases go through the storage permission request before downloading or installing.
        btuUpdate.setOnClickListener(v -> {
            dialog.dismiss();
            requestStoragePermission();
        });
    }

    /**
     * Used only on Android 8.0 and above, where each app needs the user's permission to install
     * packages.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void showUnknownSourceDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(50, 0, 50, 0);
        dialog.show();
        TextView title = view.findViewById(R.id.dialog_title);
        TextView content = view.findViewById(R.id.dialog_content);
        TextView btuCancle = view.findViewById(R.id.cancle);
        TextView btuConfirm = view.findViewById(R.id.confirm);
        title.setText("友情提示");
        content.setText("安装应用需要打开未知来源权限，请去设置中开启权限");
        btuCancle.setText("取消");
        btuConfirm.setText("去授权");
        btuCancle.setOnClickListener(v -> dialog.dismiss());
        btuConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            // The request code links the return from settings to onActivityResult, which retries
            // the install.
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), 0x19);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The install is retried whatever resultCode is. installApk checks the permission again
        // and shows this dialog once more if it is still off.
        if (requestCode == 0x19) {
            File file = new File(CommUtil.getInstance().getDiskCacheDir(
                    getActivity().getApplicationContext(), "recycling"), apkFileName);
            installApk(getActivity(), file);
        }

    }

    private void requestStoragePermission() {
        // The outcome goes to permissionListener, and rationaleListener runs if the permission was
        // refused before.
        AndPermission.with(this)
                .requestCode(100)
                .permission(Permission.STORAGE)
                .rationale(rationaleListener)
                .callback(permissionListener)
                .start();
    }

    /**
     * The host must be MainActivity because of the cast below; any other host throws
     * ClassCastException.
     */
    public void downloadApk(Context context, String url) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载安装包，请稍后");
        progressDialog.setTitle("版本升级");
        // The bar cannot be cancelled, so it stays until DownLoadTask dismisses it.
        progressDialog.show();
        DownLoadTask downLoadTask = new DownLoadTask((MainActivity) getActivity());
        downLoadTask.execute(url);
    }

    @SuppressLint("StaticFieldLeak")
    private class DownLoadTask extends AsyncTask<String, Integer, File> {
        private final WeakReference<MainActivity> activityRef;

        DownLoadTask(MainActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        protected File doInBackground(String... params) {
            try {
                // Any failure is logged and turned into a null result, which onDownloadResult
                // reports with a toast.
                return downloadFile(params[0], apkFileName, progressDialog);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * 这里是主线程,处理下载结果
         */
        @Override
        protected void onPostExecute(File result) {
            onDownloadResult(result);
        }

        /**
         * 下载结果,弹出安装界面
         */
        protected void onDownloadResult(File result) {
            // Dismissed before the activity check, so the bar closes even when the result is then
            // skipped.
            progressDialog.dismiss();
            MainActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (result != null) {
                // The downloaded file is checked again inside installApk before anything is
                // installed.
                installApk(getActivity(), result);
            } else {
                Toast.makeText(getActivity(), "下载apk文件出现异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 网络访问,下载文件并保存到缓存目录
     *
     * @param url 下载文件的url
     */
    @SuppressLint("DefaultLocale")
    private File downloadFile(String url, String fileName, ProgressDialog progressDialog) throws Exception {
        InputStream inStream = null;
        URL apkUrl = new URL(url);
        // The 5000 ms limit covers only opening the connection; no read timeout is set.
        HttpURLConnection urlConnection = (HttpURLConnection) apkUrl.openConnection();
        urlConnection.setConnectTimeout(5000);
        // getContentLength returns -1 when the server sends no length, so the bar's maximum is
        // then not meaningful.
        progressDialog.setMax(urlConnection.getContentLength());
        inStream = urlConnection.getInputStream();
        File file = new File(CommUtil.getInstance().getDiskCacheDir(getActivity().getApplicationContext(), "recycling"), fileName);
        // An existing folder is cleared first, so only the new APK remains; deleteRecursively
        // removes files but leaves folders in place.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        } else {
            deleteRecursively(file.getParentFile());
        }
        FileOutputStream outputStream = new FileOutputStream(file);
        BufferedInputStream bi = new BufferedInputStream(inStream);
        try {
            byte[] b = new byte[1024];
            int read = 0;
            int progress = 0;
            // Copies in 1024-byte chunks and updates the bar after each chunk.
            while ((read = bi.read(b)) != -1) {
                outputStream.write(b, 0, read);
                progress += read;
                progressDialog.setProgress(progress);
                // Example: after 1572864 of 5242880 bytes the label reads 1.50M/5.00M.
                float max = progressDialog.getMax() / 1024f / 1024f;
                progressDialog.setProgressNumberFormat(String.format("%.2fM/%.2fM", progress / 1024f / 1024f, max));
            }
        } finally {
            // The nested finally calls disconnect even if one of the close calls throws.
            try {
                outputStream.close();
                bi.close();
                inStream.close();
            } finally {
                urlConnection.disconnect();
            }
        }
        return file;
    }

    /**
     * Deletes every file under the given path, depth first. Folders themselves are never deleted,
     * and delete failures are not reported.
     */
    private void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File apkFile : files) {
                deleteRecursively(apkFile);
            }
        } else {
            file.delete();
        }
    }

    /**
     * 安装apk文件
     */
    private void installApk(Context context, File file) {
        // A null or invalid file stops here with the same toast that a failed download shows.
        if (file == null || !isValidApk(file)) {
            Toast.makeText(context, "下载apk文件出现异常", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the install actually starts, which also covers the case where the
        // unknown-source dialog is shown first.
        installing = true;
        // Below API 24 a plain file URI is passed. From API 24 file URIs may not leave the app, so
        // a FileProvider content URI is used instead.
        if (Build.VERSION.SDK_INT < 24) {
            installApkLegacy(context, file);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0 and above, the unknown-sources permission must be granted first,
            // otherwise the dialog sends the user to settings.
            if (!getActivity().getPackageManager().canRequestPackageInstalls()) {
                showUnknownSourceDialog();
            } else {
                installApkFileProvider(context, file);
            }
        } else {
            //android 7.x
            installApkFileProvider(context, file);
        }
    }

    private void installApkLegacy(Context context, File file) {
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The APK MIME type makes the system package installer handle the view intent.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void installApkFileProvider(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared as the package name plus .fileprovider,
        // or getUriForFile throws.
        Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() +
                ".fileprovider", file);
        // Grants the installer temporary read access to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before unbinding, so no event is handled after the bound views are released;
        // the presenter's subscriptions are cancelled as well.
        EventBus.getDefault().unregister(this);
        presenter.unsubscribe();
        unbinder.unbind();
        super.onDestroyView();
    }
}
