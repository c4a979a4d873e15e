/*
 * Pairs each constant with a text; NAME_TEXT holds two backslash characters.
 */
package com.alnevio.online.enums;

public enum NameFormat {
	
	DEFAULE_TEXT(""),
	
	NAME_TEXT("\\\\");
	
	private String text;
	private NameFormat(String text){
		this.text=text;
	}
	public String getText() {
		return text;
	}
}
