/*
 * Maps a Locale to one of three supported languages.
 */
package com.alnevio.online.enums;

import java.util.Locale;

public enum Language {
	ZH(Locale.SIMPLIFIED_CHINESE),
	EN(Locale.ENGLISH),
	TW(Locale.TRADITIONAL_CHINESE);
	
	private Locale locale;
	private Language(Locale locale){
		this.locale=locale;
	}
	
	/**
	 * An exact locale match is tried first, then a language-only match. For example, zh_HK has no
	 * exact match, and its language "zh" matches ZH before TW because ZH is declared first. A null
	 * or unmatched locale gives EN.
	 */
	public static Language fromLocale(Locale locale){
		if(locale!=null){
			for(Language type: values()){
				if(type.locale.equals(locale)){
					return type;
				}
			}
			return fromLanguage(locale);
		}
		return EN;		
	}
	
	private static Language fromLanguage(Locale locale){
		for(Language type:values()){
			if(type.getLocale().getLanguage().equals(locale.getLanguage())){
				return type;
			}
		}
		return EN;
	}

	public Locale getLocale() {
		return locale;
	}
}
