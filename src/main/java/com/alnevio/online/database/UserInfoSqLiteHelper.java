/*
 * Caches user profiles in t_userinfo, keyed by the numeric sdk user id. save writes the profile
 * fields plus the current time in t_data. It updates the row when existsUser finds one and inserts
 * otherwise. findUser reads the first matching row back into a UserInfo. Failures are logged
 * through DebugLog and reported as false or null.
 */
package com.alnevio.online.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.util.DebugLog;

import java.util.Calendar;
import java.util.Date;

/**
 * 用户信息表
 */
public class UserInfoSqLiteHelper extends BaseSqLiteHelper {

    public UserInfoSqLiteHelper(Context context) {
        super(context);
    }

    private boolean existsUser(long userId) {
        Cursor cursor = null;
        boolean result = false;
        try {
            String sql = "t_user_id = " + userId;
            cursor = query("t_userinfo", null, sql, null, null, null, null);
            // True only when a row is found and its t_user_id, read as an int, is positive. An id
            // of 0 or below counts as not stored, so save takes the insert path.
            if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex("t_user_id")) > 0) {
                result = true;
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 查找用户信息
     */
    public UserInfo findUser(long userId) {
        Cursor cursor = null;
        UserInfo userInfo = null;
        try {
            String sql = "t_user_id=" + userId;
            cursor = query("t_userinfo", null, sql, null, null, null, null);
            // Only the first matching row is read; any duplicates are ignored.
            if (cursor.moveToFirst()) {
                userInfo = new UserInfo();
                userInfo.setSdkUserId(cursor.getInt(cursor.getColumnIndex("t_user_id")));
                userInfo.setAge(cursor.getInt(cursor.getColumnIndex("t_user_age")));
                userInfo.setSex(cursor.getInt(cursor.getColumnIndex("t_user_sex")));
                userInfo.setHeadUrl(cursor.getString(cursor.getColumnIndex("t_head_url")));
                userInfo.setNickName(cursor.getString(cursor.getColumnIndex("t_user_name")));
                userInfo.setSex(cursor.getInt(cursor.getColumnIndex("t_user_sex")));
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return userInfo;
    }

    public boolean save(UserInfo userInfo) {

        ContentValues values = new ContentValues();
        long userId = userInfo.getSdkUserId();
        values.put("t_user_id", userId);
        values.put("t_user_age", userInfo.getAge());
        values.put("t_head_url", userInfo.getHeadUrl());
        // The display name is stored in its string form, and getDisplayName must not return null
        // here.
        values.put("t_user_name", userInfo.getDisplayName().toString());
        values.put("t_user_sex", userInfo.getSex());
        // Each save stamps t_data with the current time in the shared pattern, on both the update
        // and the insert path.
        Date now = Calendar.getInstance().getTime();
        String nowTime = now == null ? null : dateFormat.format(now);
        values.put("t_data", nowTime);

        try {
            long resId;
            // update returns the count of rows changed and insert returns the new row id or -1.
            // Either way a positive number means success; for example, updating two duplicate rows
            // returns 2, which gives true.
            if (existsUser(userId)) {
                resId = database.update("t_userinfo", values, "t_user_id = " + userId, null);
            } else {
                values.put("t_data", nowTime);
                resId = database.insert("t_userinfo", null, values);
            }
            if (resId > 0) return true;
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return false;
    }
}
