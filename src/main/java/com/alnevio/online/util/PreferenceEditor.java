/*
 * Collects typed values in a map keyed by name and writes them to the database through
 * PreferenceStore's dbHelper when commit is called. Each put builds a blank entity with the
 * store's newItem, fills in the key, value and DataType, and replaces any pending entry for the
 * same key, so only the last value per key is saved. A commit empties the batch whether or not the
 * saves succeed.
 */
package com.alnevio.online.util;

import android.text.TextUtils;

import com.alnevio.online.enums.DataType;
import com.alnevio.online.database.GlobalDataSqLiteHelper;
import com.alnevio.online.domain.GlobalData;

import java.util.Collection;
import java.util.HashMap;

public class PreferenceEditor {

    /**
     * Pending entities by key; a second put with the same key overwrites the first.
     */
    private HashMap pending;
    final PreferenceStore store;

    public PreferenceEditor(PreferenceStore s) {
        this.store = s;
        if (this.pending == null) {
            this.pending = new HashMap();
        } else {
            this.pending.clear();
        }
    }

    public PreferenceEditor putLong(String key, long value) {
        if (!TextUtils.isEmpty(key)) {
            GlobalData data = this.store.newItem();
            data.setKey(key);
            data.setLong(value);
            data.setDataType(DataType.LONG);

            this.pending.put(key, data);
        }
        return this;
    }

    public PreferenceEditor putString(String key, String value) {
        // A null value is skipped, but an empty string is queued, unlike
        // PreferenceStore.putString, which rejects empty values.
        if ((!TextUtils.isEmpty(key)) && value != null) {
            GlobalData data = this.store.newItem();
            data.setKey(key);
            data.setStr(value);
            data.setDataType(DataType.STRING);
            this.pending.put(key, data);
        }
        return this;
    }

    public PreferenceEditor putBoolean(String key, boolean value) {
        if (!TextUtils.isEmpty(key)) {
            GlobalData data = this.store.newItem();
            data.setKey(key);
            data.setBoolean(value);
            data.setDataType(DataType.BOOLEAN);
            this.pending.put(key, data);
        }
        return this;
    }

    public void clearPending() {
        if (this.pending != null) {
            this.pending.clear();
        }
    }

    public boolean commit() {
        boolean ret = false;
        GlobalDataSqLiteHelper dbHelper = this.store.dbHelper;

        for (GlobalData item : (Collection<GlobalData>) this.pending.values()) {
            // The result tracks only the most recent non-null save in the map's iteration order:
            // if the saves return 1 and then 0, commit returns false. An empty batch returns
            // false.
            ret = item != null ? dbHelper.save(item) > 0L : ret;
        }
        // Cleared even after a failed save, so failed entries are dropped rather than retried.
        this.pending.clear();
        return ret;
    }

}
