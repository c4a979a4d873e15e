/*
 * Activity that wires the SDK in onCreate and then shows a vertical column of buttons, each
 * calling one entry point of ZZSDKManager or SocialManager. onCreate first gets the ZZSDKManager
 * from GameEngine.start, then gives it its SDKManager and product ID, then calls
 * SocialManager.onCreate. The activity keeps itself in a static field for getContext and forwards
 * onResume and onPause to SocialManager. onPlayerSignedIn starts the social service with the
 * shared manager's product ID.
 */
package com.valvivex.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alnevio.SocialManager;
import com.zz.sdk.SDKManager;

/**
 * The game's activity. The engine itself is not rebuilt: this screen stands in for it with a control
 * for each thing the game offers a player, and starts the real SDK classes as the game does.
 */
public class ProjectTK extends Activity {

	/**
	 * Set in onCreate to the most recently created instance; null before any onCreate has run.
	 */
	private static ProjectTK sContext;

	/**
	 * The float starts shown, so the first tap of the float button hides it.
	 */
	private boolean floatShown = true;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before the SDK setup, so getContext already returns this activity while that
		// setup runs.
		sContext = this;
		final ZZSDKManager sdk = GameEngine.start();
		sdk.setSDKManager(SDKManager.getInstance(this));
		// The game's product on the SDK's web API (its forum, and whether the social part is on).
		sdk.setProductID("bjzg");
		SocialManager.onCreate(this);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		addButton(layout, "登录", new View.OnClickListener() {
			public void onClick(View v) {
				sdk.gologin();
			}
		});
		addButton(layout, "支付", new View.OnClickListener() {
			public void onClick(View v) {
				// The payment request is a JSON text carrying role ID, amount and pay info, passed
				// to pay as it is.
				sdk.pay("{\"roleID\":\"1\",\"amount\":6,\"payinfo\":\"60元宝\"}");
			}
		});
		addButton(layout, "贴吧", new View.OnClickListener() {
			public void onClick(View v) {
				sdk.openBBS();
			}
		});
		addButton(layout, "社区", new View.OnClickListener() {
			public void onClick(View v) {
				SocialManager.startSocialHome(ProjectTK.this);
			}
		});
		addButton(layout, "论坛", new View.OnClickListener() {
			public void onClick(View v) {
				SocialManager.startForum(ProjectTK.this);
			}
		});
		addButton(layout, "悬浮窗", new View.OnClickListener() {
			public void onClick(View v) {
				// Flips the local flag and passes the new value, so taps alternate hide, show,
				// hide.
				floatShown = !floatShown;
				SocialManager.setShowFloat(floatShown);
			}
		});
		setContentView(layout);
	}

	private void addButton(LinearLayout layout, String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		layout.addView(button);
	}

	/** The engine lets the player in after sign-in: the game starts the social SDK for that player. */
	void onPlayerSignedIn(String userId) {
		// The product ID is read back from the shared ZZSDKManager that onCreate configured.
		SocialManager.startSocialService(this, userId, ZZSDKManager.instance().getProductID());
	}

	public void toOpenUrl(String url) {
		// Any URL is handed to an ACTION_VIEW intent, so the system picks the app that opens it.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwarded after the superclass call on resume; onPause forwards in the same way.
		SocialManager.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SocialManager.onPause(this);
	}
}
