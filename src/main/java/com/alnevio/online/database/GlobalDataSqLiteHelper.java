/*
 * Stores typed values under string keys in t_global_data. save asks findId for the row id of the
 * key and then either updates that row, passing the id through the entity's longData field, or
 * inserts a new row. findByKey reads the newest row for a key back into a GlobalData and parses
 * m_date with the base class's date format. deleteByKey and existsKey act on every row with the
 * key. Errors are printed and turned into -1, 0, false or null instead of being thrown.
 */
package com.alnevio.online.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alnevio.online.domain.GlobalData;
import com.alnevio.online.enums.DataType;
import com.alnevio.online.util.StringUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * 全局通用变量操作管理类
 */
public class GlobalDataSqLiteHelper extends BaseSqLiteHelper
{

    public GlobalDataSqLiteHelper(Context context)
    {
        super(context);
    }

    /**
     * 根据指定实体类来更新表记录
     *
     * @return 影响记录数
     */
    private int update(GlobalData entity)
    {
        // Result codes: -1 when the guard rejects the entity, 0 when the update throws, otherwise
        // the number of rows changed.
        int effect = -1;
        // longData carries the row id, which save sets from findId. A value of 0 or below means
        // the row is unknown, so nothing is written.
        if (entity != null && !StringUtils.isBlank(entity.getKey()) && entity.getLongData() > 0 && entity.getDataType() != null)
        {
            ContentValues values = new ContentValues();
            values.put("key", entity.getKey());
            values.put("m_str", entity.getStr());
            values.put("m_boolean", entity.getBoolean());
            values.put("m_int", entity.getInt());
            values.put("m_long", entity.getLong());
            values.put("m_float", entity.getFloat());
            // Every slot is written whatever the type. Only data_type, stored as the enum's
            // getValue, tells readers which slot matters, and findByKey turns it back with
            // DataType.fromValue.
            values.put("data_type", entity.getDataType().getValue());
            // A null date becomes SQL NULL. Otherwise it is stored as text in the shared pattern,
            // which findByKey parses back.
            values.put("m_date", entity.getDate() == null ? null : dateFormat.format(entity.getDate()));
            try
            {
                // The match is on the autoincrement primary key, so the count is 0 or 1.
                effect = (int) database.update("t_global_data", values, "id= ? ", new String[] {String.valueOf(entity.getLongData())});
            }
            catch (Exception e)
            {
                e.printStackTrace();
                effect = 0;
            }
        }
        return effect;
    }

    /**
     * 根据指定实体类插入记录
     */
    private long insert(GlobalData entity)
    {
        // Stays -1 if the guard rejects the entity. Otherwise it takes SQLiteDatabase.insert's
        // result, which is the new row id or -1 on error.
        long result = -1;
        // Unlike update, this path needs no row id in longData.
        if (entity != null && !StringUtils.isBlank(entity.getKey()) && entity.getDataType() != null)
        {
            ContentValues values = new ContentValues();
            values.put("key", entity.getKey());
            values.put("m_str", entity.getStr());
            values.put("m_boolean", entity.getBoolean());
            values.put("m_int", entity.getInt());
            values.put("m_long", entity.getLong());
            values.put("m_float", entity.getFloat());
            values.put("data_type", entity.getDataType().getValue());
            values.put("m_date", entity.getDate() == null ? null : dateFormat.format(entity.getDate()));
            try
            {
                result = database.insert("t_global_data", null, values);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 查找指定对象在表中对应的id
     */
    private long findId(GlobalData entity)
    {
        // Returns the id of the first row the query yields for the key, or -1 for a blank key, no
        // match or an error.
        long result = -1;
        Cursor cursor = null;
        if (entity != null && !StringUtils.isBlank(entity.getKey()))
        {
            String sql = "select * from t_global_data where key=?";
            try
            {
                cursor = database.rawQuery(sql, new String[] {entity.getKey()});
                if (cursor.moveToFirst())
                {
                    long id = cursor.getLong(cursor.getColumnIndex("id"));
                    if (id > 0)
                        result = id;
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                if (cursor != null && !cursor.isClosed())
                {
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * 保存数据，若表中存在则更新，若不存在则插入
     *
     * @return > 0 保存成功或更新成功 ； -1 保存或更新失败
     */
    public long save(GlobalData entity)
    {
        // Example: key "k" already stored as row 7 gives findId 7; longData is set to 7, update
        // returns 1, and save returns 7. For a new key, save returns the id from insert. If update
        // changes no row, save returns -1 even though the key exists.
        long result = -1;
        if (entity != null && !StringUtils.isBlank(entity.getKey()) && entity.getDataType() != null)
        {
            long id = findId(entity);
            if (id > 0)
            {
                // This writes into the caller's entity, so after save the caller's object carries
                // the row id.
                entity.setLongData(id);
                int res = update(entity);
                if (res > 0)
                    result = id;
            }
            else
            {
                result = insert(entity);
            }
        }
        return result;
    }

    /**
     * 根据KEY获取数据
     */
    public GlobalData findByKey(String key)
    {
        GlobalData data = null;
        if (!StringUtils.isBlank(key))
        {
            Cursor cursor = null;
            // Sorting by id descending makes the newest row win when several rows share a key,
            // since the schema does not enforce one row per key.
            String sql = "select * from t_global_data where key=? order by id desc";
            try
            {
                cursor = database.rawQuery(sql, new String[] {key});
                if (cursor.moveToFirst())
                {
                    long id = cursor.getLong(cursor.getColumnIndex("id"));

                    String m_key = cursor.getString(cursor.getColumnIndex("key"));

                    String m_str = cursor.getString(cursor.getColumnIndex("m_str"));

                    int int_bool = cursor.getInt(cursor.getColumnIndex("m_boolean"));

                    int m_int = cursor.getInt(cursor.getColumnIndex("m_int"));

                    String m_date = cursor.getString(cursor.getColumnIndex("m_date"));

                    // Only a stored 1 reads as true; 0, NULL (read as 0) and any other number read
                    // as false.
                    boolean m_bool = (int_bool == 1);

                    long m_long = cursor.getLong(cursor.getColumnIndex("m_long"));

                    float m_float = cursor.getFloat(cursor.getColumnIndex("m_float"));

                    DataType type = DataType.fromValue(cursor.getInt(cursor.getColumnIndex("data_type")));

                    Date date = null;
                    try
                    {
                        // A blank or null m_date leaves the date null. Unparseable text is
                        // printed, also leaves it null, and the rest of the entity is still
                        // returned.
                        if (!StringUtils.isBlank(m_date))
                            date = dateFormat.parse(m_date);
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }

                    data = new GlobalData();
                    data.setLongData(id);
                    data.setKey(m_key);
                    data.setStr(m_str);
                    data.setBoolean(m_bool);
                    data.setInt(m_int);
                    data.setDate(date);
                    data.setLong(m_long);
                    data.setFloat(m_float);
                    data.setDataType(type);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                if (cursor != null && !cursor.isClosed())
                {
                    cursor.close();
                }
            }
        }
        return data;
    }


    /**
     * 根据键值删除GlobalData数据
     */
    public boolean deleteByKey(String key)
    {
        boolean result = false;
        if (!StringUtils.isBlank(key))
        {
            long effect = -1;
            try
            {
                // Deletes every row with this key, not only the newest one.
                effect = database.delete("t_global_data", "key = ?", new String[] {key});
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // Stays false when the delete throws, because effect keeps its initial -1.
            result = effect > 0;
        }
        return result;
    }

    /**
     * 判断某一Key是否存在
     */
    public boolean existsKey(String key)
    {
        boolean result = false;
        if (!StringUtils.isBlank(key))
        {
            Cursor cursor = null;
            String sql = "select count(*) from t_global_data where key=?";
            try
            {
                cursor = database.rawQuery(sql, new String[] {key});
                // count(*) always returns exactly one row, so moveToFirst succeeds and column 0
                // holds the match count.
                cursor.moveToFirst();
                long count = cursor.getLong(0);
                if (count > 0)
                    result = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (cursor != null && !cursor.isClosed())
                {
                    cursor.close();
                }
            }
        }
        return result;
    }
}
