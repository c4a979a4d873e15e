/*
 * A singleton sensitive-word matcher built on a character trie of nested HashMaps. loadDictionary
 * fills it once, from a cached or downloaded word file, a direct download or a bundled asset, and
 * addWords inserts each lower-cased line. containsSensitiveWord tries every start position and
 * stops at the first match found by matchLength. A word with a NameFormat prefix marks its end
 * under a format-specific key, so it only matches when that format is requested. reset discards
 * the trie and the instance.
 */
package com.alnevio.online.util;

import android.content.res.AssetManager;
import android.util.Log;

import com.alnevio.online.app.AppContext;
import com.alnevio.online.config.AppConfig;
import com.alnevio.online.enums.NameFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 实现敏感词过滤功能.
 * 这里使用HashMap实现.
 */
public class SensitiveWordFilter {

   
	/** <tt>SingleInstance</tt>. */
	private static SensitiveWordFilter instance;
	
	/** <tt>Trie DFA Root</tt> 亦算是敏感词集合. */
    private HashMap trieRoot = new HashMap();
    
    private int dictionaryVersion = 1;
    
    /**
     * Set once any source has filled the trie; while it is true, loadDictionary returns without
     * doing anything.
     */
    private boolean loaded = false;
    
	/**
	 * Instantiates a new sensitive word filter.
	 */
	private SensitiveWordFilter() {
	}
	
	/**
     * Match length.
     * 
     * @param text
     *            the content
     * @param index
     *            the start index
     * @return the match length, 0 no matched word
     */
	@SuppressWarnings("rawtypes")
	private int matchLength(CharSequence text,int index, int match, NameFormat format){
		
		// Walks the trie from position index, one lower-cased character per level, and stops at
		// the first missing child. A node ends a word when its "isEnd" is "1", or, for a
		// non-default format, when "isEnd" plus the format text is "1". With words "ab" and "abc"
		// and text "xabcd" at index 1, match 1 returns 2, any other match returns 3, and 0 means
		// no word starts there.
		int length = 0;
		int matched = 0;
		//将文本转换为小写
		String word = text.toString().toLowerCase();
		HashMap cuNodeChars = trieRoot;
		HashMap nxNodeChars;
		
		int iLen = word.length();
		for( int i = index ; i < iLen ; i++){
			Object char_val = word.charAt(i);
			nxNodeChars = (HashMap)cuNodeChars.get(char_val);
			if(null != nxNodeChars){
				length++;
				cuNodeChars = nxNodeChars;
				
				Object isEnd = cuNodeChars.get("isEnd");
				
                if (!"1".equals(isEnd) && NameFormat.DEFAULE_TEXT != format) {
                    isEnd = cuNodeChars.get("isEnd" + format.getText());
                }
                
				if(null != isEnd && isEnd.equals("1")){
					//最短匹配返回
					if(match == 1){
						return length;
					}
					// 记录最长的完整匹配
					matched = length;
				}
			}
			else {
				break;
			}
		}
		return matched;	
		
	}
    
	
    /**
     * Gets the single instance of SensitiveWordFilter.
     * 
     * @return single instance of SensitiveWordFilter
     */
    public static SensitiveWordFilter getInstance() {
        if (instance == null) {
        	instance = new SensitiveWordFilter();
        }
        return instance;
    }
    
    /**
     * Loads dictionary.
     */
    public void loadDictionary() {
        if (!loaded) {
        	// Clearing first removes any words left by an earlier attempt that did not finish
        	// loading.
        	trieRoot.clear();
            
            AppContext appContext = AppContext.getInstance();
            
            String oldUrl = appContext.getSensitiveWordUrl();
            // The JSON reply's "senwordDownUrl" is compared with the address stored after the last
            // successful update, to decide whether the cached file is still current. If parsing
            // fails, newUrl keeps the raw response text.
            String newUrl = HttpUtils.httpPost(AppConfig.apiBaseUrl + "/socialservice/getSenseWordDownloadURL.do", ServerApi.buildCommonParams());
            
            try {
                JSONObject jobj = new JSONObject(newUrl);
                newUrl = JsonUtils.getString(jobj, "senwordDownUrl", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            InputStream inputStream = null;
            // Same address: the cached file is used, and it is downloaded first only if missing.
            // If that step fails, the file is read if it now exists; otherwise the words are read
            // straight from the network.
            if (oldUrl.equals(newUrl)) {
                if (!new File(AppConfig.sensitiveWordFile).exists()) {
                    try {
                        inputStream = HttpUtils.fetchStream(newUrl, 3000);
                        boolean mark = FileUtils.writeStream(AppConfig.sensitiveWordFile, inputStream);
                        if (mark) {
                            inputStream = new FileInputStream(AppConfig.sensitiveWordFile);
                            addWords(FileUtils.readLines(inputStream));
                            loaded = true;
                        }
                    } catch (Exception e) {
                        DebugLog.logException(e);
                    }
                }
                
                if (!loaded) {
                    //不需要更新
                    try {
                        inputStream = new File(AppConfig.sensitiveWordFile).exists() ? new FileInputStream(AppConfig.sensitiveWordFile) : HttpUtils.fetchStream(newUrl, 3000);
                        addWords(FileUtils.readLines(inputStream));
                        loaded = true;
                    } catch (Exception e) {
                        DebugLog.logException(e);
                    }                    
                }
            }
            else {
                //需要更新
                try {
                    // New address: the file is downloaded and saved, and if this throws, the words
                    // are read directly from a fresh download. The address is stored only after
                    // the words have loaded, so a failed update is tried again on the next load.
                    inputStream = HttpUtils.fetchStream(newUrl, 3000);
                    boolean mark = FileUtils.writeStream(AppConfig.sensitiveWordFile, inputStream);
                    if (mark) {
                        inputStream = new FileInputStream(AppConfig.sensitiveWordFile);
                        addWords(FileUtils.readLines(inputStream));
                        loaded = true;
                    }
                } catch (Exception e) {
                    
                    try {
                        inputStream = HttpUtils.fetchStream(newUrl, 3000);
                        addWords(FileUtils.readLines(inputStream));
                        loaded = true;
                    } catch (Exception e1) {
                        Log.d("SocialSdk-Online", e1.toString());
                    }
                }
                
                if (loaded) {
                    appContext.setSensitiveWordUrl(newUrl);
                }
            }
            
            // Last resort when every network and file source has failed: the word list bundled at
            // AppConfig.sensitiveWordAsset.
            if (!loaded) {
                
                try {
                    AssetManager assetManager = AppContext.getInstance().getContext().getAssets();
                    inputStream = assetManager.open(AppConfig.sensitiveWordAsset);
                    addWords(FileUtils.readLines(inputStream));
                    loaded = true;
                } catch (Exception e) {
                    DebugLog.logException(e);
                } 
                
            }
        }
    }
    

    /**
     * 解析敏感词字典，并加入HashMap.
     */
    @SuppressWarnings("unchecked")
    public void addWords(List words) {
        HashMap hashMap;

        // Each line is lower-cased and trimmed, so matching ignores case, and a blank line adds
        // nothing. A leading text of a non-default NameFormat is cut off and remembered as
        // prefixStr.
        for (String word : (List<String>) words) {
        	String prefixStr = "";
            word = word.toLowerCase().trim();
            for (NameFormat format : NameFormat.values()) {
                String prefix = format.getText();

                if (NameFormat.DEFAULE_TEXT != format && word.indexOf(prefix) == 0) {
                    prefixStr = prefix;
                    word = word.substring(prefix.length(), word.length());
                    break;
                }                    
            }

			hashMap = trieRoot;
			char[] chars = word.toCharArray();
			int iLen = chars.length;
			for (int i = 0; i < iLen; i++) {
				Object char_object = chars[i];
				HashMap nxNodeChars = (HashMap) hashMap.get(char_object);
				if (nxNodeChars != null) {
				        hashMap = nxNodeChars;
				} else {
					nxNodeChars = new HashMap();

                    // A new node starts with a "0" end marker for the current prefix only, and the
                    // last character's node gets "1". So a plain "ab" sets "isEnd", while a
                    // prefixed "ab" sets only the prefixed key.
                    nxNodeChars.put("isEnd" + prefixStr, "0");
                    hashMap.put(char_object, nxNodeChars);
                    hashMap = nxNodeChars;
                }
                if (i == chars.length - 1) {
                    hashMap.put("isEnd" + prefixStr, "1");
                }
            }
        }
    }
    
    /**
     * Contains sensitive words.
     * 
     * @param text
     *            the input text
     * @return true, if contains any sensitive words
     */
    public boolean containsSensitiveWord(CharSequence text) {
        return containsSensitiveWord(text, NameFormat.DEFAULE_TEXT);
    }
    
    /**
     * Contains sensitive words.
     * 
     * @param text
     *            the input text
     * @param format
     *            search type
     * @return true, if contains any sensitive words
     */
    public boolean containsSensitiveWord(CharSequence text, NameFormat format) {
        // A null text counts as containing a sensitive word. Otherwise each start index is tried
        // in turn, the first nonzero match length ends the scan, and an empty text returns false.
        boolean result = false;
        if (null != text) {
            int maxlen = 0;
            //最小匹配规则, 最短匹配返回.
            final int match = 1;
            
            for (int i = 0, iLen = text.length(); i < iLen; i++) {
                maxlen = matchLength(text, i, match, format);
                if (maxlen > 0) {
                    result = true;
                    break;
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Reset, release the resources.
     */
    public void reset() {
        // Afterwards getInstance builds a new, empty filter with loaded false, so loadDictionary
        // must run again before anything matches.
        trieRoot.clear();
        instance = null;
    }
    
}
