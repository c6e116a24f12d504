/*
 * Validates the invoice fields and submits them for a user and a wId, then tells a NomalView to
 * refresh. A failed check shows one toast and sends nothing. On success the response is cast but
 * not read.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.base.NomalView;
import com.quadatro.biz.entity.NomalEntity;

/**
 * Description：写发票
 */

public class WriteInvoicePresenter extends BasePresenter {

    private Context context;
    private NomalView view;

    public WriteInvoicePresenter(Context context, NomalView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * The five invoice fields are required and checked in order, so only the first empty one is
     * reported. userId and wId are not checked, and no date or amount is parsed here.
     */
    public void submitInvoice(String userId, String wId, String invoice_no, String invoice_code, String invoice_date, String invoice_amount, String tax_money) {
        // Each check uses TextUtils.isEmpty, so null and "" both fail but a string of spaces
        // passes. For example, an empty invoice_code together with an empty tax_money gives only
        // the invoice-code toast.
        if (TextUtils.isEmpty(invoice_no)) {
            Toast.makeText(context, "请填写发票号码", Toast.LENGTH_SHORT).show();
            return;
        }else if (TextUtils.isEmpty(invoice_code)){
            Toast.makeText(context, "请填写发票代码", Toast.LENGTH_SHORT).show();
            return;
        }else if (TextUtils.isEmpty(invoice_date)){
            Toast.makeText(context, "请填写开票日期", Toast.LENGTH_SHORT).show();
            return;
        }else if (TextUtils.isEmpty(invoice_amount)){
            Toast.makeText(context, "请填写发票金额", Toast.LENGTH_SHORT).show();
            return;
        }else if (TextUtils.isEmpty(tax_money)){
            Toast.makeText(context, "请填写税价合计金额", Toast.LENGTH_SHORT).show();
            return;
        }
        // Progress shows from subscription until the request ends. An error has no view callback
        // and stays in HttpFunc.
        addSubscription(ApiModel.getInstance().submitInvoice(userId,wId,invoice_no,invoice_code,
                invoice_date,invoice_amount,tax_money)
                .doOnSubscribe(()-> showProgress(context))
                .doAfterTerminate(()-> dismissProgress())
                .subscribe(new HttpFunc(context){
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        NomalEntity nomalEntity = (NomalEntity) o;
                        // refreshView takes no arguments, so the view decides what to reload.
                        view.refreshView();
                    }
                })
        );
    }
}
