package com.valvivex.common;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.zz.sdk.SDKManager;

/**
 * Stand-in for the game engine's native side, which is not rebuilt. {@link #start()} installs the
 * ZZSDKManager whose native methods the engine provides: login takes the auth code, checks it as the
 * game's server would, reports the account back through onLoginInfoReceivd and lets the player in;
 * payFail is written to the log and payCancel taken as said.
 */
public class GameEngine {

	public static ZZSDKManager start() {
		if (!(CommonSdkManager.mSharedManager instanceof NativeSide)) {
			CommonSdkManager.mSharedManager = new NativeSide();
		}
		return ZZSDKManager.instance();
	}

	static class NativeSide extends ZZSDKManager {

		@Override
		public void login(String key) {
			try {
				String authCode = new JSONObject(key).getString("arg1");
				String[] account = SDKManager.checkAuthCode(authCode);
				if (account == null) {
					return;
				}
				onLoginInfoReceivd(account[0], account[1], authCode, "");
				((ProjectTK) ProjectTK.getContext()).onPlayerSignedIn(account[1]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void payFail() {
			Log.i("GameEngine", "payFail");
		}

		@Override
		public void payCancel() {
		}
	}
}
