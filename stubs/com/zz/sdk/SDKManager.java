package com.zz.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the ZZ SDK's sign-in and payment manager, a sign-in and billing service that is not
 * rebuilt. Sign-in issues an auth code for the account named by {@link #loginName} (a setting) and
 * posts it to the caller's handler, arg2 0 for success. Payment shows a plain payment view and
 * answers unpaid, always, unless a test's own call to {@link #setPaid(boolean)} says otherwise.
 */
public class SDKManager {

	/** The account that signs in. */
	public static String loginName = "player";

	private static SDKManager instance;
	private static boolean paid = false;

	private static final Map<String, Integer> accountIds = new HashMap<String, Integer>();
	private static final Map<String, String> codeAccounts = new HashMap<String, String>();

	private final Context context;
	private String[] loginInfo;

	private SDKManager(Context context) {
		this.context = context;
	}

	public static synchronized SDKManager getInstance(Context context) {
		if (instance == null || instance.context != context) {
			instance = new SDKManager(context);
		}
		return instance;
	}

	/** For tests only: what the payment view answers. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void showLoginView(Handler handler, int what, boolean autoLogin) {
		String code;
		synchronized (SDKManager.class) {
			if (!accountIds.containsKey(loginName)) {
				accountIds.put(loginName, 10001 + accountIds.size());
			}
			code = UUID.randomUUID().toString().replace("-", "");
			codeAccounts.put(code, loginName);
		}
		handler.sendMessage(handler.obtainMessage(what, 0, 0, new LoginCallbackInfo(code)));
	}

	/**
	 * What the SDK's server answers the game's server for an auth code: the account's name and id,
	 * or null for a code it never issued.
	 */
	public static synchronized String[] checkAuthCode(String authCode) {
		String name = codeAccounts.get(authCode);
		return name == null ? null : new String[] { name, String.valueOf(accountIds.get(name)) };
	}

	public void updateLoginInfo(String authCode, String loginName, String sdkUserId, String accessToken, String extra) {
		loginInfo = new String[] { authCode, loginName, sdkUserId, accessToken, extra };
	}

	public String[] getLoginInfo() {
		return loginInfo;
	}

	public void showPaymentView(final Handler handler, final int what, String serverId, String roleId, int amount,
			boolean isCloseWindow) {
		final boolean result = paid;
		new AlertDialog.Builder(context)
				.setTitle("支付")
				.setMessage("角色: " + roleId + "\n金额: " + String.format("%d.%02d", amount / 100, amount % 100) + " 元")
				.setPositiveButton("关闭", null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						handler.sendMessage(handler.obtainMessage(what, 0, result ? 0 : 1));
					}
				}).show();
	}
}
