/*
 * Builds a selectable tile: a center-cropped image fills it, a translucent strip on the image's
 * bottom edge holds a thumbnail and a one-line label, and a selection icon loaded through
 * ImageLoader sits hidden at the top right. Everything is created in the constructor. Callers fill
 * the children and show the icon through the getters. Unlike ImageCaptionView, the inner layout
 * fills this view, the strip is lighter, and long labels are cut at the end.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageLoader;

public class SelectableItemView extends RelativeLayout {

	private ImageView mainImage;
	private TextView label;
	private ImageView thumbnail;
	private ImageView selectedIcon;
	private RelativeLayout overlay;


	/**
	 * 带文字的多选项
	 */
	public SelectableItemView(Context context) {
		super(context);
		// Used here only to fetch the selection icon's drawable.
		ImageLoader imageLoader = ImageLoader.getInstance();
		RelativeLayout mainLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams rp;
		
		
		mainImage = new ImageView(context);
		mainImage.setId(1);
		mainImage.setAdjustViewBounds(true);
		// CENTER_CROP keeps the aspect ratio and crops the overflow, so the tile is filled without
		// distortion.
		mainImage.setScaleType(ScaleType.CENTER_CROP);
		rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT , ViewGroup.LayoutParams.FILL_PARENT);
		rp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainLayout.addView(mainImage , rp);
		
		overlay = new RelativeLayout(context);
		overlay.setId(4);
		// Alpha 50 of 255, about 20% black, is lighter than the caption strip in ImageCaptionView.
		overlay.setBackgroundColor(Color.argb(50, 0, 0, 0));
		rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT , LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.ALIGN_BOTTOM , mainImage.getId());
		rp.addRule(RelativeLayout.ALIGN_RIGHT , mainImage.getId());
		rp.addRule(RelativeLayout.ALIGN_LEFT , mainImage.getId());
		
		
		thumbnail = new ImageView(context);
		thumbnail.setId(4);
		thumbnail.setAdjustViewBounds(true);
		thumbnail.setScaleType(ScaleType.CENTER_CROP);
		
		
		label = new TextView(context);
		label.setId(2);
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		label.setTextColor(Color.WHITE);
		label.setSingleLine(true);
		// Long labels end in an ellipsis, and 10sp text fits the smaller tile.
		label.setEllipsize(TruncateAt.END);
		label.setGravity(Gravity.CENTER_HORIZONTAL);
		label.setBackgroundDrawable(null);
		
		
		RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The label sits 5dp to the right of the thumbnail. The thumbnail is 5dp from the strip's
		// left edge and centered vertically.
		tp.addRule(RelativeLayout.RIGHT_OF, thumbnail.getId());
		tp.leftMargin = DensityUtil.dpToPx(context, 5);
		RelativeLayout.LayoutParams ip = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ip.leftMargin = DensityUtil.dpToPx(context, 5);
		ip.addRule(RelativeLayout.CENTER_VERTICAL);
		ip.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The label is added before the thumbnail it refers to; RelativeLayout resolves RIGHT_OF
		// by id, not by the order of adding.
		overlay.addView(label, tp);
		overlay.addView(thumbnail , ip);
		mainLayout.addView(overlay, rp);
		
		
		selectedIcon = new ImageView(context);
		// The icon is set as the background, so with WRAP_CONTENT the view takes the drawable's
		// intrinsic size.
		selectedIcon.setBackgroundDrawable(imageLoader.getDrawable(context, "select_big.png"));
		selectedIcon.setVisibility(View.GONE);
		
		RelativeLayout.LayoutParams selectParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Pins the icon to the top-right corner, 5dp in from each edge.
		selectParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		selectParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		selectParam.rightMargin = DensityUtil.dpToPx(context, 5);
		selectParam.topMargin = DensityUtil.dpToPx(context, 5);
		selectParam.addRule(RelativeLayout.CENTER_VERTICAL);
		
		mainLayout.addView(selectedIcon, selectParam);
		
		// The inner layout fills this view, so the tile takes the size its parent gives it.
		this.addView(mainLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT , ViewGroup.LayoutParams.FILL_PARENT));
	}

	public ImageView getMainImage() {
		return mainImage;
	}

	public TextView getLabel() {
		return label;
	}

	public ImageView getThumbnail() {
		return thumbnail;
	}

	public ImageView getSelectedIcon() {
		return selectedIcon;
	}

	

	
	
}
