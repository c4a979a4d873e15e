package com.alnevio.service;

import android.widget.Toast;

class ToastRunnable implements Runnable
{
	final FloatService owner;
	final String text;

	ToastRunnable(FloatService name, String text)
	{
		owner = name;
		this.text = text;
	}

	@Override
	public void run()
	{
		if (owner.toast != null)
			owner.toast.cancel();
		owner.toast = Toast.makeText(owner.service, this.text,
				Toast.LENGTH_SHORT);
		owner.toast.show();
	}
}
