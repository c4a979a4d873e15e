package com.alnevio.online.domain;

/**
 * 省份（城市选择框的一项，显示为名字）。
 */
public class Province {
	private final String id;
	private final String name;

	public Province(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
