/*
 * Holds one shared decoder whose synchronized decode makes concurrent callers wait, so only one
 * file descriptor is decoded through it at a time.
 */
package com.alnevio.online.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;

/**
 * 位图解码，一次只解一张，避免同时解大图时内存不够。
 */
public class BitmapDecoder {
	private static final BitmapDecoder instance = new BitmapDecoder();

	public static BitmapDecoder getInstance() {
		return instance;
	}

	public synchronized Bitmap decode(FileDescriptor fd, BitmapFactory.Options options) {
		// The padding rectangle is passed as null, so no nine-patch padding is reported back.
		return BitmapFactory.decodeFileDescriptor(fd, null, options);
	}
}
