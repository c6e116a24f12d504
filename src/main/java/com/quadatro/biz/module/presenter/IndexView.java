/*
 * Callbacks IndexPresenter uses for each response: shop info, agreement text, messages, version,
 * to-dos and store code. It also covers agreement success and hideProgress, which loadHomeTodo,
 * loadTodoWithVersion and loadVersionUpdate call when they end.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.ArgumentEntity;
import com.quadatro.biz.entity.MessageEntity;
import com.quadatro.biz.entity.StoreCodeInfoEntity;
import com.quadatro.biz.entity.TodoEntity;
import com.quadatro.biz.entity.VersionUpdateEntity;

public interface IndexView {
    void showArgument(ArgumentEntity entity);

    void showMessage(MessageEntity entity);
    void showVersion(VersionUpdateEntity entity);

    void showTodo(TodoEntity entity);

    void showStoreCode(StoreCodeInfoEntity entity);

    void showShopInfo(String shopName, String shopImg);
    void onAgreeSuccess();
    void hideProgress();
}
