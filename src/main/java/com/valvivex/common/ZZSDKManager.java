/*
 * Bridges a login and payment SDK to native game code through one lazily created shared instance.
 * Game requests post messages to a Handler, which opens the SDK login view or the tieba bar. It
 * also reads results: a successful login's auth code is wrapped as JSON for native login, and a
 * failed payment calls native payFail. setSDKManager must be called before the login, pay and
 * login-info methods.
 */
package com.valvivex.common;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.tiebasdk.TiebaSDK;
import com.zz.sdk.LoginCallbackInfo;
import com.zz.sdk.SDKManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ZZSDKManager extends CommonSdkManager {

	private String SERVERID;

	String auth_code;

	public void setServerID(String serverid){
		SERVERID = serverid;
	}

	public static ZZSDKManager instance() {
		if (mSharedManager == null) {
			mSharedManager = new ZZSDKManager();
		}
		return (ZZSDKManager) mSharedManager;
	}

	private SDKManager mSDKManager = null;
	private Handler mHandler = null;

	private LoginCallbackInfo info = null;

	private final int MSG_LOGIN = 0;
	private final int MSG_PAY = 1;
	private final int MSG_TO_LOGIN = 2;
	private final int MSG_TO_OPEN_BAR = 3;

	{
		// Handler() binds to the Looper of the constructing thread, so instance() must first run
		// on a thread that has one, such as the main thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {

				case MSG_LOGIN:

					// An arg2 of 0 is treated as success; other login results are ignored.
					switch (msg.arg2) {

					case 0:
						info = (LoginCallbackInfo) msg.obj;

						// Kept so onLoginInfoReceivd can pass it back to the SDK later.
						auth_code = info.authCode;

						/**
						 * 游戏获得authCode
						 */
						JSONObject json = null;
						json = new JSONObject();
						try {
							json.put("arg1", info.authCode);
							login(json.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;

					default:
						break;
					}
					break;
				case MSG_PAY:
					if (msg.arg2 != 0) {
						payFail();
					}
					break;
				case MSG_TO_LOGIN:

					/**
					 * 调用SDK的登录界面
					 */
					try {
						// Hands the SDK this handler with what-code 0, the value of MSG_LOGIN, so
						// the login result is read by the MSG_LOGIN branch above.
						mSDKManager.showLoginView(this, 0, false);
					} catch (Exception e) {
						Log.e("error", e.getMessage());
					}
					break;
				case MSG_TO_OPEN_BAR:
					TiebaSDK.openBar(ProjectTK.getContext(), "三国志15");
					break;

				default:
					break;
				}

				super.handleMessage(msg);
			}
		};
	}

	public void setSDKManager(SDKManager pSDKManager) {
		this.mSDKManager = pSDKManager;
	}

	public void gologin() {
		Log.e("error", "12313");
		try {
			mHandler.sendEmptyMessage(MSG_TO_LOGIN);
		} catch (Exception e) {
			Log.e("error", e.getMessage());
		}
	}
	public void logout() {

	}
	public void pay(String key) {
		Log.d("ZR", "pay");

		try {
			JSONObject json = new JSONObject(key);
			String roleID = json.getString("roleID");
			// The amount is multiplied by 100 and passed as an int, so {"amount":6} gives 600. A
			// missing roleID, amount or payinfo key throws JSONException, and the payment view is
			// not shown.
			String strAmount = json.getInt("amount")*100+"";
			json.getString("payinfo");
			int amount = Integer.parseInt(strAmount);
			mSDKManager.showPaymentView(mHandler, MSG_PAY, SERVERID, roleID, amount, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	public void goUpUrl(String info) {
		((ProjectTK)ProjectTK.getContext()).toOpenUrl(info);
	}

	public void openBBS() {
		mHandler.sendEmptyMessage(MSG_TO_OPEN_BAR);
	}
	public void openFAQ() {
		mHandler.sendEmptyMessage(MSG_TO_OPEN_BAR);
	}


	public void onLoginInfoReceivd(String loginname, String sdkUserId, String access_token, String extra) {
		roleName = loginname;
		Log.e("","loginname:"+ loginname);
		mSDKManager.updateLoginInfo(auth_code,loginname, sdkUserId, access_token, extra);
	}

	public void showFlow()
	{
	}

	public void hideFlow()
	{
	}


	private String productID;

	public String getProductID() {
		Log.e("productid", "productid "+productID);
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	/**
	 * 把SDK返回的authCode传给游戏
	 *
	 * @param key
	 */
	public native void login(String key);

	public native void payFail();

	/**
	 * 支付取消
	 */

	public native void payCancel();

}
