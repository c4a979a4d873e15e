/*
 * Holds a drawable and a reset flag so that ZoomImageView can replay updateDrawable from onLayout
 * once the view has a width.
 */
package com.alnevio.online.widget;

import android.graphics.drawable.Drawable;

class PendingDrawableTask implements Runnable {
	final ZoomImageView owner;
	final Drawable drawable;
	final boolean resetMatrix;
	PendingDrawableTask(ZoomImageView owner, Drawable drawable,
			boolean resetMatrix) {
		super();
		this.owner = owner;
		this.drawable = drawable;
		this.resetMatrix = resetMatrix;
	}
	@Override
	public void run() {
		owner.updateDrawable(drawable, resetMatrix);
		
	}
	
	
}
