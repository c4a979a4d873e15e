/*
 * Extends UserGame with a game's download and forum links and its package list, all filled by
 * fromJson after the base fields are read. loadBasic is a lighter path that sets only the name and
 * the productPriId id.
 */
package com.alnevio.online.domain;

import com.alnevio.online.config.NetConstance;
import com.alnevio.online.util.JsonUtils;
import com.alnevio.online.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class GameInfo extends UserGame {
    private ArrayList packages = new ArrayList();
    private boolean ready = false;
    private String downloadUrl;
    private String forumUrl;
    private String announcement;
    /**
     * Splits a comma-separated list and drops blank entries; for example "a,,b" gives [a, b], and
     * a blank input gives an empty list.
     */
    private ArrayList splitPackages(String json) {
        ArrayList list = new ArrayList();
        if (!StringUtils.isBlank(json)) {
            String[] packs = json.split(",");
            for (int i = 0; i < packs.length; i++) {
                if (!StringUtils.isBlank(packs[i])) {
                    list.add(packs[i]);
                }
            }
        }
        return list;
    }
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public void fromJson(JSONObject json) {
        // The base call reads id, name and icon first; the lines below then overwrite the name and
        // may replace the icon with backgroundIcon.
        super.fromJson(json);

        name = JsonUtils.getString(json, "name", "unknow");
        // downloadUrl stays unchanged when the JSON value is blank, so it can remain null.
        String url = JsonUtils.getString(json, "downloadUrl", "");
        if (!StringUtils.isBlank(url)) {
            downloadUrl = NetConstance.HOST_SDK + url;
        }
        String icon = JsonUtils.getString(json, "backgroundIcon", "");
        if (!StringUtils.isBlank(icon)) {
            iconUrl = NetConstance.HOST_SDK + icon;
        }
        packages = splitPackages(JsonUtils.getString(json, "packages", ""));
        forumUrl = JsonUtils.getString(json, "forumUrl", "");
    }

    public boolean isReady() {
        return ready;
    }

    public String getForumUrl() {
        return forumUrl;
    }

    public void loadBasic(JSONObject json) {
        name = JsonUtils.getString(json, "name", "unknow");
        gameId = JsonUtils.getString(json, "productPriId", "");
    }

    public String getAnnouncement() {
        return announcement;
    }
}
