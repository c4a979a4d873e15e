/*
 * A frame layout with empty show and hide hooks and a restart that replays the stored animation on
 * the stored image view.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class AnimatedFrameView extends FrameLayout {
	private Animation animation;
	private ImageView animatedView;

	protected AnimatedFrameView(Context context) {
		super(context);
	}

	public void onShow() {
	}

	public void onHide() {
	}

	public void restartAnimation() {
		// Clearing first drops any animation still running, so the replay starts from its
		// beginning.
		animatedView.clearAnimation();
		animatedView.startAnimation(animation);
	}
}
