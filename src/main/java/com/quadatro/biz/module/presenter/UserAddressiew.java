/*
 * Callbacks for the address list and a changed default address.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.UserAddressEntity;

public interface UserAddressiew {
    void showAddresses(UserAddressEntity addressEntity);

    void onAddressChanged();
}
