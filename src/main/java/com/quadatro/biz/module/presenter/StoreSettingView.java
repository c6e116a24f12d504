package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.StoreSettingEntity;

/**
 * Callbacks for loaded store settings and a completed save.
 */
public interface StoreSettingView {
    void showStoreSetting(StoreSettingEntity settingEntity);
    void onSaveSuccess();
}
