package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.SiteManageEntity;

/**
 * Receives the site list loaded by SiteManagePresenter.loadSites.
 */
public interface SiteManageView {
    void showSites(SiteManageEntity siteManageEntity);
}
