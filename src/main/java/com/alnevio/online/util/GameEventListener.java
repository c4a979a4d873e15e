/*
 * Callback interface for three notifications: a selected GameInfo, a close, and an error.
 */
package com.alnevio.online.util;

import com.alnevio.online.domain.GameInfo;

public interface GameEventListener {
    public void onGameSelected(GameInfo game);
    
    public void onClose();

    public void onError();
    
}
