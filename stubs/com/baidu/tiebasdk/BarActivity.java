package com.baidu.tiebasdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the Tieba SDK's bar screen: shows the name of the bar that was opened.
 */
public class BarActivity extends Activity {

	static final String EXTRA_BAR_NAME = "barName";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra(EXTRA_BAR_NAME) + "吧");
		text.setTextSize(24);
		setContentView(text);
	}
}
