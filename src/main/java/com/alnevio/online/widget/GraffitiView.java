/*
 * A touch drawing surface. Each gesture builds a Path (smoothed freehand, oval or rectangle,
 * chosen by shapeMode), which onDraw previews live; on finger-up the path is painted into the
 * off-screen cacheBitmap and pushed onto history. onDraw layers an optional centred background
 * image, then the cache, then the path in progress. cacheBitmap and bufferCanvas are created by
 * clear(), which onMeasure calls when the size changes; undo rebuilds the cache by replaying
 * history. Brush colour and width arrive from a popup settings view through callbacks, and
 * background images arrive from the picker.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.RectF;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alnevio.online.config.AppConfig;
import com.alnevio.online.util.BitmapUtils;
import com.alnevio.online.util.DebugLog;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.FileUtils;

import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Stack;

public class GraffitiView extends View implements OnColorSelectedListener,
		OnSizeSelectedListener, ImagePickListener {

	private Context context;
	private BrushSettingsView settingsView;
	private ImagePicker photoPicker;
	/**
	 * Holds GraffitiStroke entries with each finished stroke's path and paint; undo pops the top
	 * and replays the rest.
	 */
	private Stack history = new Stack();

	// 是否是点击点
	private boolean isTap = true;
	// 画笔
	private Paint paint;
	// 位图的画笔
	private Paint bitmapPaint;
	// 当前绘制路径
	private Path path;
	// 缓冲位图
	private Bitmap cacheBitmap;
	// 缓冲位图画布
	private Canvas bufferCanvas;
	// 背景位图
	private Bitmap backgroundBitmap;
	// 画笔颜色
	private int color;
	// 画笔宽度
	private float strokeWidth;
	/**
	 * LINE smooths a freehand trail; CYCLE and RECT replace the path with a shape spanning from
	 * the down point to the finger.
	 */
	private ShapeType shapeMode = ShapeType.LINE;

	/**
	 * In LINE mode this is the previous touch point, updated on every accepted move; in CYCLE and
	 * RECT it stays at the down point.
	 */
	private float startX;
	private float startY;
	private PopupWindow popupWindow;
	private Fragment fragment;
	/**
	 * Last measured size; onMeasure compares it with the new size to decide when to rebuild the
	 * cache.
	 */
	private float viewWidth, viewHeight;

	/**
	 * The fragment is handed to ImagePicker, so the host must forward activity results through
	 * onActivityResult below.
	 */
	public GraffitiView(Context context, Fragment fragment) {
		super(context);
		this.context = context;
		this.fragment = fragment;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Style.STROKE);
		paint.setStrokeJoin(Join.ROUND);
		paint.setStrokeCap(Cap.SQUARE);

		bitmapPaint = new Paint(Paint.DITHER_FLAG);

		path = new Path();

		setBackgroundColor(AppConfig.backgroundColor);
		initSettings();
		initPhotoPicker();

	}

	private void initSettings() {
		settingsView = new BrushSettingsView(context);
		settingsView.setOnColorSelectedListener(this);
		settingsView.setOnSizeSelectedListener(this);

		// Seeds the paint from the settings view so the first strokes match what the popup shows.
		strokeWidth = settingsView.getSize();
		color = settingsView.getColor();
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(color);
		popupWindow = new PopupWindow(settingsView,
				ViewGroup.LayoutParams.MATCH_PARENT, settingsView.strokeWidth);
	}

	private void initPhotoPicker() {
		photoPicker = new ImagePicker(fragment);
		photoPicker.setCropEnabled(false);
		photoPicker.setShowDelete(false);
		photoPicker.setCallback(this);

	}

	// 保存涂鸦为PNG文件，失败时返回null
	public String saveGraffiti() {
		// The drawing cache captures the view as rendered: background colour, background image and
		// strokes together.
		setDrawingCacheEnabled(true);
		Bitmap canvasBitmap = getDrawingCache();
		String saveFilePath = null;
		if (canvasBitmap != null) {
			saveFilePath = AppConfig.graffitiDir
					+ FileUtils.toSafeFileName("graffiti_"
							+ System.currentTimeMillis() + ".png_");
			FileOutputStream fos = null;
			try {
				FileUtils.createFile(saveFilePath);
				fos = new FileOutputStream(saveFilePath);
				canvasBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} catch (Exception e) {
				DebugLog.logDebug(e.toString());
				// Any failure while creating, writing or compressing nulls the path, so callers
				// get null instead of a partial file.
				saveFilePath = null;
			} finally {
				setDrawingCacheEnabled(false);
				canvasBitmap.recycle();
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception ex) {
					}
				}
			}
		}
		return saveFilePath;
	}

	/**
	 * Opens the picker's dialog; the chosen image comes back through onImagePicked.
	 */
	public void releasePicker() {
		if (photoPicker != null) {
			photoPicker.showDialog();
		}
	}

	@Override
	public void onSizeSelected(float size) {
		strokeWidth = size;
		paint.setStrokeWidth(strokeWidth);
	}

	@Override
	public void onColorSelected(int color) {
		this.color = color;
		paint.setColor(this.color);
	}

	/**
	 * Must be called from the hosting fragment, or picked images never reach onImagePicked.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (photoPicker != null) {
			photoPicker.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void showPopup(View anchor) {
		if (popupWindow != null && !popupWindow.isShowing()) {
			popupWindow.showAsDropDown(anchor);
		} else {
			popupWindow.dismiss();
		}
	}

	/**
	 * Starts from a blank bitmap of the current size, because strokes cannot be erased from the
	 * cache, only redrawn without the popped one.
	 */
	public void undo() {
		if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
			cacheBitmap.recycle();
			cacheBitmap = null;
		}
		cacheBitmap = Bitmap.createBitmap((int) viewWidth, (int) viewHeight,
				Config.ARGB_8888);
		bufferCanvas.setBitmap(cacheBitmap);
		if (history != null && !history.isEmpty()) {
			history.pop();
			// 重绘剩余的笔画
			Iterator iterator = history.iterator();
			while (iterator.hasNext()) {
				GraffitiStroke object = (GraffitiStroke) iterator.next();
				bufferCanvas.drawPath(object.path, object.paint);
			}
			invalidate();
		}
	}

	/**
	 * Removes the background image as well as every stroke, and leaves a fresh blank cache with a
	 * new canvas bound to it.
	 */
	public void clear() {
		if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
			cacheBitmap.recycle();
			cacheBitmap = null;
		}
		if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}

		cacheBitmap = Bitmap.createBitmap((int) viewWidth, (int) viewHeight,
				Config.ARGB_8888);
		bufferCanvas = new Canvas(cacheBitmap);
		history.clear();

		invalidate();
	}

	@Override
	public void onImagePickReset() {
	}

	@Override
	protected void onDetachedFromWindow() {
		clear();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (backgroundBitmap != null) {
			// Centres the image, e.g. view 1080x1920 with image 980x1000 gives bgX 50, bgY 460.
			int bgX = (int) ((viewWidth - backgroundBitmap.getWidth()) / 2f);
			int bgY = (int) ((viewHeight - backgroundBitmap.getHeight()) / 2f);
			canvas.drawBitmap(backgroundBitmap, bgX, bgY, bitmapPaint);
		}
		// No null check, so this relies on onMeasure having created the cache before the first
		// draw.
		canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);
		// path is null between finger-up and the next finger-down, so only the gesture in progress
		// is previewed here.
		if (path != null) {
			canvas.drawPath(path, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int currentWidth = MeasureSpec.getSize(widthMeasureSpec);
		int currentHeight = MeasureSpec.getSize(heightMeasureSpec);
		// Any size change wipes all strokes and the background, because clear() is called.
		if (currentHeight != viewHeight || currentWidth != viewWidth) {
			viewHeight = currentHeight;
			viewWidth = currentWidth;
			clear();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new Path per gesture, because the finished one stays referenced by its history
			// entry.
			path = new Path();
			path.moveTo(x, y);
			startX = x;
			startY = y;
			isTap = true;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(x - startX);
			float dy = Math.abs(startY - y);
			// Moves under 3 px on both axes are ignored and keep the gesture a tap; in LINE mode
			// the distance is measured from the last accepted point.
			if (dx >= 3.0f || dy >= 3.0f) {
				isTap = false;
				switch (shapeMode) {
				case LINE:
					// The previous point is the control and the midpoint is the end, e.g. previous
					// (10,10) and finger (20,30) curve to (15,20), which smooths corners.
					path.quadTo(startX, startY, (startX + x) * 0.5f,
							(startY + y) * 0.5f);
					startX = x;
					startY = y;
					break;
				case CYCLE:
					RectF rectCycle = new RectF(startX, startY, x, y);
					// Each move resets the path, so only the latest oval remains.
					path.reset();
					path.addOval(rectCycle, Direction.CW);
					break;
				case RECT:
					path.reset();
					float left, right, top, bottom;
					// Sorts the corners so dragging in any direction works, e.g. down (100,80) and
					// finger (40,120) give left 40, top 80, right 100, bottom 120.
					if (startX > x) {
						left = x;
						right = startX;
					} else {
						left = startX;
						right = x;
					}

					if (startY > y) {
						top = y;
						bottom = startY;
					} else {
						top = startY;
						bottom = y;
					}
					path.addRect(left, top, right, bottom, Direction.CW);
					break;
				}
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isTap) {
				// A tap leaves a circle of radius strokeWidth/2 at the down point, e.g. width 12
				// gives radius 6.
				path.addCircle(startX, startY, strokeWidth / 2, Direction.CW);
			} else {
				if (shapeMode == ShapeType.LINE) {
					// quadTo stopped at a midpoint, so this finishes the last half segment up to
					// the final touch point.
					path.lineTo(startX, startY);
				}
			}
			// Commits the stroke into the cache before nulling path, so onDraw shows it from the
			// cache instead of the preview.
			bufferCanvas.drawPath(path, paint);
			GraffitiStroke stroke = new GraffitiStroke(this, path, paint);
			history.push(stroke);
			path = null;
			invalidate();
			break;
		}
		return true;
	}

	@Override
	public void onImagePicked(String importPath) {
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
		backgroundBitmap = BitmapFactory.decodeFile(importPath);

		int bWidth = backgroundBitmap.getWidth();
		int bHeight = backgroundBitmap.getHeight();
		// Fits the image inside the view less 50 dp of width and 30 dp of height, keeping its
		// aspect ratio.
		int aspectWidth = getWidth() - DensityUtil.dpToPx(context, 50);
		int aspectHeight = getHeight() - DensityUtil.dpToPx(context, 30);

		if (bWidth < aspectWidth && bHeight < aspectHeight) {
		} else {
			// Only too wide: scale to the width, e.g. area 1000x1500 and image 2000x600 give ratio
			// 2 and 1000x300.
			if (bWidth > aspectWidth && bHeight < aspectHeight) {
				float ratio = bWidth / (float) aspectWidth;
				int scaledHeight = (int) (bHeight / ratio);
				bWidth = aspectWidth;
				bHeight = scaledHeight;
			} else if (bWidth < aspectWidth && bHeight > aspectHeight) {
				float ratio = bHeight / (float) aspectHeight;
				int scaledWidth = (int) (bWidth / ratio);
				bWidth = scaledWidth;
				bHeight = aspectHeight;
			} else if (bWidth > aspectWidth && bHeight > aspectHeight) {
				// Too large both ways: fit the width first, then fall back to the height if that
				// is still too tall, e.g. area 1000x1500 and image 2000x4000 give 750x1500.
				float ratio = bWidth / (float) aspectWidth;
				int scaledHeight = (int) (bHeight / ratio);
				if (scaledHeight > aspectHeight) {
					ratio = bHeight / (float) aspectHeight;
					int scaledWidth = (int) (bWidth / ratio);
					bWidth = scaledWidth;
					bHeight = aspectHeight;
				} else {
					bWidth = aspectWidth;
					bHeight = scaledHeight;
				}
			}
		}
		backgroundBitmap = BitmapUtils.scaleBitmap(backgroundBitmap, bWidth,
				bHeight);
		invalidate();
	}
}
