/*
 * Getters over org.json's JSONObject that return a caller-supplied default instead of throwing.
 * getInt boxes its default and unboxes the result of getInteger.
 */
package com.alnevio.online.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON类工具.
 */
public class JsonUtils {

    /**
     * Gets the int.
     * 
     * @param jObject
     *            the j object
     * @param name
     *            the name
     * @param def
     *            the default value
     * @return the int
     */
    public static int getInt(JSONObject jObject, String name, int def) {
        // Because def is boxed here, getInteger gets back either def or a parsed int, so the
        // unboxed result is never null.
        return getInteger(jObject, name, Integer.valueOf(def));
    }

    /**
     * Gets the integer.
     * 
     * @param jObject
     *            the j object
     * @param name
     *            the name
     * @param def
     *            the default value
     * @return the integer
     */
    public static Integer getInteger(JSONObject jObject, String name, Integer def) {
        Integer result = def;
        // A null object or empty name skips the lookup entirely. A missing key, or a value that
        // cannot be coerced to an int, raises JSONException and also yields def. A numeric string
        // such as "12" is coerced and returned as 12.
        if (jObject != null && !StringUtils.isEmpty(name)) {
            try {
                result = jObject.getInt(name);
                return result;
            } catch (JSONException e) {
                result = def;
            }
        }
        return result;
    }

    /**
     * Gets the string.
     * 
     * @param jObject
     *            the j object
     * @param name
     *            the name
     * @param def
     *            the default value
     * @return the string
     */
    public static String getString(JSONObject jObject, String name, String def) {
        String result = def;
        if (jObject != null && !StringUtils.isEmpty(name)) {
            try {
                result = jObject.getString(name);
                return result;
            } catch (JSONException e) {
                result = def;
            }
        }
        return result;
    }

}
