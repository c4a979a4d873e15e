/*
 * Draws a pull-to-refresh header whose visible height is set from outside through setHeaderHeight,
 * starting at zero. The outer layout uses bottom gravity, so as the height grows, the arrow,
 * status text and optional last-update row appear from the bottom edge. setState drives four
 * states. Normal and ready flip the arrow with a pair of 180-degree rotations, loading swaps the
 * arrow for a progress spinner, and loading-over hides the arrow and shows a done hint. Calling
 * setState with the current state does nothing, so animations do not restart on repeated calls.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.util.LocalizedStrings;

public class HeaderView extends LinearLayout {

	private Animation flipUpAnimation;
	private Animation flipDownAnimation;
	protected LinearLayout headerContainer;
	protected ImageView arrowImage;
	protected ProgressBar progressBar;
	protected TextView statusText;
	protected RelativeLayout arrowContainer;
	private String doneHint;
	private String readyHint;
	private String loadingHint;
	private String normalHint;
	protected TextView lastTimeText;
	protected LinearLayout lastTimeLayout;

	// 0: normal, 1: ready, 2: loading, 3: loading over
	private int state = 0;

	/**
	 * Degrees of the arrow flip; both animations rotate between 0 and minus this value.
	 */
	private final int flipAngle = 180;

	public HeaderView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.setOrientation(LinearLayout.VERTICAL);
		normalHint = LocalizedStrings.getString("header_hint_normal");
		readyHint = LocalizedStrings.getString("header_hint_ready");
		loadingHint = LocalizedStrings.getString("header_hint_loading");
		doneHint = LocalizedStrings.getString("header_hint_loading_over");

		this.setGravity(Gravity.BOTTOM);
		// A height of zero keeps the header hidden until setHeaderHeight is called.
		LinearLayout.LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		headerContainer = new LinearLayout(context);
		headerContainer.setGravity(Gravity.BOTTOM);
		this.addView(headerContainer, headerParams);

		arrowContainer = new RelativeLayout(context);
		headerContainer.addView(arrowContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dpToPx(context, 60)));
		RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		barParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout barContainer = new LinearLayout(context);
		// The fixed id lets the arrow and the progress bar be positioned LEFT_OF this text block
		// inside the RelativeLayout.
		barContainer.setId(123);
		barContainer.setOrientation(LinearLayout.VERTICAL);
		barContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		arrowContainer.addView(barContainer, barParams);
		statusText = new TextView(context);
		statusText.setText(normalHint);
		statusText.setTextColor(Color.GRAY);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		barContainer.addView(statusText, textParams);
		lastTimeLayout = new LinearLayout(context);
		LinearLayout.LayoutParams timeTextContainerparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The last-update row starts hidden, and no method here shows it. lastTimeLayout and
		// lastTimeText are protected, so subclasses or code in the same package can fill the row
		// and reveal it.
		lastTimeLayout.setVisibility(View.GONE);
		timeTextContainerparams.topMargin = DensityUtil.dpToPx(context, 3);
		barContainer.addView(lastTimeLayout, timeTextContainerparams);
		TextView label = new TextView(context);
		label.setTextColor(Color.GRAY);
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		label.setText(LocalizedStrings.getString("header_last_time"));
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lastTimeLayout.addView(label, labelParams);
		lastTimeText = new TextView(context);
		lastTimeText.setTextColor(Color.GRAY);
		lastTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		LinearLayout.LayoutParams timeTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lastTimeLayout.addView(lastTimeText, timeTextParams);
		arrowImage = new ImageView(context);
		Bitmap arrowBitmap = ImageLoader.getInstance().loadBitmap(context, "drop_down_list_arrow.png");
		arrowImage.setImageBitmap(arrowBitmap);
		RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		arrowParams.rightMargin = DensityUtil.dpToPx(context, 20);
		arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
		arrowParams.addRule(RelativeLayout.LEFT_OF, barContainer.getId());
		arrowContainer.addView(arrowImage, arrowParams);
		// The arrow and progress bar share the same spot left of the text block; setState keeps at
		// most one of them visible.
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmallInverse);
		progressBar.setVisibility(View.GONE);
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		progressParams.rightMargin = DensityUtil.dpToPx(context, 20);
		progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
		progressParams.addRule(RelativeLayout.LEFT_OF, barContainer.getId());
		arrowContainer.addView(progressBar, progressParams);

		flipUpAnimation = new RotateAnimation(0, -flipAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		flipUpAnimation.setDuration(180);
		// Fill-after keeps the arrow at its final rotation. After flipping up, it stays turned
		// until flipDownAnimation or clearAnimation resets it.
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-flipAngle, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setDuration(180);
		flipDownAnimation.setFillAfter(true);
	}

	/**
	 * Returns the container's last laid-out height, which reflects setHeaderHeight only after a
	 * layout pass.
	 */
	public int getHeaderHeight() {
		return headerContainer.getHeight();
	}

	public void setState(int newState) {
		// The early return stops flipUpAnimation from replaying on every call while the state is
		// already ready.
		if (newState == state)
			return;

		if (newState == 2) {
			// Clearing the kept rotation before hiding the arrow means the arrow is upright when
			// it is shown again.
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (newState) {
			case 0:
				// Only a ready-to-normal change animates the arrow back down; coming from loading
				// just clears any rotation.
				if (state == 1) {
					arrowImage.startAnimation(flipDownAnimation);
				}
				if (state == 2) {
					arrowImage.clearAnimation();
				}
				statusText.setText(normalHint);
				break;

			case 1:
				if (state != 1) {
					arrowImage.clearAnimation();
					arrowImage.startAnimation(flipUpAnimation);
					statusText.setText(readyHint);
				}
				break;

			case 2:
				statusText.setText(loadingHint);
				break;
			case 3:
				// GONE here overrides the VISIBLE set above, so loading-over shows only the text,
				// with the progress bar already invisible.
				arrowImage.setVisibility(View.GONE);
				statusText.setText(doneHint);
				break;
		}

		state = newState;
	}

	public void setHeaderHeight(int height) {
		// A negative height is clamped to zero. For example, -15 px becomes 0, which keeps the
		// header fully hidden.
		if (height < 0) {
			height = 0;
		}

		LayoutParams lp = (LayoutParams) headerContainer.getLayoutParams();
		lp.height = height;
		headerContainer.setLayoutParams(lp);
	}

}
