/*
 * Shows a drawable that can be pinch-zoomed, zoomed by double tap, and panned. The transform is
 * built from two matrices: baseMatrix fits the drawable inside the view, and suppMatrix holds the
 * user's zoom and pan. Their product is applied as the image matrix after each change, and
 * getScale reads suppMatrix's x scale, so 1 means the fitted size. Touches go to a GestureDetector
 * and to the pinch code in onTouch, and zoomTo and scrollBy call center to close gaps at the
 * edges. A drawable set before the view has a width is stored and applied from onLayout.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ZoomImageView extends ImageView implements View.OnTouchListener{
	protected Matrix baseMatrix = new Matrix();
	/**
	 * TranslateStep also changes this matrix directly.
	 */
	protected Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	/**
	 * Scratch buffer that every getMatrixValue call overwrites.
	 */
	private final float[] matrixValues = new float[9];
	protected Drawable drawable;
	

	
	/**
	 * Set by onLayout and still -1 before the first layout; computeMaxScale divides by them.
	 */
	int viewWidth = -1 , viewHeight = -1;
	float translateX = 0 , translateY = 0;
	/**
	 * The upper zoom limit, recomputed by updateDrawable for each drawable.
	 */
	float maxScale;
	
	protected Handler handler = new Handler();
	private int drawableWidth;
	private int drawableHeight;
	private Runnable pendingUpdate = null;
	/**
	 * The span is the finger distance at the first two-finger move, and the scale is the value at
	 * ACTION_DOWN. During a pinch the scale is the start scale times the current span divided by
	 * the start span.
	 */
	float pinchStartSpan , pinchStartScale;
	GestureDetector gestureDetector;
	/**
	 * A copy of the listener given to setOnClickListener, so that ZoomGestureListener can call it
	 * on a single tap up.
	 */
	OnClickListener clickListener;

	public ZoomImageView(Context context) {
		super(context);
		
		initialize();
	}
	
	private void fitDrawableTo(Drawable d ,Matrix output){
		float width = getWidth();
		float height = getHeight();
		float dw = d.getIntrinsicWidth();
		float dh = d.getIntrinsicHeight();
		
		
		output.reset();
		// Fits the whole drawable inside the view, keeping its aspect ratio, with a zoom of at
		// most 3x, then centers it. Example: a 1080x1920 view and a 540x540 drawable give ratios 2
		// and 3.56, so the scale is 2. The drawable is drawn at 1080x1080 with dx 0 and dy 420.
		float scale = Math.min(Math.min(width / dw, 3) ,Math.min(height / dh,3));
		float dx = (width - scale * dw)/2;
		float dy  =(height - scale * dh)/2;
		output.postScale(scale, scale);
		output.postTranslate(dx, dy);
		
	}
	
	
	private void initialize() {
		setScaleType(ScaleType.MATRIX);
		
		gestureDetector = new GestureDetector(getContext(), new ZoomGestureListener(this));
		
		setOnTouchListener(this);
	}
	
	/**
	 * Computes the same offsets as center, but applies them over 30 steps from a new thread
	 * instead of all at once.
	 */
	private void animateCenter(boolean horizontal ,boolean vertical) {
		if(drawable == null){
			return ;
		}
		Matrix m = getDisplayMatrix();
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		m.mapRect(rect);
		
		final float height = rect.height();
		final float width = rect.width();
		
		float deltaX = 0, deltaY = 0;
		
		if (vertical) {
			int viewHeight = getHeight();
			// If the content is shorter than the view, it is centered. Otherwise a gap at the top
			// is closed by moving up, and a gap at the bottom by moving down. Example: view height
			// 1000, and content 600 high at top 100, gives deltaY = 200 - 100 = 100.
			if (height < viewHeight) {
				deltaY = (viewHeight - height)/2 - rect.top;
			}else if (rect.top > 0) {
				deltaY = -rect.top;
			}else if (rect.bottom < viewHeight) {
				deltaY = getHeight() - rect.bottom;
			}
		}
		
		if (horizontal) {
			int viewWidth = getWidth();
			if (width < viewWidth) {
				deltaX = (viewWidth - width)/2 - rect.left;
			}else if (rect.left > 0) {
				deltaX = -rect.left;
			}else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}

		Thread translateThread = new Thread(new TranslateAnimator(this, deltaX, deltaY));
		translateThread.start();

	}
	
	public float getScale(){
		// Reads only suppMatrix's x scale, so 1 is the fitted size no matter what scale baseMatrix
		// uses. zoomTo keeps this value between 0.5 and maxScale.
		return getMatrixValue(suppMatrix);
	}
	
	protected float getMatrixValue(Matrix matrix) {
	    return getMatrixValue(matrix, Matrix.MSCALE_X);
	}
	
	protected float getMatrixValue(Matrix matrix, int valueIndex) {
		matrix.getValues(matrixValues);
		return matrixValues[valueIndex];
	}
	
	protected Matrix getDisplayMatrix(){
		displayMatrix.set(baseMatrix);
		// postConcat applies baseMatrix first, so suppMatrix zooms and pans in view coordinates.
		// The same instance is returned and overwritten on each call.
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}
	
	/**
	 * Returns null when there is no drawable. It maps through the matrix currently set on the view
	 * rather than recomputing one.
	 */
	public RectF getDisplayRect(){
		RectF rect = null;
		if(drawable != null){
			rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			getImageMatrix().mapRect(rect);
		}
		return rect;
	}
	
	public void recenterIfNeeded() {
		
		// Does nothing without a drawable or in landscape; otherwise it may start the animated
		// recenter.
		if (drawable == null) {
			return;
		}
		
		if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return;
		}
		
		RectF rect = getDisplayRect();
		if (rect.left < 0 || rect.right > 0 || rect.top < 0 || rect.bottom > 0) {
			animateCenter(true, true);
		}
		getDisplayRect();
	}
	
	public void zoomTo(float scale) {
		zoomTo(scale , getWidth() / 2.0f , getHeight() / 2.0f);
	}
	
	protected void translateBy(float deltaX, float deltaY) {
		scrollBy(deltaX, deltaY);
		setImageMatrix(getDisplayMatrix());
	}
	
	public void zoomTo(float scale , float centerX , float centerY) {
		if(scale > maxScale){
			scale = maxScale;
		}
		if(scale < 0.5f){
			scale = 0.5f;
		}
		// postScale multiplies the scale, so the factor is target over current. Example: a current
		// scale of 2 and a target of 3 give 1.5.
		float deltaScale = scale / getScale();
		suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getDisplayMatrix());
		// Zooming around a point can open gaps at the edges, so center closes them right away.
		center(true, true);
	}
	
	public void setDrawableAndCenter(Drawable drawable , boolean resetMatrix) {
		updateDrawable(drawable, resetMatrix);
		center(true, true);
		
	}
	
	/**
	 * Shifts suppMatrix so that, on each chosen axis, content smaller than the view is centered
	 * and larger content leaves no gap at either edge.
	 */
	protected void center(boolean horizontal, boolean vertical) {
		if (drawable == null) {
			return;
		}
		float deltaX = 0, deltaY = 0;
		Matrix m = getDisplayMatrix();
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		m.mapRect(rect);
		
		final float height = rect.height();
		final float width = rect.width();
		
		if (vertical) {
			int viewHeight = getHeight();
			if (height < viewHeight) {
				deltaY = (viewHeight - height)/2 - rect.top;
			}else if (rect.top > 0) {
				deltaY = -rect.top;
			}else if (rect.bottom < viewHeight) {
				deltaY = getHeight() - rect.bottom;
			}
		}
		
		if (horizontal) {
			int viewWidth = getWidth();
			if (width < viewWidth) {
				deltaX = (viewWidth - width)/2 - rect.left;
			}else if (rect.left > 0) {
				deltaX = -rect.left;
			}else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}
		
		suppMatrix.postTranslate(deltaX, deltaY);
		setImageMatrix(getDisplayMatrix());
	}
	
	protected boolean scrollBy(float dx, float dy) {
		// At scale 1 or below, panning is refused and the image is recentered; the false result
		// reports that nothing was panned.
		if (getScale() <= 1) {
			center(true, true);
			return false;
		}
		suppMatrix.postTranslate(dx, dy);
		setImageMatrix(getDisplayMatrix());
		return true;
	}
	
	protected float computeMaxScale() {
		if (drawable == null) {
			return 1f;
		}
		final float maxImageSize = 4;
		// Example: a 2000x1000 drawable in a 1000x1000 view gives max(2, 1) × 4 = 8. A 500x500
		// drawable gives 0.5 × 4 = 2. The result is never below 1.
		return Math.max(1f, Math.max(drawable.getIntrinsicWidth() / (float) viewWidth , drawable.getIntrinsicHeight()/(float)viewHeight) * maxImageSize);
	}
	
	public void zoomAroundPoint(float newScale, float fromX , float fromY){
		final float cx = getWidth() / 2.0f;
		final float cy = getHeight() / 2.0f;
		// Moves the tapped point to the view center, then scales around that center, so the tapped
		// content ends up centered before center adjusts the edges.
		suppMatrix.postTranslate(cx - fromX, cy - fromY);
		zoomTo(newScale, cx, cy);
	}
	

	
	public void updateDrawable(final Drawable newDraw , boolean resetSuppMatrix) {
		// The fit cannot be computed without a width, so the request is stored, replacing any
		// earlier one, and onLayout replays it.
		if (getWidth() <= 0) {
			pendingUpdate = new PendingDrawableTask(this, newDraw, resetSuppMatrix);
			return;
		}
		if (newDraw != null) {
			fitDrawableTo(newDraw, baseMatrix);
			setImageDrawable(newDraw);
		}else{
			// With no drawable the base transform is cleared as well.
			baseMatrix.reset();
			setImageDrawable(null);
		}
		if (resetSuppMatrix) {
			suppMatrix.reset();
		}
		setImageMatrix(getDisplayMatrix());
		maxScale = computeMaxScale();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Tracking a first back press lets onKeyUp decide whether to use it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			event.startTracking();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Releasing back while zoomed in returns to scale 1 and consumes the key; otherwise the
		// default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK
				    && event.isTracking() 
				    && !event.isCanceled()
				    && getScale() > 1) {
			zoomTo(1);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	/***
	 * 点击回调
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		super.setOnClickListener(listener);
		clickListener = listener;
	}
	
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		super.onLayout(changed, l, t, r, b);
	
		// The size is recorded first because a pending updateDrawable and computeMaxScale both
		// need it.
		viewWidth = r - l;
		viewHeight = b - t;
		Runnable r2 = this.pendingUpdate;
		if (r2 != null) {
			pendingUpdate = null;
			r2.run();
		}
		// Each layout with a drawable refits baseMatrix to the new size and resets the zoom to 1.
		if (drawable != null) {
			fitDrawableTo(drawable, baseMatrix);
			setImageMatrix(getDisplayMatrix());
			zoomTo(1);
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The gesture detector sees every event before the pinch code.
		gestureDetector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A new touch clears the pinch start so the next two-finger move records a fresh span.
			pinchStartSpan = 0;
			pinchStartScale = getScale();
		}else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (event.getPointerCount() == 2) {
				float deltaX = event.getX(0) - event.getX(1);
				float deltaY = event.getY(0) - event.getY(1);
				float span = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
				// The first two-finger move only records the span. Example: a start span of 200 at
				// scale 1.5, then a span of 300, requests 2.25, which zoomTo caps at maxScale.
				if (pinchStartSpan == 0) {
					pinchStartSpan = span;
				}else{
					zoomTo(span / pinchStartSpan * pinchStartScale,
							event.getX(1) + deltaX,
							event.getY(1) + deltaY);
				}
			}
		}else if (event.getAction() == MotionEvent.ACTION_UP) {
			// On release, a scale below 1 snaps back to 1; otherwise the image may be recentered.
			if (getScale() < 1) {
				zoomTo(1);
			}else{
				recenterIfNeeded();
			}
		}
		// Returning true consumes every touch, so the view's own click handling never receives it.
		return true;
	}
	
	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if(drawable != null){
			drawable.setDither(true);
		}
		if (drawable != null) {
			this.drawableWidth = drawable.getIntrinsicWidth();
			this.drawableHeight = drawable.getIntrinsicHeight();
		}else{
			this.drawableWidth = this.drawableHeight = 0;
		}
		// center, animateCenter, getDisplayRect and computeMaxScale all read this field, so every
		// drawable change passes through here.
		this.drawable = drawable;
	}


}
