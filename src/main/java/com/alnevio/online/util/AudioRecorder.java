/*
 * Records microphone audio into a timestamped file under AppConfig.recordDir while a RecordDialog
 * shows progress. startRecording builds the MediaRecorder, takes a wake lock and posts
 * AmplitudeUpdater, which reads the package-private recorder, dialog, handler, imageCache and
 * elapsedMillis fields. stopRecording frees everything and hands the file and duration to the
 * RecordListener. setRecordDialog must come before startRecording or releaseRecorder, because both
 * use the dialog directly.
 */
package com.alnevio.online.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.alnevio.online.config.AppConfig;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.widget.RecordAction;
import com.alnevio.online.widget.RecordDialog;

public class AudioRecorder {
	Context context;
	MediaRecorder recorder;
	RecordDialog dialog;
	Handler handler;
	private RecordListener listener;
	private ConnectManager connectManager;
	private String outputPath;
	/**
	 * Grows by 100 on each AmplitudeUpdater tick rather than being read from a clock, and it is
	 * the duration reported to the listener.
	 */
	int elapsedMillis = 0;
	ImageLoader imageCache = ImageLoader.getInstance();
	private PowerManager powerManager;
	private PowerManager.WakeLock wakeLock;
	Runnable amplitudeTask = new AmplitudeUpdater(this);
	public AudioRecorder(Context context) {
		this.context = context;
		connectManager = ConnectManager.getInstance();
		handler = new Handler(Looper.getMainLooper());
		powerManager = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
	}

	public void startRecording() {
		// Ends any session still running first, so a second startRecording never leaves two
		// recorders open.
		releaseRecorder();

		dialog.setState(RecordAction.STARTRECORD);
		dialog.show();

		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(Build.VERSION.SDK_INT < 10 ? MediaRecorder.OutputFormat.AMR_NB
					: MediaRecorder.OutputFormat.THREE_GPP);
			recorder.setAudioEncoder(Build.VERSION.SDK_INT < 10 ? MediaRecorder.AudioEncoder.AAC
					: MediaRecorder.AudioEncoder.AMR_NB);
			String fileName = AppConfig.recordDir
					+ FileUtils
							.toSafeFileName(System.currentTimeMillis() + ".amr_");
			 outputPath = fileName;
			FileUtils.createFile(outputPath);
			recorder.setOutputFile(outputPath);
			recorder.prepare();
			recorder.start();

			elapsedMillis = 0;
			handler.postDelayed(amplitudeTask, 100);
			this.wakeLock = this.powerManager.newWakeLock(536870918,
					"power_tag");
			this.wakeLock.acquire();
		} catch (Exception e) {
			// Any failure during setup, including file creation or prepare(), closes the dialog,
			// shows a toast and releases the partly built recorder.
			Log.e("SocialSdk-Online", "prepare() failed");
			dialog.cancel();
			Toast.makeText(context,
					LocalizedStrings.getString("start_record_failed"),
					Toast.LENGTH_SHORT).show();
			releaseRecorder();
		}
	}

	public void setRecordListener(RecordListener listener) {
		this.listener = listener;
	}

	public void setRecordDialog(RecordDialog dialog) {
		this.dialog = dialog;
	}

	public void stopRecording(boolean sendWord) {
		if (this.wakeLock != null) {
			this.wakeLock.release();
			this.wakeLock = null;
		}
		if (recorder != null) {
			// outputPath is captured before the release so the finished file can still be
			// reported. A recording under 1000 ms returns early with a toast and is never
			// reported.
			String file = outputPath;
			releaseRecorder();
			if (elapsedMillis < 1000) {
				Toast.makeText(context, "录音时间太短", Toast.LENGTH_SHORT).show();
				return;
			}

			if (null != connectManager && sendWord && null != listener)
				listener.onRecordFinished(file, elapsedMillis);
		}
		elapsedMillis = 0;
	}

	public void releaseRecorder() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (Exception localException) {
			}

			recorder.release();
			recorder = null;
		}
		handler.removeCallbacks(amplitudeTask);
		dialog.cancel();
	}

}
