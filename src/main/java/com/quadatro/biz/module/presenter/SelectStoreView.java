/*
 * Receives store lists, the status-update result, and load or bind failures.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.AgentBusinessEntity;

public interface SelectStoreView {
    void showStores(AgentBusinessEntity agentBusiness);

    void onStoreBound();

    void showLoadError();

    void showBindError();
}
