package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.Projection;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's map view (outside code no registry serves; a map renderer): a
 * plain view that draws no map; it keeps its overlays, its centre and zoom, projects points for
 * them (256 pixels per 360 degrees at zoom 0) and tells its listener when it moves.
 */
public class MapView extends View {
	private final ArrayList<Object> overlays = new ArrayList<Object>();
	private final MapController controller = new MapController(this);
	private MKMapViewListener listener;

	public MapView(Context context) {
		super(context);
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public void showScaleControl(boolean on) {
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		this.listener = listener;
	}

	public MapController getController() {
		return controller;
	}

	public List<Object> getOverlays() {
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
