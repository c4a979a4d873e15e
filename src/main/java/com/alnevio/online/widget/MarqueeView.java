/*
 * Builds a bar of views created in code. At the top is a hidden image. Below it is a row with a
 * comment button on the left and, to its right, a framed box of scrolling marquee text. Every
 * child is created once in the constructor, and each drawable is fetched by file name from the
 * ImageLoader instance. The box also holds a voice button and a picture view, both added hidden.
 * Only the comment view, the voice button and the marquee text are handed out through getters for
 * callers to change.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageLoader;

/**
 * 跑马灯信息栏，左边是评论按钮
 */
public class MarqueeView extends RelativeLayout {
	private ImageLoader resources;
	private RelativeLayout findLayout;
	private TextView commentView;
	private TextView marqueeText;
	private ImageView marqueeImage;
	private TextView voiceButton;
	private Context context;
	private ImageView pictureView;

	public MarqueeView(Context context) {
		super(context);
		this.context = context;
		// resources must be set before initViews runs, because initViews fetches every drawable
		// through it.
		resources = ImageLoader.getInstance();
		initViews();
		setPadding(DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context,3),
				DensityUtil.dpToPx(context,5), DensityUtil.dpToPx(context,3));

	}

	private void initViews() {
		marqueeImage = new ImageView(context);
		// The id lets the RelativeLayout rules below refer to this image with BELOW, so it is set
		// before any rule reads getId().
		marqueeImage.setId(789);
		marqueeImage.setAdjustViewBounds(true);
		marqueeImage.setVisibility(View.GONE);
		marqueeImage.setImageDrawable(resources.getDrawable(context,
				"rookie_maquee.png"));

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(marqueeImage, params);
		// 发言layout
		RelativeLayout msgcontent = new RelativeLayout(context);
		msgcontent.setBackgroundDrawable(resources.getDrawable(context,
				"marquee_bg.9.png"));
		RelativeLayout.LayoutParams contentparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentparams.addRule(RelativeLayout.BELOW, marqueeImage.getId());
		addView(msgcontent, contentparams);

		commentView = new TextView(context);
		// params3 uses this id with RIGHT_OF to put findLayout to the right of this view, so the
		// id has to stay unique within msgcontent.
		commentView.setId(1);
		commentView.setText("张三你好");
		// The view is at most 4 ems wide and keeps to one line, and longer text is cut at the end
		// with an ellipsis.
		commentView.setMaxEms(4);
		commentView.setSingleLine(true);
		commentView.setEllipsize(TextUtils.TruncateAt.END);
		commentView.setTextColor(0xffffffff);
		commentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		commentView.setBackgroundDrawable(resources.createStateDrawable(
				context, "game_comment_bg.9.png",
				"game_comment_pressed_bg.9.png"));
		commentView.setPadding(DensityUtil.dpToPx(context,10),DensityUtil.dpToPx(context,7),DensityUtil.dpToPx(context,10),
				DensityUtil.dpToPx(context,7));
		RelativeLayout.LayoutParams commentViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		commentViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		commentViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		commentViewParams.addRule(RelativeLayout.BELOW, marqueeImage.getId());
		commentViewParams.setMargins(0, DensityUtil.dpToPx(context,3), 0,0);
		msgcontent.addView(commentView, commentViewParams);

		// findLayout is the framed box that holds the marquee text, the hidden voice button and
		// the hidden picture view.
		findLayout = new RelativeLayout(context);
		findLayout.setBackgroundDrawable(resources.getDrawable(context,
				"findlayout.9.png"));
		findLayout.setPadding(0, DensityUtil.dpToPx(context, 7), 0, DensityUtil.dpToPx(context, 7));
		RelativeLayout.LayoutParams findLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// findLayoutParams is one object shared by marqueeText, voiceButton and pictureView, so a
		// change to it moves all three. With ALIGN_PARENT_LEFT they all sit at the box's left edge
		// on top of each other.
		findLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		findLayoutParams.setMargins(DensityUtil.dpToPx(context, 4), 0,
				DensityUtil.dpToPx(context, 1), 0);
		findLayoutParams.addRule(RelativeLayout.BELOW, marqueeImage.getId());

		marqueeText = new TextView(context);
		marqueeText.setSingleLine(true);
		marqueeText.setEllipsize(TextUtils.TruncateAt.MARQUEE); // 循环方式
		// A MARQUEE ellipsis scrolls only while the TextView is focused or selected, so the view
		// is made focusable, in touch mode as well.
		marqueeText.setFocusable(true);
		marqueeText.setFocusableInTouchMode(true);
		marqueeText.setText("你们在哪里更和规范化个推广和丰田和个人怕");// 初始文字
		marqueeText.setTextColor(0xff000000);
		marqueeText.setGravity(Gravity.LEFT);
		findLayout.addView(marqueeText, findLayoutParams);


		voiceButton = new TextView(context);
		// It starts hidden, and callers reach it through getVoiceButton to show it or change it.
		voiceButton.setVisibility(View.GONE);
		voiceButton.setText("语音");
		voiceButton.setTextColor(0xffffffff);
		voiceButton.setBackgroundDrawable(resources.getDrawable(context,
				"blue_two_btn_default.9.png"));

		findLayout.addView(voiceButton, findLayoutParams);

		pictureView = new ImageView(context);
		pictureView.setVisibility(View.GONE);
		pictureView.setBackgroundDrawable(resources.getDrawable(context,
				"marquee_picture.png"));
		findLayout.addView(pictureView, findLayoutParams);

		// params3 stretches findLayout across the width of msgcontent to the right of commentView,
		// centered vertically, with a margin of 5 on its left.
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.RIGHT_OF, commentView.getId());
		params3.addRule(RelativeLayout.CENTER_VERTICAL);
		params3.setMargins(DensityUtil.dpToPx(context, 5), 0, 0, 0);
		msgcontent.addView(findLayout, params3);
	}

	/**
	 * The getters return the live child views, so any change made through them shows in the bar at
	 * once.
	 */
	public TextView getCommentView() {
		return commentView;
	}

	public TextView getVoiceButton() {
		return voiceButton;
	}

	public TextView getMarqueeText() {
		return marqueeText;
	}
}
