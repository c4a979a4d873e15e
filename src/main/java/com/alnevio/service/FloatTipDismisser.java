package com.alnevio.service;

import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alnevio.online.util.DebugLog;
import com.alnevio.online.util.PreferenceStore;

class FloatTipDismisser implements Runnable
{
	final FloatService owner;

	FloatTipDismisser(FloatService service)
	{
		owner = service;
	}

	@Override
	public void run()
	{
		owner.floatLayout.setBackgroundColor(0x00000000);
		owner.floatLayout.setFocusable(true);
		owner.floatLayout.setClickable(true);
		owner.floatLayout.setEnabled(true);
		owner.tipView.setVisibility(View.GONE);
		owner.floatLayout.removeView(owner.tipView);
		owner.tipView = null;
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) owner.floatLayout
				.getLayoutParams();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		try
		{
			owner.windowManager.updateViewLayout(owner.floatLayout, params);
		} catch (Exception e)
		{
			DebugLog.logException(e);
		}
		owner.iconView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		PreferenceStore.getInstance(owner.service.getApplicationContext()).putBoolean("float_tip", false);
	}
}
