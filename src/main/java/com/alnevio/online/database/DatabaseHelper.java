/*
 * Defines the local SQLite schema and its upgrade path. onCreate creates the global key-value
 * table, the area, city and province tables with their seed data, and the message, user info and
 * goods tables, all with IF NOT EXISTS. SQLiteOpenHelper calls onCreate for a new file and
 * onUpgrade when the stored version is below the one passed to the constructor. onUpgrade drops
 * two tables for old versions and then reruns onCreate, so the dropped tables come back empty with
 * the current columns and the other tables keep their rows.
 */
package com.alnevio.online.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 
 * 数据库帮助类
 *
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // 数据库版本，增加数据库表或者字段，这个版本必须往上加
    public static final int DB_VERSION = 5;

    /**
     * File name that BaseSqLiteHelper passes in, together with DB_VERSION, so every helper opens
     * the same database.
     */
    public static final String DB_NAME = "social.db";

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("SocialSdk-Online", "开始创建数据库 -- ");
        // One row per key. It has a slot for each value kind (string, boolean as 0/1, date as
        // text, int, long, float), and data_type records which kind the row holds.
        String sql = "CREATE TABLE IF NOT EXISTS t_global_data" +
                "(" +
                "id integer primary key autoincrement," +
                "key varchar," +
                "m_str varchar," +
                "m_boolean integer(1)," +
                "m_date datetime," +
                "m_int integer," +
                "m_long int8, " +
                "m_float float," +
                "data_type integer" +
                ")";
        db.execSQL(sql);
        // The region tables and their seeding are wrapped so that a failure there is only printed
        // and the message, user and goods tables below are still created.
        try {
            String sql1 = "create table IF NOT EXISTS t_area (t_id INTEGER PRIMARY KEY NOT NULL, t_area_id varchar(50) not NULL,  t_area_name varchar(60) not NULL, t_city_id varchar(6) not NULL)";
            db.execSQL(sql1);// 区表

            String sql2 = "create table IF NOT EXISTS t_city (t_id INTEGER PRIMARY KEY NOT NULL, t_city_id varchar(50) not NULL, t_city_name varchar(60) not NULL, t_province_id varchar(6) not NULL)";
            db.execSQL(sql2);// 城市表

            String sql3 = "create table IF NOT EXISTS t_province (t_id INTEGER PRIMARY KEY NOT NULL, t_province_id varchar(50) not NULL, t_province_name varchar(60) not NULL)";
            db.execSQL(sql3);// 省份表
            // Runs with the same db handle inside onCreate, so the seed rows go into the tables
            // created just above.
            CitySqLiteHelper.initCityData(db);//省、市、区信息
        } catch (Exception e) {
            e.printStackTrace();
        }
        //消息表
        String msgSql = "CREATE TABLE IF NOT EXISTS t_message(" +
                "t_msg_id int8 primary key," +
                "t_type int," +
                "t_content_type int," +
                "t_content varchar," +
                "t_isread integer(1)," +
                "t_title varchar," +
                "t_status integer(1)," +
                "t_user_id int8," +
                "t_from_user_id int8," +
                "t_to_user_id int8," +
                "t_group_id int8," +
                "t_data datetime," +
                "t_reserved varchar," +
                "t_is_single_read integer(1)," +
                "t_is_reply integer(1)," +
                "t_reserved_int integer(1)" +
                ")";
        // t_msg_id is the primary key, so each message id can be stored at most once.
        db.execSQL(msgSql);

        //用户信息表
        String sqlUserInfo = "CREATE TABLE IF NOT EXISTS t_userinfo(" +
                "t_user_id varchar," +
                "t_user_name varchar," +
                "t_head_url varchar," +
                "t_user_age integer(2)," +
                "t_user_sex integer(1)," +
                "t_data datetime" +
                ")";
        // t_userinfo has no key or unique constraint. UserInfoSqLiteHelper checks for an existing
        // row itself before choosing update or insert.
        db.execSQL(sqlUserInfo);

        //礼物表
        String goodsTable = "CREATE TABLE IF NOT EXISTS t_goods(" +
                "t_goods_id int8," +
                "t_user_id int8," +
                "t_goods_type int," +
                "t_goods_address varchar)";
        // t_goods also has no key. GoodsSqliteHelper identifies a row by the pair of user id and
        // goods id.
        db.execSQL(goodsTable);
        Log.d("SocialSdk-Online", "创建数据库结束 -- ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql;
        // Example: upgrading from version 3 drops t_nice and t_message, and onCreate then
        // recreates t_message empty. For an oldVersion of 5 or more neither drop runs, and IF NOT
        // EXISTS leaves every existing table unchanged.
        if (oldVersion < 5) {
            sql = "DROP TABLE IF EXISTS t_nice";
            db.execSQL(sql);
        }
        if (oldVersion < 5) {
            sql = "DROP TABLE IF EXISTS t_message";
            db.execSQL(sql);
        }
        onCreate(db);
    }
}
