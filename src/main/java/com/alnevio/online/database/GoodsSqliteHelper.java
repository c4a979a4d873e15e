/*
 * Stores gift records in t_goods for the signed-in user. Each method takes the user id from
 * AppContext's current user info, not from the entity. save calls exists to look for a row with
 * that user id and the entity's goods id, then updates it or inserts a new one. Exceptions go to
 * DebugLog.logException and are swallowed, so callers see an empty list, false or no effect.
 */
package com.alnevio.online.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alnevio.online.app.AppContext;
import com.alnevio.online.domain.Goods;
import com.alnevio.online.enums.AttachmentType;
import com.alnevio.online.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物表
 */
public class GoodsSqliteHelper extends BaseSqLiteHelper {



    public GoodsSqliteHelper(Context context) {
        super(context);
    }

    /**
     * 获取当前用户指定类型的礼物列表
     */
    public List findByType(int type) {
        Cursor cursor = null;
        List datas = new ArrayList();
        try {
            // The filter is built by concatenating the two numbers. Example: user 42 and type 3
            // give "t_user_id=42 and t_goods_type=3".
            String selection = "t_user_id=" + AppContext.getInstance().getUserInfo().getSdkUserId() + " and t_goods_type=" + type;
            cursor = query("t_goods", new String[]{"t_goods_id", "t_user_id", "t_goods_type", "t_goods_address"}, selection, null, null, null, null);
            Goods entity = null;
            // The cursor starts before the first row, so moveToNext visits every row; an empty
            // result returns the empty list.
            while (cursor.moveToNext()) {// 遍历
                long userId = cursor.getLong(cursor.getColumnIndex("t_user_id"));
                long goods_id = cursor.getLong(cursor.getColumnIndex("t_goods_id"));
                int goods_type = cursor.getInt(cursor.getColumnIndex("t_goods_type"));
                String goods_address = cursor.getString(cursor.getColumnIndex("t_goods_address"));
                // Turns the stored number back into the enum, reversing the getValue call used
                // when the row was written.
                AttachmentType attachmentType = AttachmentType.fromValue(goods_type);
                entity = new Goods(userId, attachmentType, goods_id, goods_address);
                datas.add(entity);
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return datas;
    }

    /**
     * synchronized on this helper, so two saves through the same instance cannot both find the row
     * missing and both insert it.
     */
    public synchronized void save(Goods entity) {
        if (entity != null) {
            try {
                long userId = AppContext.getInstance().getUserInfo().getSdkUserId();
                // Filled only on the insert branch; update builds its own values.
                ContentValues values = new ContentValues();
                if (exists(entity)) {
                    // The boolean result of update is not checked, so a failed update is silent
                    // here.
                    update(entity);
                } else {
                    values.put("t_goods_id", entity.getGoodsId());
                    values.put("t_user_id", userId);
                    values.put("t_goods_type", entity.getGoodsType().getValue());
                    values.put("t_goods_address", entity.getGoodsAddress());

                    database.insert("t_goods", null, values);
                }
            } catch (Exception e) {
                DebugLog.logException(e);
            }
        }
    }

    /**
     * Matches on the current user's id and the entity's goods id. Returns false when nothing matches
     * or an error occurs.
     */
    public boolean exists(Goods entity) {
        boolean result = false;
        int count = 0;
        Cursor cursor = null;
        try {
            long userId = AppContext.getInstance().getUserInfo().getSdkUserId();
            // Both ids are bound as string arguments built with "" + value.
            cursor = query("t_goods", null, "t_user_id = ? and t_goods_id = ?", new String[]{"" + userId, "" + entity.getGoodsId()}, null, null, null);
            // Counts all matching rows, so duplicates still give true.
            count = cursor.getCount();
            if (count > 0) {
                result = true;
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * The row is located by the current user's id and goods id, and the written t_user_id is the
     * current user's id. Returns true when at least one row changed.
     */
    public boolean update(Goods entity) {
        boolean result = false;
        try {
            long userId = AppContext.getInstance().getUserInfo().getSdkUserId();
            ContentValues values = new ContentValues();
            values.put("t_goods_id", entity.getGoodsId());
            values.put("t_user_id", userId);
            values.put("t_goods_type", entity.getGoodsType().getValue());
            values.put("t_goods_address", entity.getGoodsAddress());

            // Also writes t_goods_id and t_user_id, using the same values as the where clause, so
            // the row keeps its identity.
            long updateres = database.update("t_goods", values, "t_user_id = ? and t_goods_id = ?", new String[]{"" + userId, "" + entity.getGoodsId()});
            if (updateres > 0) {
                result = true;
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return result;
    }
}
