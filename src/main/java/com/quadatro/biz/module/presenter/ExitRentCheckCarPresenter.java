/*
 * Handles a vehicle check for an order. loadDeliverDetail fetches the delivery detail and passes
 * it to the view. submitExitCheck sends the check's images only after local checks on the order
 * id, the frame number, a typed confirmation of its last four characters and a photo count pass.
 * Each request shows BasePresenter's progress on subscribe, dismisses it after termination, and
 * registers its Subscription. Results reach ExitRentCheckCarView, while a failed check shows a
 * toast and makes no request.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.DeliverGoodDetailEntity;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.util.CommUtil;

import java.io.File;
import java.util.List;

import rx.Subscription;
import rx.functions.Action0;

public class ExitRentCheckCarPresenter extends BasePresenter {

    private Context context;
    private ExitRentCheckCarView view;
    /**
     * This field is set once in the constructor from CommUtil's cache directory named "image"; no
     * method of this class reads it.
     */
    public File imageDir ; //图片存放的目录
    public ExitRentCheckCarPresenter(Context context,ExitRentCheckCarView view) {
        this.context = context;
        this.view=view;
        imageDir = CommUtil.getInstance().getDiskCacheDir(context.getApplicationContext(), "image");
    }

    /**
     * Checks stop at the first failure, in this order: order id, frame number, typed last four
     * characters, their match, then at least four photos. userId and images are not checked.
     */
    public void submitExitCheck(String userId, String orderId,String sn, String sn_edit,String images, List account) {
        if (TextUtils.isEmpty(orderId)) {
            Toast.makeText(context, "订单id不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(sn)) {
            Toast.makeText(context, "车架号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(sn_edit)){
            Toast.makeText(context,"请输入车架号后四位",Toast.LENGTH_SHORT).show();
            return;
        }
        // The typed text must equal the final four characters of sn exactly, including case. For
        // sn "ABC12345", substring(4, 8) gives "2345", so "2345" passes while "2346" or "12345"
        // fails.
        if (!sn_edit.equals(sn.substring(sn.length()-4,sn.length()))){
            Toast.makeText(context,"车架号后四位不匹配",Toast.LENGTH_SHORT).show();
            return;
        }
        // A list of 3 stops here, and 4 or more go on. Only the size of account is read, and the
        // list itself is not sent.
        if (account.isEmpty() || account.size() < 4) {
            Toast.makeText(context, "至少要上传4张图片", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only userId, orderId, sn and images are sent. sn_edit serves only the local match above.
        Subscription rxSubscription = ApiModel.getInstance().submitProductImages(userId, orderId,sn, images)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress(context);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgress();
                    }
                })
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        onExitChecked((NomalEntity) entity);
                    }

                    public void onExitChecked(NomalEntity entity) {
                        super.onNext(entity);
                        // onExitSubmitted carries nothing from the response.
                        view.onExitSubmitted();
                    }
                });

        addSubscription(rxSubscription);
    }

    /**
     * No argument is checked: id and order_id go to getDeliverGoodDetail unchanged, and the result
     * reaches the view only through showDeliverDetail.
     */
    public void loadDeliverDetail(String id, String order_id){
        Subscription rxSubscription = ApiModel.getInstance().getDeliverGoodDetail(id, order_id)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress(context);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgress();
                    }
                })
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        onDetailLoaded((DeliverGoodDetailEntity) entity);
                    }

                    public void onDetailLoaded(DeliverGoodDetailEntity entity) {
                        super.onNext(entity);
                        view.showDeliverDetail(entity);
                    }
                });

        addSubscription(rxSubscription);
    }
}
