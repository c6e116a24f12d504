/*
 * Prepares and places an order. loadOrderInfo merges the user address request and the product list
 * request into one stream, routing each response by type to CreateOrderView and picking the
 * default address; submitOrder validates the form fields and sends createOrder. Both share the
 * same progress handling, shown on subscribe and dismissed after the stream terminates.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.CreateOrderEntity;
import com.quadatro.biz.entity.ProductEntity;
import com.quadatro.biz.entity.UserAddressEntity;

import rx.Observable;

public class CreateOrderPresenter extends BasePresenter {
    private Context context;
    private CreateOrderView view;

    public CreateOrderPresenter(Context context, CreateOrderView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Checks run in the order weight, name, phone, province, city, area, address, type. Only the
     * first failure is toasted.
     */
    public void submitOrder(String userId, String weight, String phone, String name, String province, String city, String area, String address, String type) {

        // TextUtils.isEmpty treats null as empty, so a null field is rejected like an empty
        // string, while whitespace-only values pass.
        if (TextUtils.isEmpty(weight)) {
            Toast.makeText(context, "电池重量为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The name, the phone and the four address fields share one message, so the toast does not
        // say which field is empty.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, "地址信息不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "地址信息不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(province)) {
            Toast.makeText(context, "地址信息不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(city)) {
            Toast.makeText(context, "地址信息不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(area)) {
            Toast.makeText(context, "地址信息不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(address)) {
            Toast.makeText(context, "地址信息不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(type)) {
            Toast.makeText(context, "订单类型不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The last two createOrder arguments are always empty strings from this method, and the
        // user id is not validated.
        addSubscription(ApiModel.getInstance().createOrder(userId, weight, phone, name, province, city, area, address, type, "", "")
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<CreateOrderEntity>(context) {
                    @Override
                    public void onNext(CreateOrderEntity createOrderEntity) {
                        super.onNext(createOrderEntity);
                        view.showCreateOrderResult(createOrderEntity);
                    }
                }));
    }

    public void loadOrderInfo(int shopId) {
        // merge emits items from both requests as they arrive, in no fixed order, and an error
        // from either ends the whole stream; the progress dialog is dismissed only after both
        // complete or one fails.
        addSubscription(Observable.merge(ApiModel.getInstance().getUserAddress(shopId),
                ApiModel.getInstance().getProductList())
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<Object>(context) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        if (o instanceof UserAddressEntity) {
                            UserAddressEntity addressEntity = (UserAddressEntity) o;
                            // A null address list shows nothing and leaves the address on the view
                            // untouched.
                            if (addressEntity.getData() == null) {
                                return;
                            }
                            for (UserAddressEntity.DataBean bean : addressEntity.getData()) {
                                // Only the first entry with status 1 is shown: for statuses 0, 1,
                                // 1 the second entry reaches the view and the loop stops; if none
                                // has status 1, showDefaultAddress is not called.
                                if (bean.getStatus() == 1) {
                                    view.showDefaultAddress(bean);
                                    break;
                                }
                            }
                        } else if (o instanceof ProductEntity) {
                            ProductEntity productEntity = (ProductEntity) o;
                            view.showProductInfo(productEntity);
                        }

                    }
                }));


    }

}
