/*
 * Receives game data as UserGameDetailData arrays; selfRank carries a value only for the rank
 * lists.
 */
package com.alnevio.correspondence.interfaces;

import ZXIN.UserGameDetailData;

/**
 * 游戏数据的结果：好友排行、全服排行（selfRank 为自己的名次，不在榜上为 0），以及推荐的玩家（selfRank 为 0）。
 */
public interface OnGetGameDataListener {

    void onFailed(String error);

    void onSuccessed(UserGameDetailData[] data, long selfRank);
}
