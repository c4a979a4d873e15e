/*
 * An ImageView that passes itself to the GIF drawable's addCallback before setting that drawable
 * as its image.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.widget.ImageView;

import com.alnevio.libs.gif.GifDrawable;

public class GifImageView extends ImageView {

	public GifImageView(Context context) {
		super(context);
	}
	
	public void setGifDrawable(GifDrawable drawable){
		drawable.addCallback(this);
		this.setImageDrawable(drawable);
	}

}
