/*
 * An image view that paints its own bitmap stretched over its full bounds instead of the ImageView
 * drawable, and swaps to a second bitmap while a finger is down. onTouchEvent flips the pressed
 * flag and invalidates, and onDraw picks the bitmap from that flag, so both bitmaps must be set
 * before the first draw.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

public class ClippedImageView extends ImageView{
	private final int fixedSize = 300;
	private int clipLeft = 0;
	private Bitmap normalBitmap;
	private boolean visible = true;
	/**
	 * These are static, so every instance writes its size into the same pair on each draw.
	 */
	private static int viewWidth,viewHeight;
	private ArrayList<View> views = new ArrayList<View>();
	private ArrayList<View> otherViews = new ArrayList<View>();
	private static boolean isLocked = false;
	private static boolean isHidden = false;
	private static boolean isEnabled = true;
	private boolean pressed = false;
	private Paint paint = new Paint();
	private Rect clipRect = new Rect();
	private Rect drawRect = new Rect();
	private Bitmap pressedBitmap;
	private View anchorView;
	private ListView listView;
	
	public ClippedImageView(Context context) {
		super(context);
		setId(321);
	}
	
	public void setNormalBitmap (Bitmap bitmap){
		normalBitmap = bitmap;
	}
	
	public void setAnchorView (View view){
		anchorView = view;
	}
	
	public void setListView(ListView listView){
		this.listView = listView;
	}
	
	public void addViews (View... otherViews){
		for(int i = 0; i < otherViews.length; i++){
			views.add(otherViews[i]);
		}
	}
	
	public void setPressedBitmap (Bitmap bitmap){
		pressedBitmap = bitmap;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		viewWidth = getWidth();
		viewHeight = getHeight();
		// Nothing left of clipLeft is drawn; with its initial value of 0 the clip covers the whole
		// view.
		clipRect.set(clipLeft, 0, viewWidth, viewHeight);
		drawRect.set(0, 0, viewWidth, viewHeight);
		canvas.clipRect(clipRect);
		if(pressed){
			// A null source rect takes the whole bitmap, scaled to fill drawRect.
			canvas.drawBitmap(pressedBitmap, null, drawRect, paint);
		}else{
			canvas.drawBitmap(normalBitmap, null, drawRect, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()){
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			this.invalidate();
			break;
		case MotionEvent.ACTION_UP:
			pressed = false;
			this.invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			this.invalidate();
			break;
		}
		// Delegating to super keeps the view's standard click and long-click handling.
		return super.onTouchEvent(event);
	}


}
