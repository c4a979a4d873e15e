package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's overlay base (outside code no registry serves; a map renderer):
 * what MapView.getOverlays() holds.
 */
public class Overlay {
}
