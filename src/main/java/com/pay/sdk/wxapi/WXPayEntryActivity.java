/*
 * Extends the SDK's payment entry activity by showing a large red text view that ends with the
 * class's simple name. It then posts a FinishRunnable on a Handler so the activity closes itself
 * after a delay.
 */
package com.pay.sdk.wxapi;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.zz.sdk.SampleWXPayEntryActivity;

public class WXPayEntryActivity extends SampleWXPayEntryActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		TextView text = new TextView(this.getBaseContext());
		text.setText("\u6211\u662f\u6d4b\u8bd5\u754c\u9762\u3002\u3002\u3002\u6e38\u620f\u5b9e\u9645\u63a5\u5165\u65f6\u8bf7\u4fee\u6539\u6211\uff01\n" + getClass().getSimpleName());
		text.setTextSize(40);
		text.setTextColor(Color.RED);
		// This replaces any content view the base class set in super.onCreate with the single text
		// view.
		setContentView(text);
		
		// Close the placeholder screen after five seconds
		Handler h = new Handler();
		// With no looper given, the Handler uses the thread running onCreate, so finish runs there
		// after 5000 ms.
		h.postDelayed(new FinishRunnable(WXPayEntryActivity.this), 5000);
	}
}
