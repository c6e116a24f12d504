/*
 * Declares the merchant app's HTTP contract with its backend as a Retrofit service interface. Each
 * method names one endpoint path and sends its arguments as URL query parameters (GET) or as an
 * application/x-www-form-urlencoded body (POST). The response body is converted into the
 * com.quadatro.biz.entity class given as the method's generic type. Every method but one returns
 * an RxJava 1 Observable; loginCall returns a Call that is run with execute or enqueue. The
 * interface holds no state and fixes no call order. An implementation comes from Retrofit.create,
 * whose Retrofit instance supplies the base URL, the body converter and the RxJava call adapter
 * these return types require.
 */
package com.quadatro.biz.api;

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

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Paths are resolved against the Retrofit base URL. A path without a leading slash, such as
 * api/getStations.api or device/index/getdevicestatus, is appended to the base URL's own path. The
 * coupon-detail path begins with a slash, so it replaces that path from the host root. Several
 * methods share a path and differ only in arguments or Java name, so getDeviceListByBiz and
 * getInventoryDeviceList send identical requests. An Observable sends nothing until it is
 * subscribed, and each new subscriber sends a fresh request. A non-2xx status or a body the
 * converter cannot parse reaches the subscriber through onError, not onNext.
 */
public interface ApiService {
    /**
     * Takes no arguments, so every call builds the same GET request to the same URL, with no query
     * string. The reply is converted into ProductEntity, which means any change to that class's
     * fields changes how this response is parsed. Because the Observable is cold, subscribing
     * twice fetches the data twice rather than sharing one result. A caller that needs to reuse
     * the data across screens must cache the emitted entity itself.
     */
    @GET("api/getRecycledProductInformation.api")
    Observable<ProductEntity> getRecycledProductInfo();

    /**
     * The int argument is written into the query string under the wire name user_id. For example,
     * 42 produces api/getBusinessQrCode.api?user_id=42. A primitive int cannot be null, so the
     * parameter is always present; a value of 0 is still sent as user_id=0, and the server decides
     * what to do with it. The reply is parsed into StoreCodeInfoEntity, a type that no other
     * method in this interface returns.
     */
    @GET("api/getBusinessQrCode.api")
    Observable<StoreCodeInfoEntity> getBusinessQrCode(@Query("user_id") int user_id);

    /**
     * 请求经销商回收列表
     */
    @GET("api/getRecycleOrderInformation.api")
    Observable<OrderEntity> getRecycleOrderList(@Query("user_id") int user_id, @Query("page") int cur_page);

    /**
     * 经销商取消回收订单
     */
    @FormUrlEncoded
    @POST("api/cancelRecycleOrderInformation.api")
    Observable<NomalEntity> cancelRecycleOrder(@Field("user_id") int user_id, @Field("order_id") String order_id);

    /**
     * 获取电池最大租期{@model: com.quadatro.biz.entity.RentTimeEntity}
     */
    @GET("api/queryRentTimesByProductSn.api")
    Observable<RentTimeEntity> queryRentTimesByProductSn(@Query("product_sn") String product_sn);

    @FormUrlEncoded
    @POST("api/auth/login.api")
    Observable<LoginEntity> loginWithImei(@Field("identifier") String mobile, @Field("credential") String password,
                                          @Field("type") String login_type, @Field("imei") String imei);

    /**
     * 注册{@model : com.quadatro.biz.entity.LoginEntity}
     */
    @FormUrlEncoded
    @POST("api/auth/register.api")
    Observable<LoginEntity> register(@Field("identifier") String mobile, @Field("credential") String password,
                                     @Field("code") String code, @Field("type") String login_type,
                                     @Field("imei") String imei);

    /**
     * 请求验证码
     */
    @FormUrlEncoded
    @POST("api/auth/seedCode.api")
    Observable<NomalEntity> sendSeedCode(@FieldMap Map<String, String> fields);

    /**
     * 商户电池入库
     */
    @FormUrlEncoded
    @POST("api/putDeviceByBiz.api")
    Observable<NomalEntity> putDeviceByBizAgain(@FieldMap Map<String, String> fields);

    /**
     * 经销商更换在租电池型号
     */
    @FormUrlEncoded
    @POST("api/bizChangeDeviceProduct.api")
    Observable<NomalEntity> changeDeviceProduct(@FieldMap Map<String, String> fields);

    /**
     * 上下架商户商品
     */
    @FormUrlEncoded
    @POST("api/upOrDownShelfBizProduct.api")
    Observable<NomalEntity> upOrDownShelfProduct(@FieldMap Map<String, String> fields);

    @GET("api/getBizProductInfo.api")
    Observable<MyProductEntity> getBizProductInfo(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/bizCheckUserCancelOrder.api")
    Observable<NomalEntity> checkUserCancelOrder(@FieldMap Map<String, String> fields);

    /**
     * The request shape is the same as the other form posts: the caller's map becomes the form
     * body, and nothing in the signature limits which keys are sent. A missing or misspelled key
     * is therefore not caught on the client. It only shows up in the server's NomalEntity reply,
     * or in an HTTP error delivered to onError. A value such as a stock count must be converted to
     * a String before it goes into the map, since the map is typed Map<String, String>.
     */
    @FormUrlEncoded
    @POST("api/bizSetProductHiddenStock.api")
    Observable<NomalEntity> setProductHiddenStock(@FieldMap Map<String, String> fields);

    /**
     * A GET whose map entries become query parameters, so every value appears in the request URL
     * rather than in a body. The reply is converted into CheckDeliverCarEntity, a type that no
     * other method in this interface returns. Code that reads this response has to rely on that
     * class's fields matching the server's JSON. A field the converter cannot find is normally
     * left at its default value instead of failing the call.
     */
    @GET("api/getDeviceProductIdIsRightByOrderId.api")
    Observable<CheckDeliverCarEntity> checkDeviceProductByOrderId(@QueryMap Map<String, String> params);

    /**
     * Each map entry is sent URL-encoded as a form field, for example key=a%20b for the value "a
     * b". Escaping is therefore done here and must not be applied again by the caller, or the
     * server will receive doubly-encoded text. Like the other writes that return NomalEntity, the
     * emitted object only reports the server's verdict. The request is made once per subscription,
     * so resubscribing after an error repeats the change on the server.
     */
    @FormUrlEncoded
    @POST("api/changeDeviceBizMark.api")
    Observable<NomalEntity> changeDeviceBizMark(@FieldMap Map<String, String> fields);

    /**
     * A form-encoded POST built from the caller's map, using the same pattern as the other
     * changeXxx writes in this interface. Because the Observable is cold, the change is only
     * submitted when something subscribes. Keeping a reference to the Observable without
     * subscribing sends nothing, and subscribing twice submits the change twice. Retrofit's
     * rejection of null keys and values applies here too, so an absent value must be left out of
     * the map rather than mapped to null.
     */
    @FormUrlEncoded
    @POST("api/bizChangeOrderProductSn.api")
    Observable<NomalEntity> changeOrderProductSn(@FieldMap Map<String, String> fields);

    /**
     * 请求子订单审核结果{@model : com.quadatro.biz.entity.EvaluateEntity}
     */
    @GET("api/getLeaseEvaluate.api")
    Observable<EvaluateEntity> getLeaseEvaluate(@QueryMap Map<String, String> params);

    /**
     * 请求逾期子订单详细信息{@model : com.quadatro.biz.entity.UnconfirmedEntity}
     */
    @GET("api/getUnDoDetail.api")
    Observable<UnconfirmedEntity> getUnDoDetail(@QueryMap Map<String, String> params);

    /**
     * 请求逾期账单列表{@model : com.quadatro.biz.entity.OverdueBillEntity}
     */
    @GET("api/getOverdueList.api")
    Observable<OverdueBillEntity> getOverdueBills(@QueryMap Map<String, String> params);

    /**
     * 逾期管理界面提交逾期未处理原因
     */
    @FormUrlEncoded
    @POST("api/setUndoReasonByBiz.api")
    Observable<NomalEntity> setUndoReason(@FieldMap Map<String, String> fields);

    /**
     * The map becomes the query string of a GET, and the reply is parsed into FeeSettlementEntity,
     * not an entity named after overdue data. The declared generic type alone decides which class
     * the converter fills, so switching this method to another entity changes the parsing without
     * any change to the request. Each subscription refetches, so data shown after a payment is
     * current only if the caller subscribes again.
     */
    @GET("api/getOverdueLoanInfo.api")
    Observable<FeeSettlementEntity> getOverdueLoanInfo(@QueryMap Map<String, String> params);

    /**
     * This is the only method here whose reply is parsed into AlipayOrderParamEntity.
     * confirmOrderPay returns SettlementToPayEntity, and newOrderPay returns the generic
     * NomalEntity, so the three payment-related posts are handled by different response classes.
     * The map is sent as a URL-encoded form body. Each subscription posts again, so a retry
     * operator on this Observable repeats the payment request on the server.
     */
    @FormUrlEncoded
    @POST("api/commonOrderPay.api")
    Observable<AlipayOrderParamEntity> payCommonOrder(@FieldMap Map<String, String> fields);

    /**
     * 确认完成订单
     */
    @FormUrlEncoded
    @POST("api/finishLeaseOrderByUser.api")
    Observable<NomalEntity> finishLeaseOrderByUser(@FieldMap Map<String, String> fields);

    /**
     * 请求逾期账单原因{@model : com.quadatro.biz.entity.ReasonInfoEntity}
     */
    @GET("api/getUnDoReasonById.api")
    Observable<ReasonInfoEntity> getUnDoReasonById(@QueryMap Map<String, String> params);

    /**
     * 请求逾期支付界面的信息{@model : com.quadatro.biz.entity.OverdueInfoEntity}
     */
    @GET("api/getOverdueInfo.api")
    Observable<OverdueInfoEntity> getOverdueInfo(@QueryMap Map<String, String> params);

    /**
     * 请求逾期界面的扣款列表{@model : com.quadatro.biz.entity.PayLogsEntity}
     */
    @GET("api/getDeductionRecords.api")
    Observable<PayLogsEntity> getDeductionRecords(@QueryMap Map<String, String> params);

    /**
     * 商户进行逾期管理界面，点击未处理
     */
    @FormUrlEncoded
    @POST("api/addOverdueMark.api")
    Observable<NomalEntity> addOverdueMark(@FieldMap Map<String, String> fields);

    /**
     * 商户调配名下电池
     */
    @FormUrlEncoded
    @POST("api/deviceAllot.api")
    Observable<NomalEntity> allotDevice(@FieldMap Map<String, String> fields);

    /**
     * 商户提交回购申请表
     */
    @FormUrlEncoded
    @POST("api/buyBackActLease.api")
    Observable<NomalEntity> buyBackLease(@FieldMap Map<String, String> fields);

    /**
     * 获取最大回购金额{@model : com.quadatro.biz.entity.MaxBuyBackEntity}
     */
    @GET("api/getHighestBuyBackPriceByProductId.api")
    Observable<MaxBuyBackEntity> getHighestBuyBackPrice(@QueryMap Map<String, String> params);

    /**
     * 取消回购申请
     */
    @FormUrlEncoded
    @POST("api/cancelBuyBackActLease.api")
    Observable<NomalEntity> cancelBuyBackLease(@FieldMap Map<String, String> fields);

    /**
     * 商家同意隐私政策
     */
    @FormUrlEncoded
    @POST("api/agreeYszc.api")
    Observable<NomalEntity> agreePrivacyPolicy(@FieldMap Map<String, String> fields);

    /**
     * 请求设备车检列表{@model : com.quadatro.biz.entity.VideoCheckEntity}
     */
    @GET("api/getVcaCheckList.api")
    Observable<VideoCheckEntity> getVideoCheckList(@QueryMap Map<String, String> params);

    /**
     * A form-encoded POST whose body is built entirely from the caller's map, so the code being
     * written and the device it targets are whatever keys the caller supplies. Retrofit applies no
     * validation beyond rejecting null keys or values. The NomalEntity reply carries the server's
     * outcome. Network failures, non-2xx statuses and bodies that cannot be parsed all arrive
     * through onError and never produce an onNext.
     */
    @FormUrlEncoded
    @POST("api/changeDeviceGpsCode.api")
    Observable<NomalEntity> changeDeviceGpsCode(@FieldMap Map<String, String> fields);

    /**
     * 合伙人账户明细{@model : com.quadatro.biz.entity.DepositDetailEntity}
     */
    @GET("api/businessDepositList.api")
    Observable<DepositDetailEntity> getBusinessDepositList(@QueryMap Map<String, String> params);

    /**
     * 请求合伙人账户信息{@model : com.quadatro.biz.entity.DepositInfoEntity}
     */
    @GET("api/depositDetail.api")
    Observable<DepositInfoEntity> getDepositDetail(@QueryMap Map<String, String> params);

    /**
     * 佣金明细{@model : com.quadatro.biz.entity.CommissionDetailEntity}
     */
    @GET("api/businessIncomeList.api")
    Observable<CommissionDetailEntity> getBusinessIncomeList(@QueryMap Map<String, String> params);

    /**
     * 请求佣金信息{@model : com.quadatro.biz.entity.CommissionInfoEntity}
     */
    @GET("api/bonusDetail.api")
    Observable<CommissionInfoEntity> getBonusDetail(@QueryMap Map<String, String> params);

    /**
     * 请求提现记录{@model : com.quadatro.biz.entity.CommissionWithoutEntity}
     */
    @GET("api/withdrawList.api")
    Observable<CommissionWithoutEntity> getWithdrawList(@QueryMap Map<String, String> params);

    /**
     * 给提现申请发送验证码
     */
    @FormUrlEncoded
    @POST("api/withdrawSendSmsCode.api")
    Observable<NomalEntity> sendWithdrawSmsCode(@FieldMap Map<String, String> fields);

    /**
     * 提交提现申请
     */
    @FormUrlEncoded
    @POST("api/applyForWithdraw.api")
    Observable<ApplySubmitEntity> applyForWithdraw(@FieldMap Map<String, String> fields);

    /**
     * 请求提现银行卡信息{@model : com.quadatro.biz.entity.BankCardNewEntity}
     */
    @GET("api/withdrawCardList.api")
    Observable<BankCardNewEntity> getWithdrawCardList(@QueryMap Map<String, String> params);

    /**
     * 设置默认银行卡
     */
    @FormUrlEncoded
    @POST("api/setDefaultCard.api")
    Observable<NomalEntity> setDefaultCard(@FieldMap Map<String, String> fields);

    /**
     * 删除银行卡
     */
    @FormUrlEncoded
    @POST("api/deleteCard.api")
    Observable<NomalEntity> deleteCard(@FieldMap Map<String, String> fields);

    /**
     * 添加银行卡
     */
    @FormUrlEncoded
    @POST("api/addCard.api")
    Observable<NomalEntity> addCard(@FieldMap Map<String, String> fields);

    /**
     * 取消申请提现
     */
    @FormUrlEncoded
    @POST("api/cancelWithdraw.api")
    Observable<NomalEntity> cancelWithdraw(@FieldMap Map<String, String> fields);

    /**
     * 填写发票信息
     */
    @FormUrlEncoded
    @POST("api/fillInInvoice.api")
    Observable<NomalEntity> fillInInvoice(@FieldMap Map<String, String> fields);

    /**
     * 配件仓库，配件出库
     */
    @FormUrlEncoded
    @POST("api/saveParts.api")
    Observable<NomalEntity> saveParts(@FieldMap Map<String, String> fields);

    /**
     * 填写商户基本信息
     */
    @FormUrlEncoded
    @POST("api/addBusinessInfo.api")
    Observable<NomalEntity> addBusinessInfo(@FieldMap Map<String, String> fields);

    /**
     * 请求账单详情{@model : com.quadatro.biz.entity.RentBillInfoEntity}
     */
    @GET("api/billDetail.api")
    Observable<RentBillInfoEntity> getBillDetail(@QueryMap Map<String, String> params);

    /**
     * 商户电池管理界面{@model : com.quadatro.biz.entity.BatteryStockEntity}
     */
    @GET("api/bizButteryList.api")
    Observable<BatteryStockEntity> getBatteryStockList(@QueryMap Map<String, String> params);

    /**
     * 电池管理界面打开、关闭提醒{@model : com.quadatro.biz.entity.NomalEntity}
     */
    @FormUrlEncoded
    @POST("api/batteryNotifySwitch.api")
    Observable<NomalEntity> setBatteryNotifySwitch(@FieldMap Map<String, String> fields);

    /**
     * 删除电池
     */
    @FormUrlEncoded
    @POST("api/bizDelButtery.api")
    Observable<NomalEntity> deleteBattery(@FieldMap Map<String, String> fields);

    /**
     * 添加电池
     */
    @FormUrlEncoded
    @POST("api/bizAddButtery.api")
    Observable<NomalEntity> addBattery(@FieldMap Map<String, String> fields);

    /**
     * 根据编码搜索电池{@model : com.quadatro.biz.entity.BatteryStockEntity}
     */
    @GET("api/searchBatteryByCode.api")
    Observable<BatteryStockEntity> searchBatteryByCode(@QueryMap Map<String, String> params);

    /**
     * 更新商户基本信息
     */
    @FormUrlEncoded
    @POST("api/businessUpdateInfo.api")
    Observable<NomalEntity> updateBusinessInfo(@FieldMap Map<String, String> fields);

    /**
     * 商户管理界面，添加租赁电池
     */
    @FormUrlEncoded
    @POST("api/bizAddLeaseButtery.api")
    Observable<NomalEntity> addLeaseBattery(@FieldMap Map<String, String> fields);

    /**
     * 配件详情界面
     */
    @GET("api/bizGetPartsDetail.api")
    Observable<DeliverGoodDetailEntity> getPartsDetail(@QueryMap Map<String, String> params);

    /**
     * 请求合伙人概览{@model : com.quadatro.biz.entity.RevenueStatisticsEntity}
     */
    @GET("api/getBusinessCommission.api")
    Observable<RevenueStatisticsEntity> getBusinessCommission(@QueryMap Map<String, String> params);

    /**
     * 获取远程最新的版本号{@model : com.quadatro.biz.entity.VersionUpdateEntity}
     */
    @GET("api/getLatestVersion.api")
    Observable<VersionUpdateEntity> getLatestVersion();

    /**
     * 请求商家信息-->通过userId{@model : com.quadatro.biz.entity.UserInfoEntity}
     */
    @GET("api/getBusinessInformation.api")
    Observable<UserInfoEntity> getBusinessInfo(@Query("user_id")  int user_id);

    /**
     * 根据ID请求回收列表{@model: com.quadatro.biz.entity.OrderEntity}
     */
    @GET("api/getRecycleOrderInformation.api")
    Observable<OrderEntity> getRecycleOrderById(@Query("user_id") int user_id, @Query("order_id") int order_id);

    /**
     * 同步购物车数据到服务器
     * @param cartJson 用户购物车json数据
     */
    @FormUrlEncoded
    @POST("api/syncUserCartProduct.api")
    Observable<NomalEntity> syncUserCartProducts(@Field("user_id") int user_id, @Field("data") String cartJson);

    /**
     * 请求待办列表信息{@model : com.quadatro.biz.entity.TodoEntity}
     */
    @GET("api/getBizToDoList.api")
    Observable<TodoEntity> getTodoList(@Query("user_id")String id);

    /**
     * 经销商添加订单{@model : com.quadatro.biz.entity.CreateOrderEntity}
     */
    @FormUrlEncoded
    @POST("api/addRecycleOrderInformation.api")
    Observable<CreateOrderEntity> addRecycleOrder(@FieldMap Map<String, String> fields);

    /**
     * 设置车检
     */
    @FormUrlEncoded
    @POST("api/setCheckVcaByBiz.api")
    Observable<NomalEntity> setCheckVca(@FieldMap Map<String, String> fields);

    /**
     * 请求回购列表{@model : com.quadatro.biz.entity.OverdueRepEntity}
     */
    @GET("api/getBizBuyBackList.api")
    Observable<OverdueRepEntity> getBuyBackList(@QueryMap Map<String, String> params);

    /**
     * 请求电池状态{@model : com.quadatro.biz.entity.YmzcDeviceEntity}
     */
    @FormUrlEncoded
    @POST("device/index/getdevicestatus")
    Observable<YmzcDeviceEntity> getDeviceStatus(@FieldMap Map<String, Object> fields);

    /**
     * 请求电池品牌{@model : com.quadatro.biz.entity.SelectBrandEntity}
     */
    @GET("api/getButteryBrand.api")
    Observable<SelectBrandEntity> getBatteryBrands();

    /**
     * 请求地址列表 {@model : com.quadatro.biz.entity.UserAddressEntity}
     */
    @GET("api/getUserAddressInformation.api")
    Observable<UserAddressEntity> getUserAddresses(@Query("user_id") int user_id);

    /**
     * 删除用户地址
     */
    @FormUrlEncoded
    @POST("api/delUserAddressInformation.api")
    Observable<NomalEntity> deleteUserAddress(@Field("id") int id, @Field("user_id") int user_id);

    /**
     * 添加用户地址{@model : com.quadatro.biz.entity.AppendAddressEntity}
     */
    @FormUrlEncoded
    @POST("api/addUserAddressInformation.api")
    Observable<AppendAddressEntity> addUserAddress(@FieldMap Map<String,String> fields);

    /**
     * 请求隐私政策内容{@model : com.quadatro.biz.entity.PrivacyArguEntity}
     */
    @GET("api/getLatestYszc.api")
    Observable<PrivacyArguEntity> getLatestPrivacyPolicy();

    /**
     * 商城商品列表{@model : com.quadatro.biz.entity.ShopingEntity}
     */
    @GET("api/getMallProductInformation.api")
    Observable<ShopingEntity> getMallProducts(@Query("user_id") int user_id);

    /**
     * 从服务器购物车删除指定商品
     */
    @FormUrlEncoded
    @POST("api/deleteUserCartProduct.api")
    Observable<NomalEntity> deleteUserCartProduct(@Field("user_id") int user_id, @Field("product_id") int productId);

    /**
     * 确认支付{@model : com.quadatro.biz.entity.SettlementToPayEntity}
     */
    @FormUrlEncoded
    @POST("api/confirmOrderPay.api")
    Observable<SettlementToPayEntity> confirmOrderPay(@FieldMap Map<String,String> fields);

    /**
     * 请求购物车数据
     */
    @GET("api/getUserCartList.api")
    Observable<ShoppingCarEntity> getUserCartList(@Query("user_id") int user_id);

    /**
     * 请求商城商品订单信息{@model : com.quadatro.biz.entity.BuyOrderEntity}
     */
    @GET("api/getMallOrderItems.api")
    Observable<BuyOrderEntity> getMallOrderItems(@Query("user_id") int userId, @Query("page") int page);

    /**
     * 请求商户商品列表{@model : com.quadatro.biz.entity.ProductAdminEntity}
     */
    @GET("api/getAgentProductInfo.api")
    Observable<ProductAdminEntity> getAgentProducts(@QueryMap Map<String,String> params);

    /**
     * 查询商户钱包余额{@model com.quadatro.biz.entity.MyWalletEntity}
     */
    @GET("api/getWalletAmount.api")
    Observable<MyWalletEntity> getWalletAmount(@Query("user_id") int userId);

    /**
     * 根据订单ID请求商城订单
     */
    @GET("api/getMallOrderItems.api")
    Observable<BuyOrderEntity> getMallOrderItem(@Query("user_id") int userId, @Query("order_id") int orderId);

    /**
     * 下架商户商品{@model : com.quadatro.biz.entity.NomalEntity}
     */
    @FormUrlEncoded
    @POST("api/offAgentProductInfo.api")
    Observable<NomalEntity> offAgentProduct(@FieldMap Map<String,String> fields);

    /**
     * 获取银行卡列表{@model : com.quadatro.biz.entity.BankCardEntity}
     */
    @GET("api/getCardList.api")
    Observable<BankCardEntity> getCardList(@Query("user_id")int userId);

    /**
     * 取消商城订单信息
     */
    @FormUrlEncoded
    @POST("api/cancelMallOrder.api")
    Observable<NomalEntity> cancelMallOrder(@Field("user_id") int user_id, @Field("order_id") int order_id);

    /**
     * 编辑商品信息
     */
    @FormUrlEncoded
    @POST("api/editAgentProductInfo.api")
    Observable<NomalEntity> editAgentProduct(@FieldMap Map<String,String> fields);

    /**
     * 请求站点列表{@model : com.quadatro.biz.entity.SiteManageEntity}
     */
    @GET("api/getStations.api")
    Observable<SiteManageEntity> getStations(@Query("user_id") int user_id);

    /**
     * 请求全部交易记录{@model : com.quadatro.biz.entity.RevenueDetailEntity}
     */
    @GET("api/getUserPayLog.api")
    Observable<RevenueDetailEntity> getUserPayLogs(@Query("user_id") int userId, @Query("page") int curPage);

    /**
     * 商户查找回收订单{@model : com.quadatro.biz.entity.RecyclingBatteryEntity}
     */
    @GET("api/getAgentRecycleOrderInformation.api")
    Observable<RecyclingBatteryEntity> getAgentRecycleOrders(@QueryMap Map<String,String> params);

    /**
     * 查询未读消息数量
     */
    @GET("api/getUnreadMsgCount.api")
    Observable<UnReadEntity> getUnreadMsgCount(@Query("user_id") int userId);

    /**
     * 查询站点名下骑手列表{@model: com.quadatro.biz.entity.RiderManageEntity}
     */
    @GET("api/getStationUsers.api")
    Observable<RiderManageEntity> getStationUsers(@Query("user_id") int userId, @Query("station_id") int stationId);

    /**
     * 经销商取消回收订单
     */
    @FormUrlEncoded
    @POST("api/cancelRecycleOrderInformation.api")
    Observable<NomalEntity> cancelRecycleOrderByForm(@FieldMap Map<String,String> fields);

    /**
     * 查询商户收入{@model : com.quadatro.biz.entity.CapitalnEntity}
     */
    @GET("api/businessIncome.api")
    Observable<CapitalnEntity> getBusinessIncome(@Query("user_id") int userId);

    /**
     * 将未读消息标记为已读
     */
    @FormUrlEncoded
    @POST("api/markMsg.api")
    Observable<NomalEntity> markMessageRead(@Field("user_id") int userId, @Field("message_id") int messageId);

    /**
     * 商户接下回收订单
     */
    @FormUrlEncoded
    @POST("api/receiveAgentRecycleOrder.api")
    Observable<NomalEntity> receiveAgentRecycleOrder(@FieldMap Map<String,String> fields);

    /**
     * 请求商家配件仓库{@model : com.quadatro.biz.entity.PartEntity}
     */
    @GET("api/partsList.api")
    Observable<PartEntity> getPartsList(@Query("user_id") int userId);

    /**
     * 商户核对支付凭证
     */
    @FormUrlEncoded
    @POST("api/checkPayCredential.api")
    Observable<NomalEntity> checkPayCredential(@FieldMap Map<String,String> fields);

    /**
     * 请求电池详情{@model : com.quadatro.biz.entity.BatteryInfoEntity}
     */
    @GET("api/bizButteryDetail.api")
    Observable<BatteryInfoEntity> getBatteryDetail(@Query("buttery_id") int batteryId);

    /**
     * 商户点击确认付款
     */
    @FormUrlEncoded
    @POST("api/agentConfirmRecycleOrderPay.api")
    Observable<NomalEntity> confirmAgentRecycleOrderPay(@FieldMap Map<String,String> fields);

    /**
     * 请求商家店铺设置{@model : com.quadatro.biz.entity.StoreSettingEntity}
     */
    @GET("api/getShopInfoNew.api")
    Observable<StoreSettingEntity> getShopInfo(@Query("user_id") int userId);

    /**
     * 商户查找商城订单{@model : com.quadatro.biz.entity.SellOrderEntity}
     */
    @GET("api/getAgentMallOrderInformation.api")
    Observable<SellOrderEntity> getAgentMallOrders(@QueryMap Map<String,String> params);

    /**
     * 请求拒绝完成订单原因{@model : com.quadatro.biz.entity.CancelExitOrderReasonEntity}
     */
    @GET("api/getRefuseFinishOrderReason.api")
    Observable<CancelExitOrderReasonEntity> getRefuseFinishReasons(@Query("user_id") int userId);

    /**
     * 商户接下商城订单
     */
    @FormUrlEncoded
    @POST("api/receiveAgentMallOrder.api")
    Observable<NomalEntity> receiveAgentMallOrder(@FieldMap Map<String,String> fields);

    /**
     * 请求租赁产品信息{@model : ProductDescEntity}
     */
    @GET("api/getLeaseProductDescription.api")
    Observable<ProductDescEntity> getLeaseProductDescription(@Query("product_id") int productId);

    /**
     * 商户发出商城订单
     */
    @FormUrlEncoded
    @POST("api/sendAgentMallOrder.api")
    Observable<NomalEntity> sendAgentMallOrder(@FieldMap Map<String,String> fields);

    /**
     * 获取GPS token{@model : com.quadatro.biz.entity.GetAccessTokenEntity}
     */
    @GET("api/getGpsToken.api")
    Observable<GetAccessTokenEntity> getGpsToken(@Query("user_id") int userId);

    /**
     * 商户查询厂家回收订单{@model : com.quadatro.biz.entity.StoreOrderEntity}
     */
    @GET("api/getFactoryRecycleOrderInformation.api")
    Observable<StoreOrderEntity> getFactoryRecycleOrders(@QueryMap Map<String,String> params);

    /**
     * 添加厂家回收订单
     */
    @FormUrlEncoded
    @POST("api/addFactoryRecycleOrder.api")
    Observable<NomalEntity> addFactoryRecycleOrder(@FieldMap Map<String,String> fields);

    /**
     * 提交厂家回收订单物流号
     */
    @FormUrlEncoded
    @POST("api/sendFactoryRecycleOrder.api")
    Observable<NomalEntity> sendFactoryRecycleOrder(@FieldMap Map<String,String> fields);

    /**
     * 确认到货，完成订单
     */
    @FormUrlEncoded
    @POST("api/confirmFactoryRecycleOrderInformation.api")
    Observable<NomalEntity> confirmFactoryRecycleOrder(@FieldMap Map<String,String> fields);

    /**
     * 开通JX银行账户{@model : com.quadatro.biz.entity.NomalEntity}
     */
    @FormUrlEncoded
    @POST("api/openJxBankAccount.api")
    Observable<NomalEntity> openJxBankAccount(@FieldMap Map<String,String> fields);

    /**
     * 发送JX银行验证码{@model : com.quadatro.biz.entity.AccountVerificEntity}
     */
    @GET("api/sendJxBankMsgCode.api")
    Observable<AccountVerificEntity> sendJxBankMsgCode(@QueryMap Map<String,String> params);

    /**
     * JX银行账户充值{@model : com.quadatro.biz.entity.RechargeEntity}
     */
    @FormUrlEncoded
    @POST("api/jxBankRecharge.api")
    Observable<RechargeEntity> rechargeJxBank(@FieldMap Map<String,String> fields);

    /**
     * JX银行账户提现{@model : com.quadatro.biz.entity.RechargeEntity}
     */
    @FormUrlEncoded
    @POST("api/jxBankWithdraw.api")
    Observable<RechargeEntity> withdrawJxBank(@FieldMap Map<String,String> fields);

    /**
     * 绑定JX银行卡{@model : com.quadatro.biz.entity.NomalEntity}
     */
    @FormUrlEncoded
    @POST("api/addJxBankCard.api")
    Observable<NomalEntity> addJxBankCard(@FieldMap Map<String,String> fields);

    /**
     * 删除JX银行卡{@model : com.quadatro.biz.entity.NomalEntity}
     */
    @FormUrlEncoded
    @POST("api/delJxBankCard.api")
    Observable<NomalEntity> deleteJxBankCard(@FieldMap Map<String,String> fields);

    /**
     * 设置默认JX银行卡{@model : com.quadatro.biz.entity.NomalEntity}
     */
    @FormUrlEncoded
    @POST("api/setJxBankCard.api")
    Observable<NomalEntity> setJxBankCard(@FieldMap Map<String,String> fields);

    /**
     * 登录{@model : com.quadatro.biz.entity.LoginEntity}
     */
    @FormUrlEncoded
    @POST("api/auth/login.api")
    Call<LoginEntity> loginCall(@Field("identifier")String mobile, @Field("credential")String password,
                                @Field("type") String login_type);

    /**
     * Shares the api/auth/ path prefix with login, registration and code sending, so it resolves
     * against the same base URL as those requests. The body is the caller's map, URL-encoded as
     * form fields, and the method places no constraint on which fields are included. The reply is
     * the generic NomalEntity. Unlike loginCall, this method returns an Observable, so the request
     * runs on subscription rather than through execute or enqueue.
     */
    @FormUrlEncoded
    @POST("api/auth/retrievePasswordByMobile.api")
    Observable<NomalEntity> retrievePasswordByMobile( @FieldMap Map<String,String> fields);

    @FormUrlEncoded
    @POST("api/auth/modifyUserPassword.api")
    Observable<NomalEntity> modifyUserPassword( @FieldMap Map<String,String> fields);

    /**
     * 新订单支付
     **/
    @FormUrlEncoded
    @POST("api/newOrderPay.api")
    Observable<NomalEntity> newOrderPay( @FieldMap Map<String,String> args);

    /**
     * 租赁订单列表 lease orders
     **/
    @GET("api/getBusinessLeaseOrderList.api")
    Observable<LeaseOrderEntity> getBusinessLeaseOrders( @QueryMap Map<String,String> args);

    /**
     * 租赁订单详情 lease order info
     **/
    @GET("api/getLeaseOrderInformation.api")
    Observable<LeaseOrderInfoEntity> getLeaseOrderInfo( @QueryMap Map<String,String> args);

    /**
     * 账单 rent bills(租赁)
     **/
    @GET("api/getBusinessLeaseStatementList.api")
    Observable<RentBillEntity> getBusinessLeaseStatements( @QueryMap Map<String,String> args );

    /**
     * 优惠券 coupons(租赁)
     **/
    @GET("api/getBusinessCouponList.api")
    Observable<LeaseDiscountEntity> getBusinessCoupons( @QueryMap Map<String,String> args);

    /**
     * 优惠券详情 coupon detail
     **/
    @GET("/api/getBusinessCouponDetailList.api")
    Observable<DiscountEntity> getBusinessCouponDetails(  @QueryMap Map<String,String> args);

    /**
     * 撤销申请
     **/
    @FormUrlEncoded
    @POST("api/cancelFinishLeaseOrderByUser.api")
    Observable<NomalEntity> cancelFinishLeaseOrderByUser( @FieldMap Map<String,String> args);

    /**
     * 租赁协议 lease argument
     **/
    @GET("api/getContentByAlias.api")
    Observable<ArgumentEntity> getContentByAlias( @QueryMap Map<String,String> args);

    /**
     * 新增驻点 add station
     **/
    @FormUrlEncoded
    @POST("api/addStation.api")
    Observable<NomalEntity> addStation( @FieldMap Map<String,String> args);

    /**
     * 添加骑手 add rider
     **/
    @FormUrlEncoded
    @POST("api/addStationUser.api")
    Observable<NomalEntity> addStationUser( @FieldMap Map<String,String> args);

    /**
     * 删除骑手 del rider
     **/
    @FormUrlEncoded
    @POST("api/delStationUser.api")
    Observable<NomalEntity> delStationUser( @FieldMap Map<String,String> args);

    /**
     * 商户库存设备列表{@model : com.quadatro.biz.entity.InventoryManagementEntity}
     **/
    @GET("api/getDeviceListByBiz.api")
    Observable<InventoryManagementEntity> getDeviceListByBiz( @QueryMap Map<String,String> args);

    /**
     * 商户库存设备列表{@model : com.quadatro.biz.entity.InventoryManagementEntity}
     **/
    @GET("api/getDeviceListByBiz.api")
    Observable<InventoryManagementEntity> getInventoryDeviceList( @QueryMap Map<String,String> args);

    /**
     * getThreeCode
     **/
    @GET( "api/getThreeCodeInOne.api" )
    Observable<ThreeCodeEntity> getThreeCodeInOne( @QueryMap Map<String,String> args);

    /**
     * 请求退租业务 request hand in batt
     **/
    @FormUrlEncoded
    @POST(  "api/finishLeaseOrderByBusiness.api" )
    Observable<NomalEntity> finishLeaseOrderByBusiness( @FieldMap Map<String,String> args);

    /**
     * 发出租赁订单
     **/
    @FormUrlEncoded
    @POST(  "api/sendBusinessLeaseOrder.api" )
    Observable<NomalEntity> sendBusinessLeaseOrder( @FieldMap Map<String,String> args);

    /**
     * 现场放入库存 in stock
     **/
    @FormUrlEncoded
    @POST(  "api/putDeviceByBiz.api" )
    Observable<NomalEntity> putDeviceByBiz( @FieldMap Map<String,String> args);

    /**
     * 老电池入库 put old device by biz
     **/
    @FormUrlEncoded
    @POST(  "api/putOldDeviceByBiz.api" )
    Observable<NomalEntity> putOldDeviceByBiz( @FieldMap Map<String,String> args);

    /**
     * 获取代理下的商户 get agent businesses
     **/
    @GET(  "api/getAgentBusinesses.api")
    Observable<AgentBusinessEntity> getAgentBusinesses( @QueryMap Map<String,String> args);

    /**
     * 查询代理下的商户账单 query agent business statement
     **/
    @GET(  "api/queryBizLeaseStatement.api")
    Observable<RentBillEntity> queryBizLeaseStatement( @QueryMap Map<String,String> args);

    /**
     * 获取消息列表
     **/
    @GET(  "api/getMessageList.api")
    Observable<MessageEntity> getMessageList( @QueryMap Map<String,String> args);

    /**
     * 设备gps 在线状态
     **/
    @GET(  "api/getLatestDeviceGpsStatus.api" )
    Observable<DeviceManagementEntity> getLatestDeviceGpsStatus( @QueryMap Map<String,String> args);

    /**
     * 最新设备维修记录
     **/
    @GET(  "api/getLatestDeviceRepairLog.api" )
    Observable<DeviceRepairEntity> getLatestDeviceRepairLog( @QueryMap Map<String,String> hashMap);

    /**
     * 设备报修提交或完成
     **/
    @FormUrlEncoded
    @POST(  "api/createOrFinishDeviceRepairLog.api" )
    Observable<NomalEntity> createOrFinishDeviceRepairLog( @FieldMap Map<String,String> hashMap);

}
