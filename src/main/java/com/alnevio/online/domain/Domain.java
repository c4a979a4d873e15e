package com.alnevio.online.domain;

import java.io.Serializable;

/**
 * 数据对象的基类（UserInfo、SdkUser、UserGame）。
 */
public abstract class Domain implements Serializable {
	private static final long serialVersionUID = 1L;
}
