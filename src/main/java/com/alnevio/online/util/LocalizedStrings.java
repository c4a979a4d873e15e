package com.alnevio.online.util;

import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.Properties;

import com.alnevio.online.app.AppContext;
import com.alnevio.online.config.AppConfig;
import com.alnevio.online.enums.Language;

/**
 *  定义本地化字符类
 */
public class LocalizedStrings {
    
    /** <tt>static instance</tt>. */
    private static LocalizedStrings instance = null;
    
    /** <tt>Properties</tt>. */
    private Properties properties = new Properties();
    

    /** <tt>InputStream</tt>. */
    private InputStream assetStream;
    
    /** <tt>Input status</tt>. */
    private boolean closed = false;
    
    /**
     * Instantiates a new localized string.
     */  
    private LocalizedStrings() {        
        loadProperties();
    }
    
    /**
     * Gets the string value associated with the specified key.
     * 
     * @param key key
     * @return value, the empty string if not exist
     */
    public static String getString(String key) {
        if (null == instance) {
            instance = new LocalizedStrings();
        }
        return instance.getStringOrDefault(key, "");
    }

    /**
     * Close input stream, release resources.
     */
    public static void release() {
        if (null != instance) {
            instance.closeStream();
        }
    }
    
    
    /**
     * 装载配置文件.
     */ 
    private void loadProperties() {
        Language lang = DeviceUtils.resolveLocale(Language.ZH);
        
        try {
            switch(lang){
                // 繁体中文
                case TW: {
                    // no strings file of its own: falls through to the simplified Chinese one
                }
                // 英文
                case EN:{
                    // no strings file of its own: falls through to the simplified Chinese one
                }
                // 简体中文
                default:{
                    AssetManager am = AppContext.getInstance().getContext().getAssets();
                    assetStream = am.open(AppConfig.localeAssetName);
                    break;
                }
            }
            properties.load(assetStream);
            closed = false;
        } catch (Exception e) {
            DebugLog.logDebug(e.getMessage());
            closeStream();
        }
    }
    
    /**
     * Gets the string value associated with the specified key.
     * 
     * @param key key
     * @param defVal the default value
     * @return value
     */
    public String getStringOrDefault(String key, String defVal) {          
        if(closed) loadProperties();
        
        String result = "";
        try {
            result = new String(properties.getProperty(key, defVal).getBytes("ISO-8859-1"), "utf-8");
        } catch (Exception e) {
            DebugLog.logDebug(e.getMessage());
        }
        return result;
    }
    
    /**
     * Close input stream.
     */
    public void closeStream() {
        if (null != assetStream) {
            try{
                assetStream.close();
            }
            catch(Exception e) {
            }
        }
        closed = true;
    }
}
