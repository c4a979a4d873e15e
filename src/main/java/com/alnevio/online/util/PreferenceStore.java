/*
 * Process-wide key-value store backed by a GlobalDataSqLiteHelper table. Each getter looks up the
 * row by key and returns its value only when the stored DataType matches the getter. Otherwise it
 * returns the caller's default. The put methods write one row at once. getEditor hands out one
 * shared PreferenceEditor that batches writes and saves them through the same dbHelper. newItem
 * supplies the blank entity that both paths fill in.
 */
package com.alnevio.online.util;

import android.content.Context;
import android.text.TextUtils;

import com.alnevio.online.enums.DataType;
import com.alnevio.online.database.GlobalDataSqLiteHelper;
import com.alnevio.online.domain.GlobalData;

public class PreferenceStore {

    /**
     * Built on the first getInstance call with a non-null Context; Contexts passed in later calls
     * are ignored.
     */
    private static PreferenceStore instance;

    /**
     * Shared by every caller of getEditor, so a new getEditor call discards values another caller
     * has put but not yet committed.
     */
    private PreferenceEditor editor;

    /**
     * Package-private so PreferenceEditor.commit can save through the same helper.
     */
    GlobalDataSqLiteHelper dbHelper;

    private PreferenceStore(Context p) {
        if (this.dbHelper == null || this.dbHelper.isClosed())
            this.dbHelper = new GlobalDataSqLiteHelper(p);
    }

    /**
     * Sets every value field to a fixed placeholder: null string, date and type, false, and -1 for
     * the numeric fields. Callers must then set the key, one value and its DataType.
     */
    final GlobalData newItem() {
        GlobalData entity = new GlobalData();
        entity.setStr(null);
        entity.setBoolean(false);
        entity.setDate(null);
        entity.setInt(-1);
        entity.setLong(-1L);
        entity.setFloat(-1f);
        entity.setDataType(null);
        return entity;
    }

    /**
     * Synchronized so concurrent first calls create a single instance; a null Context returns null
     * even after the instance exists.
     */
    public static synchronized PreferenceStore getInstance(Context p) {
        if (p == null)
            return null;
        if (instance == null)
            instance = new PreferenceStore(p);
        return instance;
    }

    public int getInt(String key, int defVal) {
        if (!TextUtils.isEmpty(key)) {
            GlobalData entity = this.dbHelper.findByKey(key);
            // The type check keeps values from crossing types: after putLong("k", 5), getInt("k",
            // 0) returns 0 because the row is typed LONG.
            if (entity != null && entity.getDataType() == DataType.INT)
                return entity.getInt();
        }
        return defVal;
    }

    public long getLong(String key, long defVal) {
        if (!TextUtils.isEmpty(key)) {
            GlobalData entity = this.dbHelper.findByKey(key);
            if (entity != null && entity.getDataType() == DataType.LONG)
                return entity.getLong();
        }
        return defVal;
    }

    public PreferenceEditor getEditor() {

        if (this.editor == null)
            this.editor = new PreferenceEditor(this);
        // Clearing here means each getEditor call starts with an empty batch.
        this.editor.clearPending();
        return this.editor;
    }

    public String getString(String key, String defVal) {
        if (!TextUtils.isEmpty(key)) {
            GlobalData entity = this.dbHelper.findByKey(key);
            if (entity != null && entity.getDataType() == DataType.STRING)
                return entity.getStr();
        }
        return defVal;
    }

    public boolean delete(String key) {
        // An empty key returns false without touching the database.
        return (TextUtils.isEmpty(key) ? false : this.dbHelper.deleteByKey(key));
    }

    public boolean putInt(String key, int value) {
        boolean ret = false;
        if (!TextUtils.isEmpty(key)) {
            GlobalData entity = newItem();
            entity.setKey(key);
            entity.setInt(value);
            entity.setDataType(DataType.INT);
            // save returns a long; any value above zero counts as success.
            ret = this.dbHelper.save(entity) > 0L;
        }
        return ret;
    }

    public boolean putLong(String key, long value) {
        boolean ret = false;
        if (!TextUtils.isEmpty(key)) {
            GlobalData entity = newItem();
            entity.setKey(key);
            entity.setLong(value);
            entity.setDataType(DataType.LONG);
            ret = this.dbHelper.save(entity) > 0L;
        }
        return ret;
    }

    public boolean putString(String key, String value) {
        boolean ret = false;
        // An empty value is rejected, so the call returns false and leaves any stored value for
        // the key unchanged.
        if ((!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(value))) {
            GlobalData entity = newItem();
            entity.setKey(key);
            entity.setStr(value);
            entity.setDataType(DataType.STRING);
            ret = this.dbHelper.save(entity) > 0L;
        }
        return ret;
    }

    public boolean putBoolean(String key, boolean value) {
        boolean ret = false;
        if (!TextUtils.isEmpty(key)) {
            GlobalData entity = newItem();
            entity.setKey(key);
            entity.setBoolean(value);
            entity.setDataType(DataType.BOOLEAN);
            ret = this.dbHelper.save(entity) > 0L;
        }
        return ret;
    }

    public boolean contains(String key) {
        return (TextUtils.isEmpty(key) ? false : this.dbHelper.existsKey(key));
    }

    public boolean getBoolean(String key, boolean defVal) {
        if (!TextUtils.isEmpty(key)) {
            GlobalData entity = this.dbHelper.findByKey(key);
            if (entity != null && entity.getDataType() == DataType.BOOLEAN)
                return entity.getBoolean();
        }
        return defVal;
    }

}
