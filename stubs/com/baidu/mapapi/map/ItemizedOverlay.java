package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * Stand-in for the Baidu map SDK's itemized overlay (outside code no registry serves; a map
 * renderer): it keeps its items, whose markers the stand-in MapView draws and hands taps on to
 * onTap.
 */
public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	final ArrayList<Item> items = new ArrayList<Item>();

	/**
	 * The default marker is ignored here; the Baidu SDK draws it for items that set no marker of
	 * their own.
	 */
	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public Item getItem(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}

	protected boolean onTap(int index) {
		return false;
	}
}
