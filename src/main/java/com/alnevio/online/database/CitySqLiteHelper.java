package com.alnevio.online.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alnevio.online.app.AppContext;
import com.alnevio.online.domain.Province;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 省、市数据。数据来自 assets 的 social/cities.txt：每行一个省，第一项是省名，其后是它的城市，用空白分隔。
 */
public class CitySqLiteHelper extends BaseSqLiteHelper {
    public static final String CITY_ASSET = "social/cities.txt";

    public CitySqLiteHelper(Context context) {
        super(context);
    }

    /**
     * 建表后由 DatabaseHelper 调用，把数据文件写进 t_province、t_city（省id为行号，市id为省id*100+序号）。
     */
    public static void initCityData(SQLiteDatabase db) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                AppContext.getInstance().getContext().getAssets().open(CITY_ASSET), "UTF-8"));
        // 升级时会再次调用，先清掉旧数据
        db.delete("t_city", null, null);
        db.delete("t_province", null, null);
        int provinceId = 0;
        String line;
        while ((line = reader.readLine()) != null) {
            String[] names = line.trim().split("\\s+");
            if (names.length == 0 || names[0].length() == 0) {
                continue;
            }
            provinceId++;
            ContentValues province = new ContentValues();
            province.put("t_province_id", String.valueOf(provinceId));
            province.put("t_province_name", names[0]);
            db.insert("t_province", null, province);
            for (int i = 1; i < names.length; i++) {
                ContentValues city = new ContentValues();
                city.put("t_city_id", String.valueOf(provinceId * 100 + i));
                city.put("t_city_name", names[i]);
                city.put("t_province_id", String.valueOf(provinceId));
                db.insert("t_city", null, city);
            }
        }
        reader.close();
    }

    public ArrayList<Province> getProvinces() {
        ArrayList<Province> provinces = new ArrayList<Province>();
        Cursor cursor = query("t_province", new String[] { "t_province_id", "t_province_name" }, null, null, null, null, "t_id");
        try {
            while (cursor.moveToNext()) {
                provinces.add(new Province(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return provinces;
    }

    /** 省的城市名 */
    public ArrayList<String> getCities(String provinceId) {
        ArrayList<String> cities = new ArrayList<String>();
        Cursor cursor = query("t_city", new String[] { "t_city_name" }, "t_province_id = ?", new String[] { provinceId }, null, null, "t_id");
        try {
            while (cursor.moveToNext()) {
                cities.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return cities;
    }
}
