package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's engine manager (outside code no registry serves; a map renderer):
 * the SDK only hands it to MapView.regMapViewListener.
 */
public class BMapManager {
}
