/*
 * Binder that carries a reference to the SocialService that created it.
 */
package com.alnevio.service;

import android.os.Binder;

/**
 * SocialService 的绑定器
 */
class SocialBinder extends Binder {

	final SocialService service;

	SocialBinder(SocialService service) {
		this.service = service;
	}
}
