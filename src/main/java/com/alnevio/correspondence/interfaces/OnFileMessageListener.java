/*
 * Callbacks for received files, keyed by msgId, so the progress, finish and failure calls for one
 * file can be matched to each other. Each file message ends in either processMessageFinished or
 * processMessageFailed.
 */
package com.alnevio.correspondence.interfaces;

import ZXIN.STMTYPE;

/**
 * File messages arrive in numbered parts: processMessageProgress after each part,
 * processMessageFinished once all parts are joined in filePath, processMessageFailed if that fails.
 * A file notice with no parts (part number 0) comes through processMessage.
 */
public interface OnFileMessageListener {

    void processMessage(long msgId, long groupId, long fromId, long toId, boolean isReply, boolean isNotice, STMTYPE type, long sendTime);

    void processMessageProgress(long msgId, int percent);

    /**
     * filePath is the local joined file under ConfigConstants.cacheDir; fileUrl is passed
     * alongside it.
     */
    void processMessageFinished(long msgId, String filePath, String fileUrl);

    void processMessageFailed(long msgId);
}
