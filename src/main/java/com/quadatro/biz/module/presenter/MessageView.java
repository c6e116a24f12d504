package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.MessageEntity;

/**
 * Callbacks for the message list: load failure, a loaded page, and the two mark results.
 */
public interface MessageView {
    void showLoadError();

    void showMessages(MessageEntity messages);

    void onMarkReadSuccess();

    void onMarkUnreadSuccess();
}
