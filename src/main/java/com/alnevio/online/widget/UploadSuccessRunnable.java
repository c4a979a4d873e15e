/*
 * Last step of the save chain: closes the progress dialog, shows the success toast, dismisses the
 * user-info dialog, and only then notifies the dialog's callBack.
 */
package com.alnevio.online.widget;

import android.widget.Toast;

import com.alnevio.online.util.LocalizedStrings;

class UploadSuccessRunnable implements Runnable {
    final LocationUploadThread task;

	UploadSuccessRunnable(LocationUploadThread locationUploadThread) {
		task = locationUploadThread;
	}

	@Override
	public void run() {
		task.dialog.progressDialog.dismiss();

		Toast.makeText(task.dialog.activity,
				LocalizedStrings.getString("sava_userinfo_successed"),
				Toast.LENGTH_SHORT).show();
		task.dialog.dismiss();
		task.dialog.callBack.onCall();
	}
}
