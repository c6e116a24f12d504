/*
 * Callback that receives the saved address returned by AppendAddressPresenter.submitAddress.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.AppendAddressEntity;

public interface AppendAddressView {
    void onAddressAppended(AppendAddressEntity data);
}
