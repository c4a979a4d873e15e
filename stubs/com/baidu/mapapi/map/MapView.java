package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.Projection;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's map view (outside code no registry serves; a map renderer): a
 * plain view that draws no map; it keeps its overlays, its centre and zoom, projects points for
 * them (256 pixels per 360 degrees at zoom 0) and tells its listener when it moves. It draws each
 * itemized overlay item's marker above its point and hands a tap on a marker to its overlay.
 */
public class MapView extends View {
	private final ArrayList<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private MKMapViewListener listener;

	public MapView(Context context) {
		super(context);
	}

	/**
	 * No zoom buttons appear here, unlike the Baidu SDK's map.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	/**
	 * No scale bar is shown here, unlike the Baidu SDK's map.
	 */
	public void showScaleControl(boolean on) {
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		this.listener = listener;
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
		return new Projection() {
			public Point toPixels(GeoPoint point, Point out) {
				double scale = 256 * Math.pow(2, controller.zoom) / 360e6;
				Point p = out != null ? out : new Point();
				p.x = (int) (getWidth() / 2 + (point.getLongitudeE6() - controller.center.getLongitudeE6()) * scale);
				p.y = (int) (getHeight() / 2 - (point.getLatitudeE6() - controller.center.getLatitudeE6()) * scale);
				return p;
			}
		};
	}

	/** The marker's box, its bottom centre on the item's projected point. */
	private Rect bounds(OverlayItem item) {
		Point p = getProjection().toPixels(item.getPoint(), null);
		Drawable marker = item.getMarker();
		return new Rect(p.x - marker.getIntrinsicWidth() / 2, p.y - marker.getIntrinsicHeight(), p.x + marker.getIntrinsicWidth() / 2, p.y);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Only itemized overlays are drawn; a MyLocationOverlay in the list shows nothing here,
		// unlike in the Baidu SDK.
		for (Overlay overlay : overlays) {
			if (overlay instanceof ItemizedOverlay) {
				for (OverlayItem item : ((ItemizedOverlay<?>) overlay).items) {
					item.getMarker().setBounds(bounds(item));
					item.getMarker().draw(canvas);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Drags and pinches do nothing here, where the Baidu SDK's map pans and zooms; only a lift
		// over a marker reaches the overlay's onTap.
		for (Overlay overlay : overlays) {
			if (overlay instanceof ItemizedOverlay && event.getAction() == MotionEvent.ACTION_UP) {
				ItemizedOverlay<?> items = (ItemizedOverlay<?>) overlay;
				for (int i = 0; i < items.size(); i++) {
					if (bounds(items.getItem(i)).contains((int) event.getX(), (int) event.getY()) && items.onTap(i)) {
						return true;
					}
				}
			}
		}
		return true;
	}

	void moved() {
		if (listener != null) {
			listener.onMapMoveFinish();
		}
	}

	public void refresh() {
		invalidate();
	}

	public void destroy() {
		overlays.clear();
		listener = null;
	}
}
