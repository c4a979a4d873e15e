package com.baidu.tiebasdk;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Baidu Tieba (forum bar) SDK, outside code that no registry serves: openBar opens
 * a plain page that names the bar instead of the real forum.
 */
public class TiebaSDK {

	public static void openBar(Context context, String barName) {
		Intent intent = new Intent(context, BarActivity.class);
		intent.putExtra(BarActivity.EXTRA_BAR_NAME, barName);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
