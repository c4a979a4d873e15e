package com.alnevio.online.domain;

/**
 * 表情包（zip）里的一个表情：path 是 zip 里的图片路径（也作文件名和键），
 * iconName、name 是 cfg.txt 里该行的后两项。
 */
public class EmoticonItem {
	public final String path;
	public final String fileName;
	public final String iconName;
	public final String name;

	public EmoticonItem(String path, String iconName, String name) {
		this.path = path;
		this.fileName = path;
		this.iconName = iconName;
		this.name = name;
	}
}
