/*
 * Runs on the AudioRecorder's handler every 100 ms while a MediaRecorder exists. Each run shows a
 * wave image for the peak level, adds 100 ms to elapsedMillis and updates the timer; at 60000 ms
 * it calls stopRecording(true) instead of posting itself again.
 */
package com.alnevio.online.util;

class AmplitudeUpdater implements Runnable {
	final AudioRecorder recorder;

	AmplitudeUpdater(AudioRecorder recorder) {
		this.recorder = recorder;
	}

	public void run() {
		int count;
		int res;
		if (this.recorder.recorder != null) {
			// A peak of 20000 gives 5*20000/32768 = 3, and silence gives 0, which is clamped to 1.
			count = 5 * this.recorder.recorder.getMaxAmplitude() / 32768;
			if (count <= 0) {
				res = 1;
			} else {
				if (count <= 5)
					res = count;
				else {
					res = 5;
				}
			}
			this.recorder.dialog
					.getWaveView()
					.setBackgroundDrawable(
							this.recorder.imageCache.getDrawable(
									this.recorder.context, "amp_land_" + res + ".png"));
			this.recorder.elapsedMillis = (this.recorder.elapsedMillis + 100);

			this.recorder.dialog
					.getTimeText()
					.setText(
							StringUtils.formatDuration(this.recorder.elapsedMillis)
									+ "/01:00");

			if (this.recorder.elapsedMillis >= 60000) {
				this.recorder.stopRecording(true);
				return;
			}
			this.recorder.handler.postDelayed(this, 100L);
		}
	}
}
