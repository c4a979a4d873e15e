package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's engine manager (outside code no registry serves; a map renderer):
 * made once before the first map, the SDK only hands it to MapView.regMapViewListener.
 */
public class BMapManager {
	public BMapManager(Context context) {
	}
}
