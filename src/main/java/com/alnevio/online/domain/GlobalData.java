/*
 * Holds one keyed value with a separate slot per kind (string, boolean, int, date, long, float)
 * and a DataType tag, plus longData as a further long. The class does not check that the filled
 * slot matches dataType.
 */
package com.alnevio.online.domain;

import com.alnevio.online.enums.DataType;

import java.util.Date;

public final class GlobalData {
    private String key;
    private String mStr;
    private boolean mBoolean;
    private int intValue;
    /**
     * mDate is stored by reference, so getDate returns the same Date object that setDate received.
     */
    private Date mDate;
    private long mLong;
    protected long longData;
    private float floatValue;
    /**
     * Not checked against the slots; one GlobalData can hold several filled slots at once.
     */
    private DataType dataType;

    public float getFloat() {
        return floatValue;
    }

    public int getInt() {
        return intValue;
    }

    /**
     * Returns longData, the value set by setLongData (the row id), not mLong.
     */
    public long getLongData() {
        return longData;
    }

    public DataType getDataType() {
        return dataType;
    }

    public String getKey() {
        return key;
    }

    public Date getDate() {
        return mDate;
    }

    public void setFloat(float mFloat) {
        this.floatValue = mFloat;
    }

    public void setInt(int mInt) {
        this.intValue = mInt;
    }

    public void setLong(long mLong) {
        this.mLong = mLong;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setDate(Date mDate) {
        this.mDate = mDate;
    }

    public void setBoolean(boolean mBoolean) {
        this.mBoolean = mBoolean;
    }

    public boolean getBoolean() {
        return this.mBoolean;
    }

    /**
     * Returns mLong, the value set by setLong.
     */
    public long getLong() {
        return this.mLong;
    }

    public String getStr() {
        return this.mStr;
    }

    public void setLongData(long longData) {
        this.longData = longData;
    }

    public void setStr(String mStr) {
        this.mStr = mStr;
    }

    @Override
    public String toString() {
        // Prints every field except longData; the labels mInt and mFloat refer to intValue and
        // floatValue.
        return "GlobalData{" + "key='" + key + '\'' + ", mStr='" + mStr + '\'' + ", mBoolean=" + mBoolean + ", mInt=" + intValue + ", mDate=" + mDate + ", mLong=" + mLong + ", mFloat=" + floatValue + ", dataType=" + dataType + '}';
    }
}
