package com.zz.sdk;

import android.app.Activity;

/**
 * Stand-in for the ZZ SDK's WeChat-pay entry screen, the base the game's WXPayEntryActivity extends.
 */
public class SampleWXPayEntryActivity extends Activity {
}
