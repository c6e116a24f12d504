package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.PrivacyArguEntity;

/**
 * Receives either the whole privacy agreement entity or just an agreement URL string.
 */
public interface LeaseArgumentView {
    void showPrivacyArgument(PrivacyArguEntity privacyArguEntity);

    void showArgumentUrl(String url);
}
