/*
 * Builds a tile from code: an image stretched to fill its area, a translucent strip along the
 * image's bottom edge holding a small thumbnail and a one-line caption, and a badge in the
 * top-right corner that starts hidden. The constructor creates every child once and places them in
 * an inner RelativeLayout that is added to this view. Callers fill and toggle the children only
 * through the getters. Placement relies on RelativeLayout rules that read child ids, so each id is
 * set before any rule that reads it with getId().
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

/**
 * 
 * 多选控件ImageView标注caption
 *
 */
public class ImageCaptionView extends RelativeLayout {
	
	/**
	 * Kept from the constructor so initViews can create the children; it is assigned before
	 * initViews runs.
	 */
	private Context context;
	private ImageView mainImage;
	private RelativeLayout captionLayout;
	private TextView captionView;
	private ImageView checkBadge;
	private ImageView thumbnail;

	public ImageCaptionView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	private void initViews(){
		
		RelativeLayout mainLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams rp;
		
		mainImage = new ImageView(context);
		// The caption strip and the badge align to this id. FIT_XY stretches the bitmap to both
		// dimensions, so the aspect ratio is not kept.
		mainImage.setId(1);
		mainImage.setAdjustViewBounds(true);
		mainImage.setScaleType(ScaleType.FIT_XY);
		rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT , ViewGroup.LayoutParams.FILL_PARENT);
		rp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainLayout.addView(mainImage , rp);
		
		//标题
		captionLayout = new RelativeLayout(context);
		captionLayout.setId(4);
		// Alpha 90 of 255 gives roughly 35% black behind the white caption text.
		captionLayout.setBackgroundColor(Color.argb(90, 0, 0, 0));
		rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT , LayoutParams.WRAP_CONTENT);
		// Aligning the strip's bottom, left and right to the main image makes it span the image's
		// full width along its lower edge, with a height set by its content.
		rp.addRule(RelativeLayout.ALIGN_BOTTOM , mainImage.getId());
		rp.addRule(RelativeLayout.ALIGN_RIGHT , mainImage.getId());
		rp.addRule(RelativeLayout.ALIGN_LEFT , mainImage.getId());
		
		thumbnail = new ImageView(context);
		thumbnail.setId(4);
		thumbnail.setAdjustViewBounds(true);
		// CENTER_CROP fills the thumbnail's bounds and crops whatever overflows, keeping the
		// aspect ratio.
		thumbnail.setScaleType(ScaleType.CENTER_CROP);
		
		
		captionView = new TextView(context);
		captionView.setId(2);
		captionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		captionView.setTextColor(Color.WHITE);
		captionView.setSingleLine(true);
		// A single line ellipsized in the middle keeps both the start and the end of a long
		// caption visible.
		captionView.setEllipsize(TruncateAt.MIDDLE);
		captionView.setGravity(Gravity.CENTER_HORIZONTAL);
		captionView.setBackgroundDrawable(null);
		
		RelativeLayout.LayoutParams titleparam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleparam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// RIGHT_OF keeps the caption clear of the thumbnail, and the right margin keeps a 5dp gap
		// from the strip's edge.
		titleparam.addRule(RelativeLayout.RIGHT_OF, thumbnail.getId());
		titleparam.rightMargin = DensityUtil.dpToPx(context, 5);
		
		RelativeLayout.LayoutParams thumbparam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		thumbparam.leftMargin = DensityUtil.dpToPx(context, 5);
		// The thumbnail sits 5dp in from the strip's left edge and is centered vertically in the
		// strip.
		thumbparam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		thumbparam.addRule(RelativeLayout.CENTER_VERTICAL);
		
		// The caption is added before the thumbnail it refers to; RelativeLayout resolves RIGHT_OF
		// by id, not by the order children are added.
		captionLayout.addView(captionView, titleparam);
		captionLayout.addView(thumbnail , thumbparam);
		mainLayout.addView(captionLayout, rp);
		
		checkBadge = new ImageView(context);
		checkBadge.setId(3);
		// Hidden until a caller shows it through getCheckBadge.
		checkBadge.setVisibility(View.GONE);
		
		// The badge is a 20dp square, inset 2dp from the main image's top and right edges.
		int imgsize = DensityUtil.dpToPx(context , 20);
		int imgmargin = DensityUtil.dpToPx(context , 2);
		rp = new RelativeLayout.LayoutParams(imgsize , imgsize);
		rp.addRule(RelativeLayout.ALIGN_TOP , mainImage.getId());
		rp.addRule(RelativeLayout.ALIGN_RIGHT , mainImage.getId());
		rp.setMargins(0, imgmargin, imgmargin, 0);
		
		mainLayout.addView(checkBadge , rp);
		// The inner layout wraps its content, so the tile's size comes from the main image and the
		// sizes its parent allows.
		this.addView(mainLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public ImageView getMainImage() {
		return mainImage;
	}

	public RelativeLayout getCaptionLayout() {
		return captionLayout;
	}

	public TextView getCaptionView() {
		return captionView;
	}

	public ImageView getCheckBadge() {
		return checkBadge;
	}

	public ImageView getThumbnail() {
		return thumbnail;
	}

}
