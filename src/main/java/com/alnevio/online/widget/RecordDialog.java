/*
 * Shows a recording prompt dialog built in code. It has a centered panel with an audio icon and a
 * wave image, a cancel icon stacked over them, and two lines of text below. The constructor
 * removes the title, stops the back key and outside touches from dismissing it, sets a nine-patch
 * window background and builds the views. Callers switch the panel with setState and a
 * RecordAction. During a recording they reach the wave image and the time text through the two
 * getters.
 */
package com.alnevio.online.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.util.LocalizedStrings;

public class RecordDialog extends Dialog {

	private RelativeLayout rootLayout;
	private LinearLayout contentLayout;
	/**
	 * The value is in dp. It is scaled with DensityUtil.dpToPx and used on all four sides of
	 * contentLayout.
	 */
	private int padding = 20;
	/**
	 * This size is applied in sp to both text lines.
	 */
	private int textSizeSp = 15;
	private ImageLoader resources = ImageLoader.getInstance();
	private Context context;
	private ImageView audioIcon;
	private ImageView waveView;
	private ImageView cancelIcon;
	private TextView topText;
	private TextView timeText;

	public RecordDialog(Context context) {
		super(context);
		this.context = context;
		// This has to run before initViews, because a window feature must be requested before
		// addContentView adds content, or the Dialog throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Since neither the back key nor an outside touch dismisses the dialog, the caller has to
		// dismiss it itself.
		setCancelable(false);// 按返回键不消失
		setCanceledOnTouchOutside(false);// 按外面区域不消失
		getWindow().setBackgroundDrawable(
				resources.getDrawable(this.context, "dialog_bg.9.png"));
		initViews();
	}

	/**
	 * 创建界面
	 */
	private void initViews() {
		// innerPadding separates the wave image from the audio icon, and scaledPadding insets
		// contentLayout.
		int innerPadding = DensityUtil.dpToPx(context, 10);
		int scaledPadding = DensityUtil.dpToPx(context, padding);
		rootLayout = new RelativeLayout(context);
		// The root is clickable, so touches that land on the transparent root are consumed by it.
		rootLayout.setClickable(true);
		rootLayout.setBackgroundColor(Color.TRANSPARENT);

		contentLayout = new LinearLayout(context);
		contentLayout.setGravity(Gravity.CENTER);
		contentLayout.setPadding(scaledPadding, scaledPadding, scaledPadding, scaledPadding);
		contentLayout.setClickable(true);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout.LayoutParams wrapparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		wrapparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.addView(contentLayout, wrapparams);

		// centerLayout puts two children at its center, the audio icon row and the cancel icon.
		// They overlap, and setState shows one or the other.
		RelativeLayout centerLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams centerparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.addView(centerLayout, centerparams);

		LinearLayout audioIconlayout = new LinearLayout(context);
		// Bottom gravity lines up the icon and the wave image on their lower edges.
		audioIconlayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams audioIconlayoutparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		audioIconlayoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		centerLayout.addView(audioIconlayout, audioIconlayoutparams);

		audioIcon = new ImageView(context);
		audioIcon.setId(234);
		audioIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		audioIcon.setImageDrawable(resources.getDrawable(context,
				"audio_image.png"));
		LinearLayout.LayoutParams audioIconparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		audioIconlayout.addView(audioIcon, audioIconparams);

		waveView = new ImageView(context);
		waveView.setScaleType(ImageView.ScaleType.FIT_XY);

		// The frame is set as the background, which is what setState replaces. An image set with
		// setImageDrawable on this view would draw over it.
		waveView.setBackgroundDrawable(resources.getDrawable(context,
				"amp_land_1.png"));
		LinearLayout.LayoutParams waveViewparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// leftMargin puts innerPadding between the audio icon and the wave image.
		waveViewparams.leftMargin = innerPadding;
		audioIconlayout.addView(waveView, waveViewparams);

		cancelIcon = new ImageView(context);
		cancelIcon.setId(45234);
		cancelIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		cancelIcon.setImageDrawable(resources.getDrawable(context,
				"mediarecord_cancel.png"));
		// INVISIBLE keeps the icon's space in centerLayout, so switching between it and the audio
		// row leaves the panel the same size.
		cancelIcon.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams cancelIconparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cancelIconparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		centerLayout.addView(cancelIcon, cancelIconparams);

		// Both text lines start empty. setState fills topText, and only STARTRECORD sets the
		// starting time.
		topText = new TextView(context);
		topText.setGravity(Gravity.CENTER);
		topText.setTextColor(Color.WHITE);
		topText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
		contentLayout.addView(topText, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		timeText = new TextView(context);
		timeText.setGravity(Gravity.CENTER);
		timeText.setTextColor(Color.WHITE);
		timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
		contentLayout.addView(timeText, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// The root fills the dialog's content area and lays the panel over the window background.
		addContentView(rootLayout, params);
	}

	/**
	 * This returns the live view. setState resets its drawable only in STARTRECORD, so any other
	 * change between states has to come from the caller.
	 */
	public ImageView getWaveView() {
		return waveView;
	}

	public TextView getTimeText() {
		return timeText;
	}

	/**
	 * Only three actions change the views. Any other RecordAction falls to default and leaves the
	 * dialog as it is.
	 */
	public void setState(RecordAction action) {
		switch (action) {
		// This resets a session: the audio row is shown, the cancel icon is hidden, the time goes
		// back to 00:00/01:00 and the wave returns to the drawable it had when built.
		case STARTRECORD:
			cancelIcon.setVisibility(View.INVISIBLE);
			waveView.setVisibility(View.VISIBLE);
			audioIcon.setVisibility(View.VISIBLE);
			topText.setText(LocalizedStrings.getString("mediarecord_swipeup"));
			timeText.setText("00:00/01:00");
			waveView.setBackgroundDrawable(resources.getDrawable(context,
					"amp_land_1.png"));

			break;
		// The visibility is the same as in STARTRECORD, but timeText and the wave drawable are
		// left untouched, so a running time display is kept.
		case CONTINUERECORD:
			cancelIcon.setVisibility(View.INVISIBLE);
			waveView.setVisibility(View.VISIBLE);
			audioIcon.setVisibility(View.VISIBLE);
			topText.setText(LocalizedStrings.getString("mediarecord_swipeup"));
			break;
		// The audio row is swapped for the cancel icon. The row goes INVISIBLE rather than GONE,
		// so the layout keeps its size.
		case RELEASESEND:
			cancelIcon.setVisibility(View.VISIBLE);
			waveView.setVisibility(View.INVISIBLE);
			audioIcon.setVisibility(View.INVISIBLE);
			topText.setText(LocalizedStrings.getString("mediarecord_releasesend"));

			break;
		default:
			break;
		}
	}
}
