/*
 * Renders a list footer: a centered hint text with a small progress spinner to its left, both
 * hidden until first used. setState picks the hint and the spinner's visibility for the ready,
 * loading and normal states. collapse and expand switch the inner container between zero height
 * and its natural height, and the bottom-margin methods let a caller stretch the footer. All of
 * these cast the container's params to LinearLayout.LayoutParams, which holds because initView
 * adds the container to this LinearLayout.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.LocalizedStrings;

public class FooterView extends LinearLayout {

	protected ProgressBar progressBar;
	protected TextView hintText;
	private RelativeLayout container;
	private String readyHint;
	private String normalHint;
	private String loadingHint;
	
	public FooterView(Context context){
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		readyHint = LocalizedStrings.getString("footer_hint_ready");
		normalHint = LocalizedStrings.getString("footer_hint_normal");
		loadingHint = LocalizedStrings.getString("footer_hint_loading");
		container = new RelativeLayout(context);
		int padding = DensityUtil.dpToPx(context, 12);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		hintText = new TextView(context);
		hintText.setVisibility(GONE);
		hintText.setPadding(0, padding, 0, padding);
		// The fixed id is the anchor the progress bar uses for LEFT_OF inside the RelativeLayout.
		hintText.setId(android.R.id.text1);
		hintText.setLines(1);
		hintText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		hintText.setTextAppearance(context, android.R.attr.textAppearanceMedium);
		hintText.setTextColor(Color.GRAY);
		
		container.addView(hintText, textParams);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmallTitle);
		progressBar.setVisibility(GONE);
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressParams.rightMargin = padding;
		progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
		progressParams.addRule(RelativeLayout.LEFT_OF, hintText.getId());
		container.addView(progressBar, progressParams);
		// These params become the container's layout params, and the height and margin methods
		// below cast them back and edit them.
		this.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	
	public int getBottomMargin(){
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		return lp.bottomMargin;
	}
	
	public RelativeLayout getContainer(){
		return container;
	}
	
	/**
	 * Makes the hint visible but sets the container height to zero, so nothing shows. expand does
	 * the reverse: it hides the hint and restores wrap-content height.
	 */
	public void collapse(){
		hintText.setVisibility(VISIBLE);
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = 0;
		container.setLayoutParams(lp);
	}
	
	/** 1: ready, 2: loading, anything else: normal. */
	public void setState(int state){
		// Every state makes the hint visible; only state 2 shows the spinner.
		hintText.setVisibility(VISIBLE);
		if(state == 1){
			progressBar.setVisibility(GONE);
			hintText.setText(readyHint);
			
		} else if(state == 2){
			progressBar.setVisibility(VISIBLE);
			hintText.setText(loadingHint);
			
		} else {
			progressBar.setVisibility(GONE);
			hintText.setText(normalHint);
		}
		
	}
	
	public void expand(){
		hintText.setVisibility(GONE);
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		container.setLayoutParams(lp);
	}
	
	
	public void setBottomMargin(int margin){
		// A negative margin is ignored rather than clamped, so the last valid margin stays in
		// place.
		if(margin< 0)return;
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.bottomMargin = margin;
		container.setLayoutParams(lp);
	}
}
