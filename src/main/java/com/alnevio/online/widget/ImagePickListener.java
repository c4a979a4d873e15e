/*
 * Callback pair that reports a picked image's path, or that the pick was undone.
 */
package com.alnevio.online.widget;

/**
 * Receives what ImagePicker picked: a file path, or a reset when the picked image is deleted.
 */
public interface ImagePickListener {
	void onImagePicked(String path);

	void onImagePickReset();
}
