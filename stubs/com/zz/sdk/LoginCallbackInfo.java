package com.zz.sdk;

/**
 * Stand-in for the ZZ SDK's sign-in result: the auth code that the game hands to its server.
 */
public class LoginCallbackInfo {

	public String authCode;

	public LoginCallbackInfo(String authCode) {
		this.authCode = authCode;
	}
}
