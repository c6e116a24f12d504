/*
 * Single callback HomeFragmentPresenter uses to deliver version update data.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.VersionUpdateEntity;

public interface HomeView {
    void showVersionUpdate(VersionUpdateEntity entity);
}
