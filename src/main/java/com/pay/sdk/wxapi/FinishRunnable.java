/*
 * Runnable that finishes the activity passed in when run, so a Handler can close it later.
 */
package com.pay.sdk.wxapi;

class FinishRunnable implements Runnable 
{
	final WXPayEntryActivity activity;
	FinishRunnable(WXPayEntryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() 
	{
		activity.finish();
	}
}
