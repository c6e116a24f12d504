package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.LoginEntity;

/**
 * Receives the login response entity after a successful quickLogin call.
 */
public interface LoginView {
    void showLogin(LoginEntity loginEntity);
}
