/*
 * Validates an address form and saves it through ApiModel.saveAddress, with progress shown while
 * the request runs. Each failed check shows a toast and returns before any request is made. On
 * success, the server's AppendAddressEntity is passed to onAddressAppended.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.AppendAddressEntity;
import com.quadatro.biz.util.CheckUtil;

public class AppendAddressPresenter extends BasePresenter {
  private AppendAddressView view;
  private Context context;

  public AppendAddressPresenter(Context context, AppendAddressView view) {
    this.context = context;
    this.view = view;
  }


  /**
   * name, phone and detail must not be null, because trim is called on them before the empty
   * checks. Whitespace-only values count as empty, but the untrimmed strings are what gets sent.
   * user_id and status are not checked.
   */
  public void submitAddress(int id, String user_id, String name, String phone, String province,
                            String city, String area, String detail, String status) {
    if (TextUtils.isEmpty(name.trim())) {
      Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
      return;
    }
    if (TextUtils.isEmpty(phone.trim())) {
      Toast.makeText(context, "电话不能为空", Toast.LENGTH_SHORT).show();
      return;
    }
    // The format check runs only after the emptiness check, so a blank phone gets the empty-phone
    // message rather than this one.
    if (!CheckUtil.isMobileNumber(phone.trim())) {
      Toast.makeText(context, "手机号不存在", Toast.LENGTH_SHORT).show();
      return;
    }
    // province, city and area are not trimmed, unlike detail, so whitespace-only values for those
    // three pass. Any missing part gives the same single message.
    if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(area) || TextUtils.isEmpty(detail.trim())){
      Toast.makeText(context, "请补全地址信息", Toast.LENGTH_SHORT).show();
      return;
    }

    addSubscription(ApiModel.getInstance().saveAddress(id, user_id, name, phone, province, city, area, detail, status)
            .doOnSubscribe(() -> showProgress(context))
            .doAfterTerminate(() -> dismissProgress())
            .subscribe(new HttpFunc<AppendAddressEntity>(context) {
              @Override
              public void onNext(AppendAddressEntity data) {
                super.onNext(data);
                view.onAddressAppended(data);
              }
            }));
  }
}
