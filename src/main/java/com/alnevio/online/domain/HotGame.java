/*
 * Fills a hot game entry from JSON like FriendGame: id from productPriId, summary kept, and
 * HOST_SDK always prefixed to the icon path, even an empty one.
 */
package com.alnevio.online.domain;

import com.alnevio.online.config.NetConstance;
import com.alnevio.online.util.JsonUtils;

import org.json.JSONObject;

public class HotGame extends UserGame {
    private String summary;

    @Override
    public void fromJson(JSONObject json) {
        iconUrl = NetConstance.HOST_SDK + JsonUtils.getString(json, "icon", "");
        name = JsonUtils.getString(json, "name", "");
        summary = JsonUtils.getString(json, "summary", "");
        gameId = JsonUtils.getString(json, "productPriId", "");
    }
}
