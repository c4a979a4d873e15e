/*
 * Adds location and distance to UserInfo for location-based user entries: fromJson reads the
 * position data and the id, while fillFrom copies profile fields from another UserInfo.
 */
package com.alnevio.online.domain;

import com.alnevio.online.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LBSUserInfo extends UserInfo {
    private double longitude;
    private double latitude;
    private double distance;

    public double getLongitude() {
        return longitude;
    }

    /**
     * Null input leaves this object unchanged; the nickname comes from the text of getDisplayName,
     * so a blank source nickname arrives as the source's id.
     */
    public void fillFrom(UserInfo info) {
        if (info !=null){
            setAge(info.getAge());
            setArea(info.getArea());
            setNickName(info.getDisplayName().toString());
            setGames(info.getGames());
            setHeadUrl(info.getHeadUrl());
            setLevel(info.getLevel());
            setScore(info.getScore());
            setLevel(info.getLevel());
            setSex(info.getSex());
        }
    }

    public void fromJson(JSONObject json) throws JSONException {
        distance = json.getDouble("distance");
        // The location array holds longitude at index 0 and latitude at index 1.
        JSONArray location = json.getJSONArray("location");
        latitude = location.getDouble(1);
        longitude = location.getDouble(0);
        setSdkUserId(JsonUtils.getInt(json, "sdkUserId", 0));
    }

    public double getLatitude() {
        return latitude;
    }

    public double getDistance() {
        return distance;
    }
}
