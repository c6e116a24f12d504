/*
 * Builds the request parameters for the app's server calls and hands each call back as an RxJava
 * Observable from one shared ApiModel. Most methods take the base map from
 * ParamModel.getInstance().getParams(), store it in the params field, add their own keys and pass
 * the map to a single ApiService method. The rest pass ints or strings straight into the service
 * method. The service comes from RetrofitUtils: createServiceWithProxy for most calls, and
 * createService for the verification code, login, product list, version and privacy calls, while
 * getYmzcDevice alone goes through CarRetrofitUtils with a signed map from CarParamModel. Every
 * request method composes its result with a new DefaultTransform and returns without subscribing,
 * so callers decide when the call starts, and the token read from the device identifier at
 * construction is reused by both login calls.
 */
package com.quadatro.biz.api;

import android.text.TextUtils;

import com.quadatro.biz.entity.AccountVerificEntity;
import com.quadatro.biz.entity.AgentBusinessEntity;
import com.quadatro.biz.entity.AlipayOrderParamEntity;
import com.quadatro.biz.entity.AppendAddressEntity;
import com.quadatro.biz.entity.ApplySubmitEntity;
import com.quadatro.biz.entity.ArgumentEntity;
import com.quadatro.biz.entity.BankCardEntity;
import com.quadatro.biz.entity.BankCardNewEntity;
import com.quadatro.biz.entity.BatteryInfoEntity;
import com.quadatro.biz.entity.BatteryStockEntity;
import com.quadatro.biz.entity.BuyOrderEntity;
import com.quadatro.biz.entity.CancelExitOrderReasonEntity;
import com.quadatro.biz.entity.CapitalnEntity;
import com.quadatro.biz.entity.CheckDeliverCarEntity;
import com.quadatro.biz.entity.CommissionDetailEntity;
import com.quadatro.biz.entity.CommissionInfoEntity;
import com.quadatro.biz.entity.CommissionWithoutEntity;
import com.quadatro.biz.entity.CreateOrderEntity;
import com.quadatro.biz.entity.DeliverGoodDetailEntity;
import com.quadatro.biz.entity.DepositDetailEntity;
import com.quadatro.biz.entity.DepositInfoEntity;
import com.quadatro.biz.entity.DeviceManagementEntity;
import com.quadatro.biz.entity.DeviceRepairEntity;
import com.quadatro.biz.entity.DiscountEntity;
import com.quadatro.biz.entity.EvaluateEntity;
import com.quadatro.biz.entity.FeeSettlementEntity;
import com.quadatro.biz.entity.GetAccessTokenEntity;
import com.quadatro.biz.entity.InventoryManagementEntity;
import com.quadatro.biz.entity.LeaseDiscountEntity;
import com.quadatro.biz.entity.LeaseOrderEntity;
import com.quadatro.biz.entity.LeaseOrderInfoEntity;
import com.quadatro.biz.entity.LoginEntity;
import com.quadatro.biz.entity.MaxBuyBackEntity;
import com.quadatro.biz.entity.MessageEntity;
import com.quadatro.biz.entity.MyProductEntity;
import com.quadatro.biz.entity.MyWalletEntity;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.OrderEntity;
import com.quadatro.biz.entity.OverdueBillEntity;
import com.quadatro.biz.entity.OverdueInfoEntity;
import com.quadatro.biz.entity.OverdueRepEntity;
import com.quadatro.biz.entity.PartEntity;
import com.quadatro.biz.entity.PayLogsEntity;
import com.quadatro.biz.entity.PrivacyArguEntity;
import com.quadatro.biz.entity.ProductAdminEntity;
import com.quadatro.biz.entity.ProductDescEntity;
import com.quadatro.biz.entity.ProductEntity;
import com.quadatro.biz.entity.ReasonInfoEntity;
import com.quadatro.biz.entity.RechargeEntity;
import com.quadatro.biz.entity.RecyclingBatteryEntity;
import com.quadatro.biz.entity.RentBillEntity;
import com.quadatro.biz.entity.RentBillInfoEntity;
import com.quadatro.biz.entity.RentTimeEntity;
import com.quadatro.biz.entity.RevenueDetailEntity;
import com.quadatro.biz.entity.RevenueStatisticsEntity;
import com.quadatro.biz.entity.RiderManageEntity;
import com.quadatro.biz.entity.SelectBrandEntity;
import com.quadatro.biz.entity.SellOrderEntity;
import com.quadatro.biz.entity.SettlementToPayEntity;
import com.quadatro.biz.entity.ShopingEntity;
import com.quadatro.biz.entity.ShoppingCarEntity;
import com.quadatro.biz.entity.SiteManageEntity;
import com.quadatro.biz.entity.StoreCodeInfoEntity;
import com.quadatro.biz.entity.StoreOrderEntity;
import com.quadatro.biz.entity.StoreSettingEntity;
import com.quadatro.biz.entity.ThreeCodeEntity;
import com.quadatro.biz.entity.TodoEntity;
import com.quadatro.biz.entity.UnReadEntity;
import com.quadatro.biz.entity.UnconfirmedEntity;
import com.quadatro.biz.entity.UserAddressEntity;
import com.quadatro.biz.entity.UserInfoEntity;
import com.quadatro.biz.entity.VersionUpdateEntity;
import com.quadatro.biz.entity.VideoCheckEntity;
import com.quadatro.biz.entity.YmzcDeviceEntity;
import com.quadatro.biz.util.CarParamModel;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.util.ParamModel;
import com.socks.library.KLog;

import java.util.Date;
import java.util.Map;

import rx.Observable;

/**
 * One instance serves all callers. The private constructor runs only through getInstance, so the
 * identifier lookup it performs happens once, and no code here reassigns token afterwards.
 */
public class ApiModel {
    /**
     * Reassigned at the start of every map-based request method and filled there before being
     * passed to the service in the same call. No method reads it after returning, so between calls
     * it simply holds whatever the last request put in it; build new requests from a freshly
     * assigned map, never from its leftover contents.
     */
    private Map<String, String> params;
    /**
     * Used only by getYmzcDevice, which resets it through CarParamModel before adding its single
     * key.
     */
    private Map<String, Object> carParams;
    /**
     * Set once by getInstance and never cleared, so the first construction (and its token) lasts
     * for the life of the class.
     */
    private static ApiModel instance;
    private ApiModel() {
        // The lookup is wrapped so that construction cannot fail. If getImei or nullToEmpty
        // throws, the stack trace is printed and token keeps its default null, which login and
        // quickLogin will then pass on unchanged.
        try {
            // Asks CommUtil for the device identifier that becomes the login token.
            String id=CommUtil.getInstance().getImei();
            // Normalized through CommUtil's nullToEmpty rather than the private helper below,
            // because this runs inside the constructor before any request method.
            token= CommUtil.getInstance().nullToEmpty(id);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Lazy creation with double-checked locking: the first caller builds the instance and later
     * callers get the same object back.
     */
    public static ApiModel getInstance(){
        // Fast path: once the instance exists, callers return it without taking the class lock.
        if(instance==null){
            synchronized (ApiModel.class){
                // Second check under the lock. A thread that was blocked while another thread
                // built the instance finds it already set here and does not build a second one, so
                // the constructor runs once.
                if(instance==null){
                    instance=new ApiModel();
                }
            }
        }
        return instance;
    }

    /**
     * Converts both null and the empty string to "" because TextUtils.isEmpty is true for either.
     * Any other value is returned unchanged, so a string of one space stays " ". It is used by
     * submitDeviceInspection, changeDeviceProduct, finishLeaseOrder, submitOrderMark,
     * transferProduct and reviewVideoCheck, only on the keys shown there.
     */
    private String nullToEmpty(String text){
        if(TextUtils.isEmpty(text)){
            return "";
        }
        return text;
    }

    /**
     * Requests a verification code for a mobile number. It adds the number plus the current time
     * in seconds to the base map and sends it through the plain createService client, not the
     * proxy one.
     */
    public Observable<NomalEntity> sendVerifyCode(String mobile) {
        params= ParamModel.getInstance().getParams();
        params.put("mobile",mobile);
        // The timestamp is taken at call time, so a retried request carries a new value.
        Date date = new Date();
        // Whole seconds since the epoch by long integer division, which truncates: a getTime() of
        // 5,999 ms gives t = 5. It is then turned into a string by concatenation with "".
        long t =date.getTime()/1000;
        params.put("t",t+"");
        // Uses createService like login, quickLogin, getProductList, checkVersionUpdate and
        // getPrivacyArgument, not createServiceWithProxy.
        return RetrofitUtils.getInstance()
                .createService(ApiService.class)

                .sendSeedCode(params)
                .compose(new DefaultTransform<>());
    }
    // Device identifier sent along with the login requests
    private String token;
    /**
     * Passes mobile, code, type and userType as separate arguments to the service's register call,
     * with token last. No ParamModel map is used, so nothing from the base parameters travels with
     * this request.
     */
    public Observable<LoginEntity> login(String mobile,String code,String type,String userType) {
        // token is whatever the constructor stored: the normalized device identifier, or null if
        // its lookup threw.
        return RetrofitUtils.getInstance()
                .createService(ApiService.class)

                .register(mobile,code,type,userType,token)
                .compose(new DefaultTransform<>());
    }

    /**
     * Same shape as login without userType; the four values go positionally to loginWithImei, with
     * token in the last place.
     */
    public Observable<LoginEntity> quickLogin(String mobile,String code,String type) {
        // Uses the plain createService client, like login.
        return RetrofitUtils.getInstance()
                .createService(ApiService.class)

                .loginWithImei(mobile,code,type,token)
                .compose(new DefaultTransform<>());
    }
    /**
     * The int user_id goes directly to getBusinessQrCode. The params field is left untouched by
     * this and every other int-argument method.
     */
    public Observable<StoreCodeInfoEntity> getStoreCodeInfo(int user_id) {
        // Proxy client, as for all user-scoped requests here.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getBusinessQrCode(user_id)
                .compose(new DefaultTransform<>());
    }

    /**
     * Fetches the business profile by passing the int user_id straight to getBusinessInfo.
     */
    public Observable<UserInfoEntity> getUserInfo(int user_id) {
        // No map is built, so keys from ParamModel are not part of this request.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getBusinessInfo(user_id)
                .compose(new DefaultTransform<>());
    }

    /**
     * 获取订单列表
     *
     * @param user_id
     * @param page
     * @return
     */
    public Observable<OrderEntity> getOrderList(int user_id,int page) {
        // Both ints go positionally to getRecycleOrderList, user_id first and page second, with no
        // conversion or bounds check here.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getRecycleOrderList(user_id,page)
                .compose(new DefaultTransform<>());
    }

    /**
     * 根据订单状态获取订单列表
     * @param user_id
     * @param status
     * @return
     */

    public Observable<OrderEntity> getOrderListByStatus(int user_id,int status) {
        // user_id and status go positionally to getRecycleOrderById. status is passed as an int,
        // unlike the string statuses the map-based methods send.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getRecycleOrderById(user_id,status)
                .compose(new DefaultTransform<>());
    }

    /**
     * Builds a recycle order from the contact and address strings and sends it to addRecycleOrder.
     * Each string is put into the map as given, without null or empty normalization.
     */
    public Observable<CreateOrderEntity> createOrder(String user_id, String weight,String phone, String name, String province, String city, String area, String address,String type,String data,String mark) {
        // Reassigning params here means the map used is the one ParamModel returns for this call;
        // nothing from an earlier request is reused deliberately.
        params= ParamModel.getInstance().getParams();
        params.put("user_id", user_id);
        params.put("name", name);
        params.put("phone", phone);
        // weight is sent as a string; it is not parsed or range-checked here.
        params.put("weight",weight);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("address", address);
        params.put("type",type);
        // data and mark are only sent for type "2"
        if("2".equals(type)) {
            // "2".equals(type) is null-safe, so a null type just skips this branch. For any type
            // other than "2" the data and mark keys are absent from the map altogether rather than
            // sent empty.
            params.put("data", data);
            params.put("mark", mark);
        }
        // The filled map goes to addRecycleOrder through the proxy client.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .addRecycleOrder(params)
                .compose(new DefaultTransform<>());
    }


    /**
     * Loads the saved addresses by passing the int user_id straight to getUserAddresses.
     */
    public Observable<UserAddressEntity> getUserAddress(int user_id) {
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getUserAddresses(user_id)
                .compose(new DefaultTransform<>());
    }


    /**
     * Sends the two ints positionally to the service's deleteUserAddress call, orderId first and
     * status second, as the code shows; the method name here and the endpoint name differ.
     */
    public Observable<NomalEntity> updateOrderStatus(int orderId, int status) {
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .deleteUserAddress(orderId,status)
                .compose(new DefaultTransform<>());
    }
    /**
     * Creates or updates an address. The id argument uses -1 as its marker for "no id", and every
     * other field is copied into the map as given.
     */
    public Observable<AppendAddressEntity> saveAddress(int id, String user_id, String name, String phone, String province, String city, String area, String address,String status) {
        params= ParamModel.getInstance().getParams();
        // Only -1 suppresses the id key; 0 and negative values other than -1 are still sent.
        if(id != -1) {
            // String.valueOf turns the int into its decimal text, so 37 is sent as "37".
            params.put("id", String.valueOf(id));
        }
        // Logs the id through KLog, including the -1 case.
        KLog.d("id","id="+id);
        // user_id arrives as a string here, unlike getUserAddress, which takes an int.
        params.put("user_id",user_id);
        params.put("name", name);
        params.put("phone", phone);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("address", address);
        // status is forwarded as given; it is not checked against any set of values here.
        params.put("status", status);
        // The map goes to addUserAddress for both the create case and the update case; only the
        // presence of id tells them apart.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .addUserAddress(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * Passes the int orderId and the string status positionally to cancelRecycleOrder.
     */
    public Observable<NomalEntity> updateStatus(int orderId, String status) {
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .cancelRecycleOrder(orderId, status)
                .compose(new DefaultTransform<>());
    }
    /**
     * Takes no arguments and sends no map; it uses the plain createService client, like the
     * verification code call.
     */
    public Observable<ProductEntity> getProductList() {
        return RetrofitUtils.getInstance()
                .createService(ApiService.class)
                .getRecycledProductInfo()
                .compose(new DefaultTransform<>());
    }
    /**
     * Passes the int user_id straight to getMallProducts.
     */
    public Observable<ShopingEntity> getShopInfo(int user_id) {
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getMallProducts(user_id)
                .compose(new DefaultTransform<>());
    }
    /**
     * json_str is handed to syncUserCartProducts exactly as received. Nothing here builds,
     * validates or escapes it, so the caller owns its format.
     */
    public Observable<NomalEntity> updateStoreInfo(int user_id,  String json_str) {
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .syncUserCartProducts(user_id,json_str)
                .compose(new DefaultTransform<>());
    }
    /**
     * Reads the cart list for the int user_id via getUserCartList.
     */
    public Observable<ShoppingCarEntity> getShoppingCart(int user_id) {
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getUserCartList(user_id)
                .compose(new DefaultTransform<>());
    }
    /**
     * Both ints go positionally to deleteUserCartProduct: user_id, then product_id.
     */
    public Observable<NomalEntity> removeCartItem(int user_id,int product_id) {
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .deleteUserCartProduct(user_id,product_id)
                .compose(new DefaultTransform<>());
    }
    /**
     * orderId is sent under order_id together with user_id and type, and the map goes to
     * confirmOrderPay.
     */
    public Observable<SettlementToPayEntity> getSettlementToPay(String user_id, String orderId,String type) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("order_id", orderId);
        params.put("type", type);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .confirmOrderPay(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * Both ints go positionally to getMallOrderItems: user_id, then status.
     */
    public Observable<BuyOrderEntity> getBuyOrders(int user_id,int status) {
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getMallOrderItems(user_id,status)
                .compose(new DefaultTransform<>());
    }
    /**
     * Nearly the same call as getBuyOrders, but the second int is a page and the endpoint is
     * getMallOrderItem (singular).
     */
    public Observable<BuyOrderEntity> getBuyOrderHistory(int user_id,int page) {
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getMallOrderItem(user_id,page)
                .compose(new DefaultTransform<>());
    }
    /**
     * Sends user_id and order_id positionally to the service's cancelMallOrder call.
     */
    public Observable<NomalEntity> confirmBuyOrder(int user_id,int order_id) {
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .cancelMallOrder(user_id,order_id)
                .compose(new DefaultTransform<>());
    }

    /**
     * Passes user_id and page straight to getUserPayLogs; paging is left to the caller.
     */
    public Observable<RevenueDetailEntity> getRevenueDetails(int user_id, int page){
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getUserPayLogs(user_id,page)
                .compose(new DefaultTransform<>());
    }
    /**
     * The int page is converted to a string.
     */
    public Observable<ProductAdminEntity> getAgentProducts(String user_id, String isOffShelf, String type,int page) {
        // isOffShelf is sent under is_off_shelf and type as given, so the caller chooses the shelf
        // filter.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("is_off_shelf", isOffShelf);
        params.put("type", type);
        params.put("page",String.valueOf(page));
        // The map goes to getAgentProducts; its name is the same as this method's, but it is the
        // service method.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getAgentProducts(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * Toggles a product's shelf state. status travels under is_off_shelf and product_id under
     * agent_product_id.
     */
    public Observable<NomalEntity> updateProductShelf( String user_id,String product_id,String status) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id", user_id);
        params.put("is_off_shelf",status);
        params.put("agent_product_id", product_id);
        // Sent to offAgentProduct whichever value status carries; the direction is decided by the
        // caller's status string.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .offAgentProduct(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * Sends price and stock as strings without parsing, so values such as "" or "-1" reach the
     * server unchanged.
     */
    public Observable<NomalEntity> addAgentProduct(String user_id, String product_id,   String price , String stock,String isOffShelf) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("is_off_shelf", isOffShelf);
        // product_id is stored under agent_product_id, the same key updateProductShelf uses.
        params.put("agent_product_id", product_id);
        params.put("price",price);
        params.put("stock",stock);
        // Despite this method's name, the map goes to editAgentProduct.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .editAgentProduct(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * user_id is sent as agent_user_id.
     */
    public Observable<RecyclingBatteryEntity> getRecyclingBatteries(String user_id,String order_id,String status, String page) {
        // The map holds agent_user_id, order_id, status and page, all as strings given by the
        // caller.
        params=ParamModel.getInstance().getParams();
        params.put("agent_user_id",user_id);
        params.put("order_id", order_id);
        params.put("status",status);
        params.put("page",page);
        // The map goes to getAgentRecycleOrders through the proxy client.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getAgentRecycleOrders(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * Sends user_id and order_id in a form map to cancelRecycleOrderByForm, as the code shows.
     */
    public Observable<NomalEntity> confirmOrder(String user_id, String orderId ) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("order_id", orderId);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .cancelRecycleOrderByForm(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * user_id is stored under agent_user_id, so this is the agent-side counterpart of
     * confirmOrder, sent to receiveAgentRecycleOrder.
     */
    public Observable<NomalEntity> agentConfirmOrder(String user_id, String order_id ) {
        params=ParamModel.getInstance().getParams();
        params.put("agent_user_id",user_id);
        params.put("order_id", order_id);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .receiveAgentRecycleOrder(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * The credential string is put into the map as given and checked by the server's
     * checkPayCredential; nothing here hashes or masks it.
     */
    public Observable<NomalEntity> verifyCredential(String user_id, String credential ) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("credential", credential);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .checkPayCredential(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * money is sent as a string under money, next to agent_mark. Nothing here formats or validates
     * the amount.
     */
    public Observable<NomalEntity> agentSubmitPayment(String user_id, String order_id, String money,String agentMark) {
        params=ParamModel.getInstance().getParams();
        params.put("agent_user_id",user_id);
        params.put("order_id", order_id);
        params.put("money",money);
        // agentMark is not normalized, so a null is put into the map as null.
        params.put("agent_mark",agentMark);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .confirmAgentRecycleOrderPay(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * Agent mall orders are paged by the caller's page string and filtered by status.
     */
    public Observable<SellOrderEntity> getSellOrders(String user_id, String status,String page) {
        params=ParamModel.getInstance().getParams();
        params.put("agent_user_id",user_id);
        params.put("status", status);
        params.put("page",page);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getAgentMallOrders(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * money is sent as real_amount.
     */
    public Observable<NomalEntity> payOrder( String user_id,String order_id, String payType,String money) {
        // The map holds agent_user_id, order_id, pay_type and real_amount, and goes to
        // receiveAgentMallOrder.
        params=ParamModel.getInstance().getParams();
        params.put("agent_user_id",user_id);
        params.put("order_id", order_id);
        params.put("pay_type",payType);
        params.put("real_amount",money);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .receiveAgentMallOrder(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * Sends agent_user_id and order_id to the service's sendAgentMallOrder call.
     */
    public Observable<NomalEntity> rejectOrder( String user_id,String order_id) {
        params=ParamModel.getInstance().getParams();
        params.put("agent_user_id",user_id);
        params.put("order_id", order_id);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .sendAgentMallOrder(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * Same four keys as getRecyclingBatteries, but the map goes to getFactoryRecycleOrders
     * instead.
     */
    public Observable<StoreOrderEntity> getStoreOrders(String user_id, String order_id,String status,String page) {
        params=ParamModel.getInstance().getParams();
        params.put("agent_user_id",user_id);
        params.put("order_id", order_id);
        params.put("status",status);
        params.put("page",page);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getFactoryRecycleOrders(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * des is sent as data and picStrs as imgs.
     */
    public Observable<NomalEntity> uploadAgentData( String user_id,String des ,String picStrs,String agentMark) {
        // user_id becomes agent_user_id here as well; picStrs is sent as one string, so any
        // joining of several images is done by the caller.
        params=ParamModel.getInstance().getParams();
        params.put("agent_user_id",user_id);
        params.put("data", des);
        params.put("imgs", picStrs);
        params.put("agent_mark",agentMark);
        // The map goes to addFactoryRecycleOrder.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .addFactoryRecycleOrder(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * busId is sent as car_id.
     */
    public Observable<NomalEntity> assignCar( String user_id, String orderId,  String carName, String carPhone,String busId,String mark,String imgs) {
        // Carries the carrier's name and phone, the car id, a mark and images for a factory order;
        // every value is copied as given.
        params=ParamModel.getInstance().getParams();
        params.put("agent_user_id",user_id);
        params.put("order_id", orderId);
        params.put("car_name",carName);
        params.put("car_phone",carPhone);
        params.put("car_id",busId);
        params.put("mark",mark);
        params.put("imgs",imgs);
        // The map goes to sendFactoryRecycleOrder.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .sendFactoryRecycleOrder(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * Only agent_user_id and order_id are sent, to confirmFactoryRecycleOrder.
     */
    public Observable<NomalEntity> finishOrder( String user_id, String order_id) {
        params=ParamModel.getInstance().getParams();
        params.put("agent_user_id",user_id);
        params.put("order_id", order_id);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .confirmFactoryRecycleOrder(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * Takes no user and sends no map; it uses the plain createService client and getLatestVersion.
     */
    public Observable<VersionUpdateEntity> checkVersionUpdate() {
        return RetrofitUtils.getInstance()
                .createService(ApiService.class)
                .getLatestVersion()
                .compose(new DefaultTransform<>());
    }
    /**
     * The int user_id goes straight to getWalletAmount.
     */
    public Observable<MyWalletEntity> getMyWallet(int user_id) {
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getWalletAmount(user_id)
                .compose(new DefaultTransform<>());
    }

    /**
     * Opens a personal account from sixteen identity and bank fields. Each one is put into the map
     * under a snake_case key, unchanged, and the map is sent to openJxBankAccount.
     */
    public Observable<NomalEntity> submitPersonalAccount(  String userId,String accountProperty,   String idType ,
                                                           String name, String phone,String gender,
                                                           String nationality, String birthDate,
                                                           String address, String idNo, String organ, String cardStartTime,
                                                           String cardEndTime, String cardFront,String cardBackend,
                                                           String bankNo) {
        // None of these fields are normalized, so the caller must supply every value it wants
        // sent; a null stays null in the map.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("account_property", accountProperty);
        params.put("id_type", idType);
        params.put("name",name);
        params.put("phone",phone);
        params.put("gender",gender);
        params.put("nationality",nationality);
        params.put("birth_date",birthDate);
        params.put("address",address);
        params.put("id_no",idNo);
        params.put("organ",organ);
        params.put("card_start_time",cardStartTime);
        params.put("card_end_time",cardEndTime);
        // cardFront and cardBackend are stored as the strings given; any upload of the images
        // happens before this call.
        params.put("card_front",cardFront);
        params.put("card_backend",cardBackend);
        params.put("bank_no",bankNo);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .openJxBankAccount(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * The int user_id goes straight to getCardList.
     */
    public Observable<BankCardEntity> getBankCard(int user_id) {
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getCardList(user_id)
                .compose(new DefaultTransform<>());
    }


    /**
     * bankCode is sent as primary_account to sendJxBankMsgCode.
     */
    public Observable<AccountVerificEntity> verifyAccount(String userId, String bankCode) {
        // Only user_id and primary_account are added on top of the base map.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("primary_account", bankCode);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .sendJxBankMsgCode(params)
                .compose(new DefaultTransform<>());
    }


    /**
     * bankAccount is sent as primary_account.
     */
    public Observable<RechargeEntity> recharge(  String userId, String amount, String bankAccount,String tradeNo,String verifyCode) {
        // Sends five strings, with amount kept as text exactly as the caller formatted it, and
        // verify_code the code the user received.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("amount", amount);
        params.put("primary_account", bankAccount);
        params.put("trade_no",tradeNo);
        params.put("verify_code",verifyCode);
        // Recharge goes to rechargeJxBank.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .rechargeJxBank(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * Builds exactly the same five keys as recharge, but sends them to withdrawJxBank.
     */
    public Observable<RechargeEntity> rechargeByCard( String userId,String amount,String bankAccount,String tradeNo, String verifyCode) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("amount", amount);
        params.put("primary_account", bankAccount);
        params.put("trade_no",tradeNo);
        params.put("verify_code",verifyCode);
        // Only the endpoint distinguishes this from recharge; the map contents are identical for
        // identical arguments.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .withdrawJxBank(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * setDefaultCard is sent as set_default.
     */
    public Observable<NomalEntity> bindPrimaryAccount( String userId, String bankAccount, String mobile,String setDefaultCard) {
        // mobile and primary_account are sent alongside set_default to addJxBankCard.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("primary_account", bankAccount);
        params.put("mobile", mobile);
        params.put("set_default",setDefaultCard);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .addJxBankCard(params)
                .compose(new DefaultTransform<>());
    }


    /**
     * bankId goes under primary_account, the same key bindPrimaryAccount uses for the account
     * number.
     */
    public Observable<NomalEntity> unbindAccount(  String userId, String bankId) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("primary_account", bankId);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .deleteJxBankCard(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * The chosen account goes under primary_account to setJxBankCard.
     */
    public Observable<NomalEntity> setPrimaryAccount(  String userId, String bank) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("primary_account", bank);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .setJxBankCard(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * Sends order_id, type and primary_account to the service's newOrderPay call, as the code
     * shows.
     */
    public Observable<NomalEntity> withdrawFunds(  String userId, String orderId, String type,String primaryAccount) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("order_id", orderId);
        params.put("type", type);
        params.put("primary_account",primaryAccount);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .newOrderPay(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * Lease orders are paged with page and count strings and scoped by biz_id.
     */
    public Observable<LeaseOrderEntity> getLeaseOrders(  String userId, String status, String page, String count, String bizId) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("status", status);
        params.put("page", page);
        params.put("count",count);
        params.put("biz_id",bizId);
        // The map goes to getBusinessLeaseOrders, the endpoint searchLeaseOrders also uses.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getBusinessLeaseOrders(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * Same endpoint and keys as getLeaseOrders, plus keywords.
     */
    public Observable<LeaseOrderEntity> searchLeaseOrders( String userId,String status, String page, String count, String bizId,String keywords) {
        // Builds the same five keys as getLeaseOrders, then adds keywords.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("status", status);
        params.put("page", page);
        params.put("count",count);
        params.put("biz_id",bizId);
        // keywords is not normalized, so an empty or null search term is forwarded as given.
        params.put("keywords",keywords);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getBusinessLeaseOrders(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * battery is sent as battery_ids. Only mark goes through nullToEmpty, so a null otherRemake is
     * sent as "".
     */
    public Observable<NomalEntity> submitDeviceInspection( String userId, String orderId, String productSn, String gpsCode, String imgs,String parts,String battery,String otherRemake) {
        // Records an inspection of a leased device: serial, tracker code, images, parts and
        // battery ids, all strings copied as given except mark.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("order_id", orderId);
        params.put("product_sn", productSn);
        params.put("gps_code",gpsCode);
        params.put("imgs",imgs);
        params.put("parts",parts);
        params.put("battery_ids",battery);
        // mark is the only value wrapped, so a null otherRemake goes out as "" while a null in any
        // other field stays null.
        params.put("mark",nullToEmpty(otherRemake));
        // The inspection map goes to sendBusinessLeaseOrder.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .sendBusinessLeaseOrder(params)
                .compose(new DefaultTransform<>());
    }
    public  Observable<LeaseOrderInfoEntity> getLeaseOrderInfo( String userId, String orderId) {
        // user_id and order_id go to getLeaseOrderInfo.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("order_id", orderId);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getLeaseOrderInfo(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * productSN is sent under product_sn and images under imgs.
     */
    public Observable<NomalEntity> submitProductImages( String userId ,String orderId, String productSN,String images) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("order_id", orderId);
        params.put("product_sn", productSN);
        params.put("imgs",images);
        // The map goes to finishLeaseOrderByBusiness.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .finishLeaseOrderByBusiness(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * Only user_id is added before the map goes to getBusinessCoupons.
     */
    public  Observable<LeaseDiscountEntity> getLeaseDiscounts(String userId) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getBusinessCoupons(params)
                .compose(new DefaultTransform<>());
    }


    /**
     * This endpoint uses currentPage, not page.
     */
    public  Observable<DiscountEntity> getDiscounts(String userId,String discountId, String isUsed,String currentPage,String count) {
        // discountId is sent under plan_id and isUsed under is_used, alongside currentPage and
        // count.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("plan_id",discountId);
        params.put("is_used",isUsed);
        params.put("currentPage",currentPage);
        params.put("count",count);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getBusinessCouponDetails(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * userKeyStr is sent under identifier, with both password entries passed unchanged. The client
     * does not compare pass and passCopy; both go to the server.
     */
    public Observable<NomalEntity> resetPassword( String userKeyStr, String code, String pass, String passCopy) {
        params=ParamModel.getInstance().getParams();
        params.put("identifier",userKeyStr);
        params.put("code", code);
        params.put("credential_new", pass);
        params.put("confirm_credential_new",passCopy);
        // type is always "mobile" here, matching the retrievePasswordByMobile endpoint below.
        params.put("type","mobile");
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .retrievePasswordByMobile(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * Sends the old and new credentials as given to modifyUserPassword, with no local comparison.
     */
    public Observable<NomalEntity> changeCredential( String user_id, String credentialOld, String credentialNew) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("credential_old",credentialOld);
        params.put("credential_new", credentialNew);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .modifyUserPassword(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * The page size is fixed at "10" whatever the caller wants.
     */
    public  Observable<RentBillEntity> getRentBills(String  user_id, String status, String  page, String  bizId) {
        // The caller chooses page and status while count is fixed.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("status",status);
        params.put("page",page);
        // The literal "10" overrides any count the caller might want; getRentBillsByOrder uses the
        // same value.
        params.put("count","10");
        params.put("biz_id",bizId);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getBusinessLeaseStatements(params)
                .compose(new DefaultTransform<>());
    }


    /**
     * Builds the same keys as getRentBills and adds order_id, sending both to
     * getBusinessLeaseStatements.
     */
    public  Observable<RentBillEntity> getRentBillsByOrder(String  user_id, String status, String  page, String  bizId,String orderId) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("status",status);
        params.put("page",page);
        // count is fixed at "10" here as well.
        params.put("count","10");
        params.put("biz_id",bizId);
        params.put("order_id",orderId);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getBusinessLeaseStatements(params)
                .compose(new DefaultTransform<>());
    }


    /**
     * Sends user_id, alias and order_id to getContentByAlias, the endpoint getArgumentByAlias
     * reaches with alias alone.
     */
    public  Observable<ArgumentEntity> getArgumentIdea(String  user_id, String alias, String  orderId) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("alias",alias);
        params.put("order_id",orderId);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getContentByAlias(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * The int userId goes straight to getStations.
     */
    public  Observable<SiteManageEntity> getSiteManage(int userId) {
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getStations(userId)
                .compose(new DefaultTransform<>());
    }
    /**
     * Both ints go positionally to getStationUsers: site id, then page.
     */
    public  Observable<RiderManageEntity> getRiderManage(int site_id,int page) {
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getStationUsers(site_id,page)
                .compose(new DefaultTransform<>());
    }

    /**
     * companyName is sent as company and idCode as code.
     */
    public  Observable<NomalEntity> createStation(String user_id,String  companyName, String  number, String name, String province, String city, String area, String street, String leader,String mobile,String idCode,String img) {
        // Creates a station from twelve strings, copied as given.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("company",companyName);
        params.put("number",number);
        params.put("name",name);
        params.put("province",province);
        params.put("city",city);
        params.put("area",area);
        params.put("street",street);
        params.put("leader",leader);
        params.put("mobile",mobile);
        params.put("code",idCode);
        // img is the station image string as given; the map goes to addStation.
        params.put("img",img);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .addStation(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * site_id is sent as station_id.
     */
    public  Observable<NomalEntity> addStationUser(String  userId, String  site_id, String name, String  mobile) {
        // The map holds user_id, name, mobile and station_id.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("name",name);
        params.put("mobile",mobile);
        params.put("station_id",site_id);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .addStationUser(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * stationUserId travels under station_user_id to delStationUser.
     */
    public  Observable<NomalEntity> removeStationUser(String  userId, String stationUserId) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("station_user_id",stationUserId);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .delStationUser(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * Sends reason and imgs with the order to the service's cancelFinishLeaseOrderByUser call.
     */
    public Observable<NomalEntity> reportOrderIssue( String userId, String orderId, String reason, String imgs) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("order_id",orderId);
        params.put("reason", reason);
        params.put("imgs",imgs);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .cancelFinishLeaseOrderByUser(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * meterCode goes under meter_code to putDeviceByBiz.
     */
    public Observable<NomalEntity> uploadMeterCode( String userId, String meterCode) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("meter_code",meterCode);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .putDeviceByBiz(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * Inventory is paged with page and count and filtered by type and biz_id.
     */
    public Observable<InventoryManagementEntity> getInventory( String userId, String  type, String  page, String count, String bizId) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("type",type);
        params.put("page",page);
        params.put("count",count);
        params.put("biz_id",bizId);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getDeviceListByBiz(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * Filters by type, biz_id and product_sn with no paging keys, and goes to
     * getInventoryDeviceList.
     */
    public Observable<InventoryManagementEntity> getInventoryRecords( String userId, String  type, String bizId, String productSn ) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("type",type);
        params.put("biz_id",bizId);
        params.put("product_sn",productSn);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getInventoryDeviceList(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * The code is sent under value, with type telling the server which kind of code it is.
     */
    public Observable<ThreeCodeEntity> getThreeCode(  String userId, String type, String code) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("type", type);
        params.put("value", code);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getThreeCodeInOne(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * Builds the same three keys as getThreeCode plus version, against the same getThreeCodeInOne
     * endpoint.
     */
    public Observable<ThreeCodeEntity> getThreeCodeVersion( String userId, String type, String code,String version) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("type", type);
        params.put("value", code);
        params.put("version",version);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getThreeCodeInOne(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * Sends product_sn and the new gps_code to putOldDeviceByBiz.
     */
    public Observable<NomalEntity> bindGpsCode( String userId, String productSn,String newGpsCode) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id", userId);
        params.put("product_sn", productSn);
        params.put("gps_code",newGpsCode);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .putOldDeviceByBiz(params)
                .compose(new DefaultTransform<>());
    }


    /**
     * Only user_id is added before calling getAgentBusinesses.
     */
    public Observable<AgentBusinessEntity> getAgentBusiness(String userId) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id", userId);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getAgentBusinesses(params)
                .compose(new DefaultTransform<>());
    }


    /**
     * Same endpoint as getAgentBusiness; name is sent under keyword.
     */
    public Observable<AgentBusinessEntity> searchAgentBusiness(String userId,String name) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id", userId);
        params.put("keyword",name);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getAgentBusinesses(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * typeKey and typeVal form a key/value filter sent as type_key and type_val, with page and
     * count chosen by the caller.
     */
    public  Observable<RentBillEntity> getFilteredRentBills(String  user_id, String status, String  typeKey, String  typeVal, String page,String count,String mode,String biz_id) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("status",status);
        params.put("type_key",typeKey);
        params.put("type_val",typeVal);
        params.put("page",page);
        params.put("count",count);
        // biz_id is included only when mode is exactly "agent", and the comparison is
        // case-sensitive. A null or empty mode, or "Agent", leaves the key out.
        if(!TextUtils.isEmpty(mode)&&"agent".equals(mode)) {
            params.put("biz_id", biz_id);
        }
        // The map goes to queryBizLeaseStatement.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .queryBizLeaseStatement(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * The int userId goes straight to getUnreadMsgCount.
     */
    public Observable<UnReadEntity> getUnreadCount(int userId) {
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getUnreadMsgCount(userId)
                .compose(new DefaultTransform<>());
    }

    /**
     * recomend is sent under the key recommend, with page and count.
     */
    public Observable<MessageEntity> getMessages( String userId , String page , String count , String recomend) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id", userId);
        params.put("page",page);
        params.put("count",count);
        params.put("recommend",recomend);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getMessageList(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * Same as getMessages but without the recommend key, so the map carries only user_id, page and
     * count.
     */
    public Observable<MessageEntity> getMessagesPage( String userId , String page , String count) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id", userId);
        params.put("page",page);
        params.put("count",count);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getMessageList(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * Both ints go positionally to markMessageRead; no map is built.
     */
    public Observable<NomalEntity> markMessageRead(int startPoint,int id) {
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .markMessageRead(startPoint,id)
                .compose(new DefaultTransform<>());
    }
    public  Observable<DeviceManagementEntity> getDeviceManagement(String  user_id, String productSn) {
        // user_id and product_sn go to getLatestDeviceGpsStatus.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("product_sn", productSn);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getLatestDeviceGpsStatus(params)
                .compose(new DefaultTransform<>());
    }
    public  Observable<DeviceRepairEntity> getDeviceRepair(String  user_id, String productSn) {
        // Same two keys as getDeviceManagement, sent to getLatestDeviceRepairLog instead.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("product_sn", productSn);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getLatestDeviceRepairLog(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * Queries device status through the separate CarRetrofitUtils client with a signed map instead
     * of the ParamModel map.
     */
    public Observable<YmzcDeviceEntity> getYmzcDevice(  String imei) {
        // carParams is reset through CarParamModel before use, so this call starts from whatever
        // base map resetParams returns.
        carParams= CarParamModel.getInstance().resetParams();
        // imei is added before signing, so it is part of the map that buildSignedParams receives.
        carParams.put("imei",imei);
        // The request sends the returned localParams, not carParams, so keys put into carParams
        // after this line would not be sent.
        Map<String,Object> localParams= CarParamModel.getInstance().buildSignedParams(carParams);
        // CarRetrofitUtils supplies the service here instead of RetrofitUtils.
        return CarRetrofitUtils.getInstance()
                .createService(ApiService.class)
                .getDeviceStatus(localParams)
                .compose(new DefaultTransform<>());
    }
    /**
     * remark is sent as mark and mLocalImage as img.
     */
    public Observable<NomalEntity> reportDeviceIssue( String userId, String productSn, String remark, String mLocalImage , String type) {
        // The map holds user_id, product_sn, mark, img and type.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("product_sn",productSn);
        params.put("mark", remark);
        params.put("img",mLocalImage);
        params.put("type",type);
        // Sent to createOrFinishDeviceRepairLog; the type value the caller passes is forwarded
        // unchanged.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .createOrFinishDeviceRepairLog(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * Builds the same three keys as bindGpsCode but sends them to changeDeviceGpsCode instead of
     * putOldDeviceByBiz.
     */
    public Observable<NomalEntity> bindDeviceGps( String userId, String productSn,String newGpsCode) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id", userId);
        params.put("product_sn", productSn);
        params.put("gps_code",newGpsCode);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .changeDeviceGpsCode(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * The int user_id goes straight to getBusinessIncome.
     */
    public Observable<CapitalnEntity> getCapitalDetail(int user_id) {
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getBusinessIncome(user_id)
                .compose(new DefaultTransform<>());
    }
    public  Observable<DepositDetailEntity> getDepositDetails(String  user_id, String type, String  page, String  count,String time) {
        // Deposit lines are paged and filtered by type and time, all sent as strings.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("type",type);
        params.put("page",page);
        params.put("count",count);
        params.put("time",time);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getBusinessDepositList(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * id selects one deposit entry at getDepositDetail.
     */
    public  Observable<DepositInfoEntity> getDepositInfo(String  user_id, String id) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("id",id);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getDepositDetail(params)
                .compose(new DefaultTransform<>());
    }

    public  Observable<CommissionDetailEntity> getCommissionDetails(String  user_id, String type, String  page, String count,String time) {
        // Same key set as getDepositDetails, sent to getBusinessIncomeList.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("type",type);
        params.put("page",page);
        params.put("count",count);
        params.put("time",time);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getBusinessIncomeList(params)
                .compose(new DefaultTransform<>());
    }

    public  Observable<CommissionInfoEntity> getCommissionInfo(String  user_id, String id) {
        // id selects one entry at getBonusDetail.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("id",id);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getBonusDetail(params)
                .compose(new DefaultTransform<>());
    }

    public  Observable<CommissionWithoutEntity> getWithoutCommissions(String  user_id, String type, String  page, String  count) {
        // Paged by page and count and filtered by type; the map goes to getWithdrawList.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("type",type);
        params.put("page",page);
        params.put("count",count);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getWithdrawList(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * Sends user_id and mobile to sendWithdrawSmsCode.
     */
    public  Observable<NomalEntity> changeMobile(String  user_id, String mobile) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("mobile",mobile);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .sendWithdrawSmsCode(params)
                .compose(new DefaultTransform<>());
    }


    public  Observable<ApplySubmitEntity> submitApplication(String  user_id, String ids, String  code, String  mobile,String bizCardId , String type) {
        // ids travels as one string under id_list, so the caller does any joining of several ids.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("id_list",ids);
        params.put("code",code);
        params.put("mobile",mobile);
        params.put("biz_card_id",bizCardId);
        params.put("type",type);
        // The map, with code, mobile, biz_card_id and type, goes to applyForWithdraw.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .applyForWithdraw(params)
                .compose(new DefaultTransform<>());
    }

    public  Observable<BankCardNewEntity> getBankCardNew(String  user_id, String type) {
        // type filters the withdrawal cards returned by getWithdrawCardList.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("type",type);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getWithdrawCardList(params)
                .compose(new DefaultTransform<>());
    }

    public Observable<NomalEntity> setDefaultCard(String  user_id, String cardId) {
        // cardId goes under card_id to setDefaultCard.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("card_id",cardId);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .setDefaultCard(params)
                .compose(new DefaultTransform<>());
    }

    public Observable<NomalEntity> deleteCard(String  userId, String cardId) {
        // Same two keys as setDefaultCard, sent to deleteCard.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("card_id",cardId);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .deleteCard(params)
                .compose(new DefaultTransform<>());
    }


    public Observable<NomalEntity> addBankCard(String  userId, String type, String  cardholder, String cardNo,String applySubmitBank,String is_default, String certify) {
        // cardholder is sent as holder and applySubmitBank as bank_name, while is_default and
        // certify pass through unchanged.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("type",type);
        params.put("holder",cardholder);
        params.put("card_no",cardNo);
        params.put("bank_name",applySubmitBank);
        params.put("is_default",is_default);
        params.put("certify",certify);
        // The map goes to addCard.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .addCard(params)
                .compose(new DefaultTransform<>());
    }

    public Observable<NomalEntity> removeWallet(String  userId, String wId) {
        // wId goes under w_id to cancelWithdraw.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("w_id",wId);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .cancelWithdraw(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * numberInv is sent as invoice_number, invoiceCountStr as invoice_amount and invoicePriceStr as
     * invoice_total.
     */
    public  Observable<NomalEntity> submitInvoice(String  userId, String wId, String  numberInv, String invoiceCode, String invoiceDate, String invoiceCountStr, String invoicePriceStr) {
        // Every invoice field is sent unchanged; invoiceDate keeps the caller's format.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("w_id",wId);
        params.put("invoice_number",numberInv);
        params.put("invoice_code",invoiceCode);
        params.put("invoice_date",invoiceDate);
        params.put("invoice_amount", invoiceCountStr);
        params.put("invoice_total",invoicePriceStr);
        // The map goes to fillInInvoice.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .fillInInvoice(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * The int user_id goes straight to getPartsList.
     */
    public Observable<PartEntity> getPart(int user_id) {
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getPartsList(user_id)
                .compose(new DefaultTransform<>());
    }

    public  Observable<NomalEntity> addParts(String  user_id, String parts) {
        // parts is one string under parts; saveParts receives it as given.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("parts",parts);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .saveParts(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * errorCode is passed as the single argument to queryRentTimesByProductSn.
     */
    public  Observable<RentTimeEntity> getRentTime(String errorCode) {
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .queryRentTimesByProductSn(errorCode)
                .compose(new DefaultTransform<>());

    }

    /**
     * lat is sent as shop_latitude.
     */
    public Observable<NomalEntity> submitBusinessInfo( String userId,String identify,   String phone ,
                                                           String shopName, String shopImg,String shopHeadImage,
                                                           String licenseImage, String shopProvince,
                                                           String shopCity, String shopArea, String shopAddress, String shopLongitude,
                                                           String lat, String name,String cardFront,
                                                           String cardBackend ,String corporation ,
                                                           String corporationIdcardFront,String corporationIdcardBack) {
        // Twenty strings are copied unchanged. shopLongitude goes under shop_longitude, while
        // updateShopDetail uses latitude and longitude for the same kind of value.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("identify", identify);
        params.put("phone", phone);
        params.put("shop_name",shopName);
        params.put("shop_img",shopImg);
        params.put("shop_head_image",shopHeadImage);
        params.put("license_image",licenseImage);
        params.put("shop_province",shopProvince);
        params.put("shop_city",shopCity);
        params.put("shop_area",shopArea);
        params.put("shop_address",shopAddress);
        params.put("shop_longitude",shopLongitude);
        params.put("shop_latitude",lat);
        params.put("name",name);
        params.put("card_front",cardFront);
        params.put("card_backend",cardBackend);
        params.put("corporation",corporation);
        params.put("corporation_idcard_front",corporationIdcardFront);
        params.put("corporation_idcard_back",corporationIdcardBack);
        // The map goes to addBusinessInfo.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .addBusinessInfo(params)
                .compose(new DefaultTransform<>());}

        public  Observable<RentBillInfoEntity> getRentBillInfo(String  userId, String leaseStatementId){
            // leaseStatementId goes under lease_statement_id to getBillDetail.
            params=ParamModel.getInstance().getParams();
            params.put("user_id",userId);
            params.put("lease_statement_id",leaseStatementId);
            return RetrofitUtils.getInstance()
                    .createServiceWithProxy(ApiService.class)
                    .getBillDetail(params)
                    .compose(new DefaultTransform<>());

        }

    public  Observable<BatteryStockEntity> getBatteryStock(String  userId, String bizId,String type,String page,String count){
        // Battery stock is paged with page and count and scoped by biz_id and type.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("biz_id",bizId);
        params.put("type",type);
        params.put("page",page);
        params.put("count",count);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getBatteryStockList(params)
                .compose(new DefaultTransform<>());

    }

    /**
     * The int userId goes straight to getBatteryDetail.
     */
    public Observable<BatteryInfoEntity> getBatteryInfo(int userId) {
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getBatteryDetail(userId)
                .compose(new DefaultTransform<>());
    }

    public  Observable<NomalEntity> setBatteryNotify(String  user_id, String batteryId, String  isNotify) {
        // isNotify goes under is_notify, and the map goes to setBatteryNotifySwitch.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("battery_id",batteryId);
        params.put("is_notify",isNotify);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .setBatteryNotifySwitch(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * Sends butteryId under the key buttery_id to the service's deleteBattery call, as the code
     * shows.
     */
    public  Observable<NomalEntity> bindBattery(String  user_id, String butteryId) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("buttery_id",butteryId);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .deleteBattery(params)
                .compose(new DefaultTransform<>());
    }


    /**
     * 添加器材
     * @param user_id
     * @param code
     * @param brand
     * @param type
     * @param date
     * @param flag
     * @return
     */
    public  Observable<NomalEntity> addBattery(String  user_id, String code ,String brand, String type,String date,String flag) {
        // date is sent under deadline and flag under notify.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("code",code);
        params.put("brand",brand);
        params.put("type",type);
        params.put("deadline",date);
        params.put("notify",flag);
        // The map goes to addBattery.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .addBattery(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * No user and no map; getBatteryBrands is called through the proxy client.
     */
    public  Observable<SelectBrandEntity> getBrands() {
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getBatteryBrands()
                .compose(new DefaultTransform<>());
    }

    /** 根据器材条码查找器材
     *
     * @param user_id
     * @param code
     * @param page
     * @param count
     * @return
     */

    public  Observable<BatteryStockEntity> getBatteryStockByCode(String  user_id, String code, String page, String count) {
        // code is matched by searchBatteryByCode, with page and count for paging.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("page",page);
        params.put("count",count);
        params.put("code",code);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .searchBatteryByCode(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * 获取门店设置信息
     * @param user_id
     * @return
     */
    public Observable<StoreSettingEntity> getStoreSetting(int user_id) {
        // The int user_id goes straight to getShopInfo.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getShopInfo(user_id)
                .compose(new DefaultTransform<>());
    }
    /**
     * Sends every store field, each first passed through CommUtil's nullToEmpty rather than the
     * private helper, to updateBusinessInfo.
     */
    public Observable<NomalEntity> updateShopDetail(  String user_id,
                                                      String manager,
                                                      String storeName,
                                                      String phone,
                                                      String storeStatus,
                                                      String province,
                                                      String city,
                                                      String area,
                                                      String address,
                                                      String lat,
                                                      String lng,
                                                      String mainPath,
                                                      String mediaPath) {
        // The same endpoint also serves updateRestStatus and updateRestStatusForBiz; only the keys
        // present differ.
        params = ParamModel.getInstance().getParams();
        params.put("user_id", CommUtil.getInstance().nullToEmpty(user_id));
        params.put("name", CommUtil.getInstance().nullToEmpty(manager));
        params.put("shop_name", CommUtil.getInstance().nullToEmpty(storeName));
        params.put("phone", CommUtil.getInstance().nullToEmpty(phone));
        // storeStatus is sent under is_rest.
        params.put("is_rest", CommUtil.getInstance().nullToEmpty(storeStatus));
        params.put("province", CommUtil.getInstance().nullToEmpty(province));
        params.put("city", CommUtil.getInstance().nullToEmpty(city));
        params.put("area", CommUtil.getInstance().nullToEmpty(area));
        params.put("address", CommUtil.getInstance().nullToEmpty(address));
        // The keys here are latitude and longitude, not the shop_-prefixed keys used by
        // submitBusinessInfo.
        params.put("latitude", CommUtil.getInstance().nullToEmpty(lat));
        params.put("longitude", CommUtil.getInstance().nullToEmpty(lng));
        params.put("shop_img", CommUtil.getInstance().nullToEmpty(mainPath));
        params.put("shop_head_image", CommUtil.getInstance().nullToEmpty(mediaPath));
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .updateBusinessInfo(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * Sends only user_id and is_rest to updateBusinessInfo, leaving every other store field out of
     * the map.
     */
    public Observable<NomalEntity> updateRestStatus(  String user_id,
                                                      String restStatus) {
        params = ParamModel.getInstance().getParams();
        params.put("user_id", CommUtil.getInstance().nullToEmpty(user_id));
        params.put("is_rest", CommUtil.getInstance().nullToEmpty(restStatus));
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .updateBusinessInfo(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * Adds biz_id to the two keys of updateRestStatus.
     */
    public Observable<NomalEntity> updateRestStatusForBiz(  String user_id,
                                                      String id,  String restStatus) {
        params = ParamModel.getInstance().getParams();
        params.put("user_id", CommUtil.getInstance().nullToEmpty(user_id));
        params.put("is_rest", CommUtil.getInstance().nullToEmpty(restStatus));
        // Unlike the two values above, id is not passed through CommUtil's nullToEmpty.
        params.put("biz_id",id);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .updateBusinessInfo(params)
                .compose(new DefaultTransform<>());
    }

    public Observable<NomalEntity> exchangeBattery(  String user_id,
                                                     String order_id,
                                                     String  type,
                                                     String buttery_ids,
                                                     String exchange_ids) {
        // buttery_ids and exchange_ids are each one string, so the caller joins any lists.
        params = ParamModel.getInstance().getParams();
        params.put("user_id", user_id);
        params.put("order_id", order_id);
        params.put("type", type);
        params.put("buttery_ids", buttery_ids);
        params.put("exchange_ids", exchange_ids);
        // The map goes to addLeaseBattery.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .addLeaseBattery(params)
                .compose(new DefaultTransform<>());
    }

    public  Observable<DeliverGoodDetailEntity> getDeliverGoodDetail(String  user_id, String order_id){
        // user_id and order_id go to getPartsDetail.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("order_id",order_id);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getPartsDetail(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * The int userId goes straight to getRefuseFinishReasons.
     */
    public  Observable<CancelExitOrderReasonEntity> getCancelReasons(int userId) {
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getRefuseFinishReasons(userId)
                .compose(new DefaultTransform<>());
    }

    public  Observable<RevenueStatisticsEntity> getRevenueStatistics(String user_id,
                                                 String type,
                                                 String val,
                                                 String page,
                                                 String count){
        // val is sent alongside type, page and count.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("val",val);
        params.put("type",type);
        params.put("page",page);
        params.put("count",count);
        // The map goes to getBusinessCommission.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getBusinessCommission(params)
                .compose(new DefaultTransform<>());
    }

    public  Observable<NomalEntity> bindProduct( String  user_id,
                                                 String letout_product_id,
                                                 String meter_codeValue,
                                                 String product_snValue,
                                                 String gps_codeValue,
                                                 String license_plate,
                                                   String remark){
        // letout_product_id is sent as product_id and remark as biz_mark.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("product_id",letout_product_id);
        params.put("meter_code",meter_codeValue);
        params.put("product_sn",product_snValue);
        params.put("gps_code",gps_codeValue);
        params.put("license_plate",license_plate);
        params.put("biz_mark",remark);
        // The map goes to putDeviceByBizAgain.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .putDeviceByBizAgain(params)
                .compose(new DefaultTransform<>());
    }

    public  Observable<NomalEntity> replaceProduct( String  userId,
                                                 String productSn,
                                                 String  newProductId,
                                                 String oldProductId,
                                                 String reason,
                                                 String imgsStr){
        // Carries both the new and the old product ids with the serial, a reason and images.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("product_sn", productSn);
        params.put("new_product_id",newProductId);
        params.put("old_product_id",oldProductId);
        params.put("reason",reason);
        params.put("imgs",imgsStr);
        // The map goes to changeDeviceProduct, the service's own method of that name.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .changeDeviceProduct(params)
                .compose(new DefaultTransform<>());
    }

    public  Observable<NomalEntity> setProductUpDown( String  userId,
                                                  String productId,
                                                  String  upDown){
        // upDown goes under up_down to upOrDownShelfProduct.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("product_id", productId);
        params.put("up_down",upDown);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .upOrDownShelfProduct(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * Only user_id is sent, so getBizProductInfo receives no filter.
     */
    public Observable<MyProductEntity> getMyProducts(String userId) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getBizProductInfo(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * onsale is sent under on_shelf on the same endpoint as getMyProducts.
     */
    public Observable<MyProductEntity> getProductsOnShelf(String userId, String onsale) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("on_shelf", onsale);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getBizProductInfo(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * id is sent under product_id on the same getBizProductInfo endpoint.
     */
    public  Observable<MyProductEntity> getProductById(String userId, String id) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("product_id",id);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getBizProductInfo(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * The int product_id goes straight to getLeaseProductDescription.
     */
    public  Observable<ProductDescEntity> getProductDesc(int product_id) {
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getLeaseProductDescription(product_id)
                .compose(new DefaultTransform<>());
    }





    /**
     * status goes with the order to checkUserCancelOrder.
     */
    public  Observable<NomalEntity> updateOrderState(String  userId,String  orderId,String status) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("order_id", orderId);
        params.put("status", status);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .checkUserCancelOrder(params)
                .compose(new DefaultTransform<>());
    }


    /**
     * count is sent with the product to setProductHiddenStock, as the code shows.
     */
    public  Observable<NomalEntity> purchaseProduct(String  userId,String  productId,String count) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("product_id", productId);
        params.put("count", count);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .setProductHiddenStock(params)
                .compose(new DefaultTransform<>());
    }


    public Observable<CheckDeliverCarEntity> checkDeliverCar(String user_id, String order_id, String product_sn) {
        // Sends user_id, order_id and product_sn to checkDeviceProductByOrderId.
        params=ParamModel.getInstance().getParams();
        params.put("user_id", user_id);
        params.put("order_id", order_id);
        params.put("product_sn", product_sn);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .checkDeviceProductByOrderId(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * bizMark goes under biz_mark to changeDeviceBizMark.
     */
    public Observable<NomalEntity> updateBizMark(String userId, String productSn, String bizMark) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id", userId);
        params.put("biz_mark",bizMark);
        params.put("product_sn", productSn);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .changeDeviceBizMark(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * The int user_id goes straight to getGpsToken.
     */
    public Observable<GetAccessTokenEntity> getAccessToken(int user_id) {
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getGpsToken(user_id)
                .compose(new DefaultTransform<>());
    }

    /**
     * Only meter_code and reason go through nullToEmpty, so a null there is sent as "". imgs is
     * sent as given.
     */
    public Observable<NomalEntity> changeDeviceProduct(String  userId, String  orderId, String  productSn, String gpsCode, String meterCode, String reason,String imgs) {
        // The map holds the order, serial and tracker code, and then the wrapped fields below.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("order_id", orderId);
        params.put("product_sn", productSn);
        params.put("gps_code",gpsCode);
        params.put("meter_code",nullToEmpty(meterCode));
        params.put("reason",nullToEmpty(reason));
        // imgs is not wrapped, so a null here stays null in the map.
        params.put("imgs",imgs);
        // The map goes to changeOrderProductSn.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .changeOrderProductSn(params)
                .compose(new DefaultTransform<>());
    }

    public Observable<EvaluateEntity> getEvaluations(String user_id, String orderId, String page,String count) {
        // Evaluations are paged with page and count for one order.
        params = ParamModel.getInstance().getParams();
        params.put("user_id", user_id);
        params.put("order_id", orderId);
        params.put("page", page);
        params.put("count",count);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getLeaseEvaluate(params)
                .compose(new DefaultTransform<>());
    }


    /**
     * The string user_id goes straight to getTodoList; no map is built.
     */
    public Observable<TodoEntity> getTodo(String user_id) {
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getTodoList(user_id)
                .compose(new DefaultTransform<>());
    }

    public Observable<UnconfirmedEntity> getUnconfirmed( String userId, String orderId) {
        // user_id and order_id go to getUnDoDetail.
        params=ParamModel.getInstance().getParams();
        params.put("user_id", userId);
        params.put("order_id", orderId);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getUnDoDetail(params)
                .compose(new DefaultTransform<>());
    }

    public Observable<OverdueBillEntity> getOverdueRepayments( String userId , String page , String count ,String biz_id) {
        // Paged with page and count and scoped by biz_id; the map goes to getOverdueBills.
        params=ParamModel.getInstance().getParams();
        params.put("user_id", userId);
        params.put("page",page);
        params.put("count", count);
        params.put("biz_id",biz_id);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getOverdueBills(params)
                .compose(new DefaultTransform<>());
    }


    public Observable<NomalEntity> submitReturn( String userId, String orderId, String type,String reason,String imgs) {
        // type, reason and imgs are sent as given to setUndoReason.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("order_id",orderId);
        params.put("type",type);
        params.put("reason",reason);
        params.put("imgs",imgs);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .setUndoReason(params)
                .compose(new DefaultTransform<>());
    }

    public Observable<FeeSettlementEntity> getFeeSettlement( String userId, String orderId) {
        // user_id and order_id go to getOverdueLoanInfo.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("order_id",orderId);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getOverdueLoanInfo(params)
                .compose(new DefaultTransform<>());
    }


    public Observable<AlipayOrderParamEntity> getAlipayOrderParam(String userId, String type,String orderId,String feeType) {
        // feeType is sent under fee_type, with type and order_id, to payCommonOrder.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("type",type);
        params.put("order_id",orderId);
        params.put("fee_type",feeType);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .payCommonOrder(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * A null reason is sent as an empty reason.
     */
    public Observable<NomalEntity> finishLeaseOrder( String userId, String orderId, String reason) {
        // The map goes to finishLeaseOrderByUser with the wrapped reason.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("order_id",orderId);
        params.put("reason",nullToEmpty(reason));
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .finishLeaseOrderByUser(params)
                .compose(new DefaultTransform<>());
    }

    public Observable<ReasonInfoEntity> getReasonInfo( String userId, String id) {
        // id is sent under ref_id to getUnDoReasonById.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("ref_id",id);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getUnDoReasonById(params)
                .compose(new DefaultTransform<>());
    }

    public Observable<OverdueInfoEntity> getOverdueInfo( String userId, String orderId) {
        // user_id and order_id go to getOverdueInfo.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("order_id",orderId);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getOverdueInfo(params)
                .compose(new DefaultTransform<>());
    }

    public Observable<PayLogsEntity> getPayLogs( String userId, String orderId) {
        // The same two keys go to getDeductionRecords.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("order_id",orderId);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getDeductionRecords(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * A null imgs is sent as empty imgs.
     */
    public Observable<NomalEntity> submitOrderMark( String userId, String orderId, String mark,String imgs) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("order_id",orderId);
        // mark itself is not wrapped, so only imgs is guaranteed non-null.
        params.put("mark",mark);
        params.put("imgs",nullToEmpty(imgs));
        // The map goes to addOverdueMark.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .addOverdueMark(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * A null reason becomes an empty reason.
     */
    public  Observable<NomalEntity> transferProduct(String  userId, String productSn, String  newBizUserId,  String reason) {
        // newBizUserId is sent under new_biz_user_id to allotDevice.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("product_sn", productSn);
        params.put("new_biz_user_id",newBizUserId);
        params.put("reason",nullToEmpty(reason));
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .allotDevice(params)
                .compose(new DefaultTransform<>());
    }

    public  Observable<NomalEntity> submitBizAmount(String user_id, String bizAmount,  String orderId,  String type,String productHandle) {
        // bizAmount goes under biz_amount as given text, with product_handle and type.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("biz_amount",bizAmount);
        params.put("order_id",orderId);
        params.put("type",type);
        params.put("product_handle",productHandle);
        // The map goes to buyBackLease.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .buyBackLease(params)
                .compose(new DefaultTransform<>());
    }

    public Observable<MaxBuyBackEntity> getMaxBuyBack( String userId, String productId, String orderId,  String type) {
        // Sends product_id, order_id and type to getHighestBuyBackPrice.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("product_id", productId);
        params.put("order_id",orderId);
        params.put("type",type);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getHighestBuyBackPrice(params)
                .compose(new DefaultTransform<>());
    }


    public  Observable<NomalEntity> cancelExitOrder( String userId,  String orderId) {
        // Only user_id and order_id go to cancelBuyBackLease.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("order_id",orderId);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .cancelBuyBackLease(params)
                .compose(new DefaultTransform<>());
    }

    public  Observable<NomalEntity> submitVersion( String userId,  String version) {
        // version goes to agreePrivacyPolicy with the user.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("version",version);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .agreePrivacyPolicy(params)
                .compose(new DefaultTransform<>());
    }

    public  Observable<ArgumentEntity> getArgumentByAlias(String  alias) {
        // Sends only alias, with no user_id, to getContentByAlias.
        params=ParamModel.getInstance().getParams();
        params.put("alias",alias);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getContentByAlias(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * No map is built; getLatestPrivacyPolicy is called through the plain createService client.
     */
    public  Observable<PrivacyArguEntity> getPrivacyArgument() {
        return RetrofitUtils.getInstance()
                .createService(ApiService.class)
                .getLatestPrivacyPolicy()
                .compose(new DefaultTransform<>());
    }
    public  Observable<VideoCheckEntity> getVideoChecks(String userId, String status, String page, String count) {
        // page, count and status filter the list returned by getVideoCheckList.
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("page", page);
        params.put("count",count);
        params.put("status",status);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getVideoCheckList(params)
                .compose(new DefaultTransform<>());
    }
    /**
     * id is sent as vca_id. A null reason becomes an empty reason.
     */
    public  Observable<NomalEntity> reviewVideoCheck(String userId, String id, String status, String reason) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",userId);
        params.put("vca_id", id);
        // status is sent under check_status.
        params.put("check_status",status);
        params.put("reason",nullToEmpty(reason));
        // The map goes to setCheckVca.
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .setCheckVca(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * Sends status, page and count to the service's getBuyBackList call; it is not the
     * getOverdueBills endpoint used by getOverdueRepayments.
     */
    public Observable<OverdueRepEntity> getOverdueBills(String user_id, String status, String page, String count) {
        params=ParamModel.getInstance().getParams();
        params.put("user_id",user_id);
        params.put("status", status);
        params.put("page",page);
        params.put("count",count);
        return RetrofitUtils.getInstance()
                .createServiceWithProxy(ApiService.class)
                .getBuyBackList(params)
                .compose(new DefaultTransform<>());
    }




}
