/*
 * Base game entry with id, name and icon URL; fromJson reads the id from "id" and adds the
 * HOST_SDK prefix only for a non-blank icon, otherwise keeping the previous iconUrl. Subclasses
 * override fromJson with other keys.
 */
package com.alnevio.online.domain;

import com.alnevio.online.config.NetConstance;
import com.alnevio.online.util.JsonUtils;
import com.alnevio.online.util.StringUtils;

import org.json.JSONObject;

public class UserGame extends Domain {
    protected String gameId = "";
    protected String iconUrl = "";
    protected String name = "";

    public void fromJson(JSONObject json) {
        gameId = JsonUtils.getString(json, "id", "");
        name = JsonUtils.getString(json, "name", "");
        String icon = JsonUtils.getString(json, "icon", (String) null);
        if (!StringUtils.isBlank(icon)) {
            iconUrl = NetConstance.HOST_SDK + icon;
        }
    }

    public String getId() {
        return gameId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }
}
