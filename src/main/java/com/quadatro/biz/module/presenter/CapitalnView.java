/*
 * Single callback through which CapitalnPresenter delivers loaded capital details.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.CapitalnEntity;

public interface CapitalnView {
    void showCapitalInfo(CapitalnEntity capitalnEntity);
}
