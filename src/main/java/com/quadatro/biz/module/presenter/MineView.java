package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.UnReadEntity;
import com.quadatro.biz.entity.UserInfoEntity;

/**
 * Callbacks for the profile screen: unread count, user info, load failure, and a successful status
 * update.
 */
public interface MineView {
    void showUnRead(UnReadEntity unReadEntity);

    void showUserInfo(UserInfoEntity userInfoEntity);

    void showLoadError();

    void onUpdateSuccess();
}
