/*
 * Runs on the thread that animateCenter starts. It splits a total shift into 30 equal steps and
 * posts one TranslateStep per step to the view about 5 ms apart. For example, dx 60 moves 2 px per
 * step.
 */
package com.alnevio.online.widget;

 class TranslateAnimator implements Runnable {

	final ZoomImageView owner;
	final float dx, dy;
	
	TranslateAnimator(ZoomImageView owner, float dx , float dy) {
		super();
		this.owner = owner;
		this.dx = dx;
		this.dy = dy;
	}
	
	@Override
	public void run() {
		int times = 30;
		float deltaX = dx / times;
		float deltaY = dy / times;
		for (int i = 0; i < times; i++) {
			owner.post(new TranslateStep(this, deltaX, deltaY));
		    try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
