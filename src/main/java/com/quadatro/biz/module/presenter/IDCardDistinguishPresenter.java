/*
 * Presenter with no members of its own; everything it offers comes from BasePresenter.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.base.BasePresenter;

public class IDCardDistinguishPresenter extends BasePresenter {
}
