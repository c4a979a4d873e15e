/*
 * One step of that animation, run on the UI thread: it adds its share of the shift to the view's
 * suppMatrix and reapplies the combined display matrix.
 */
package com.alnevio.online.widget;

class TranslateStep implements Runnable {

	final TranslateAnimator animator;
	final float stepDx, stepDy;
	TranslateStep(TranslateAnimator animator, float stepDx, float stepDy) {
		super();
		this.animator = animator;
		this.stepDx = stepDx;
		this.stepDy = stepDy;
	}
	@Override
	public void run() {
		animator.owner.suppMatrix.postTranslate(stepDx, stepDy);
		animator.owner.setImageMatrix(animator.owner.getDisplayMatrix());

	}
}
