/*
 * Single callback that OldCodeWarehousePresenter calls once a code binding is saved.
 */
package com.quadatro.biz.module.presenter;

public interface OldCodeWarehouseView {

    void showSaved();
}
