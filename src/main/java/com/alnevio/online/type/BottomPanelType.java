/*
 * Only two values exist, so a switch over this type covers every panel with two cases.
 */
package com.alnevio.online.type;

/**
 * 聊天输入框下方面板的种类。
 */
public enum BottomPanelType {
	EXPRESSION,
	GRAFFIT
}
