/*
 * Lets the user get an image from the camera or the gallery, optionally passed through the system
 * crop activity, and reports the resulting file path to an ImagePickListener. showDialog offers
 * the choices, and ImagePickerClickListener starts takePhoto or pickFromGallery. The host must
 * forward its onActivityResult here, where request codes 1 (gallery), 2 (camera) and 3 (crop)
 * route the result. After a successful pick a delete entry is added to the dialog's options so the
 * choice can later be reset.
 */
package com.alnevio.online.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.MediaColumns;
import android.support.v4.app.Fragment;
import android.widget.ArrayAdapter;

import com.alnevio.online.common.Constants;
import com.alnevio.online.util.LocalizedStrings;

import java.io.File;
import java.util.ArrayList;

public class ImagePicker {
	private Activity activity;
	private Fragment fragment;

	private AlertDialog dialog;
	ArrayList options = new ArrayList();
	private String deleteLabel;
	private ArrayAdapter adapter;
	ImagePickListener callback;
	private boolean cropEnabled = false;
	private String capturePath;
	private boolean showDelete = true;
	private String cropPath;

	/**
	 * fragment.getActivity() must already be non-null, since the dialog is built from that
	 * activity right away.
	 */
	public ImagePicker(Fragment fragment) {
		activity = fragment.getActivity();
		this.fragment = fragment;
		buildDialog();
	}

	private void startCrop(Uri data) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("scale", true);

		intent.putExtra("scaleUpIfNeeded", true);
		// The file is named with the current time and placed in the external cache dir, or in
		// Constants.CACHE_DIR when no external cache is available; case 3 reads it back from
		// cropPath.
		cropPath = (activity.getExternalCacheDir() == null ? Constants.CACHE_DIR : activity.getExternalCacheDir()) + "/cache_cut"
				+ System.currentTimeMillis() + ".jpg";
		intent.putExtra("output", Uri.fromFile(new File(cropPath)));
		if (fragment == null) {
			activity.startActivityForResult(intent, 3);
		} else {
			// Starting through the fragment routes the result to the fragment's onActivityResult
			// rather than the activity's.
			fragment.startActivityForResult(intent, 3);
		}
	}

	private void buildDialog() {

		options.add(LocalizedStrings.getString("camare"));
		options.add(LocalizedStrings.getString("gallery"));
		deleteLabel = LocalizedStrings.getString("delete");
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setCancelable(true);
		adapter = new ArrayAdapter(activity, android.R.layout.select_dialog_item, options);
		// The listener gets this picker so it can reach options and callback; item positions 0, 1
		// and 2 map to camera, gallery and delete.
		builder.setSingleChoiceItems(adapter, 0, new ImagePickerClickListener(this));
		dialog = builder.create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

	}

	public void takePhoto() {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		capturePath = (activity.getExternalCacheDir() == null ? Constants.CACHE_DIR : activity.getExternalCacheDir()) + "/cache_"
				+ System.currentTimeMillis() + ".jpg";
		// The camera writes the image to this path. The path is kept in capturePath because case 2
		// does not read the result intent.
		intent.putExtra("output", Uri.fromFile(new File(capturePath)));
		if (fragment == null) {
			activity.startActivityForResult(intent, 2);
		} else {
			fragment.startActivityForResult(intent, 2);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Cursor cursor = null;
		switch (requestCode) {
		case 1:// 本地获取
			if (resultCode == Activity.RESULT_OK) {
				Uri uri = data.getData();
				if (cropEnabled) {
					startCrop(uri);
				} else {
					try {
						ContentResolver cr = activity.getContentResolver();
						// The content Uri is turned into a file path by querying its DATA column
						// and reading the first row.
						cursor = cr.query(uri, new String[] {

						MediaColumns.DATA
						}, null, null, null);
						cursor.moveToFirst();
						String localPath = cursor.getString(cursor.getColumnIndex(MediaColumns.DATA));
						callback.onImagePicked(localPath);
						// The delete entry is inserted at index 2 only while the list holds its
						// two base entries, so repeated picks never add it twice.
						if (showDelete && options.size() < 3)
							options.add(2, deleteLabel);
						// Notifying the adapter makes an already built dialog show the new entry.
						adapter.notifyDataSetChanged();
					} catch (Exception e) {

					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
				}
			}
			break;
		case 2:// 拍摄
			if (resultCode == Activity.RESULT_OK) {
				if (cropEnabled) {
					Uri uri = Uri.fromFile(new File(capturePath));
					startCrop(uri);
				} else {
					callback.onImagePicked(capturePath);
					if (showDelete && options.size() < 3)
						options.add(2, deleteLabel);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case 3:// 裁剪
			if (resultCode == Activity.RESULT_OK) {
				callback.onImagePicked(cropPath);
				if (showDelete && options.size() < 3)
					options.add(2, deleteLabel);
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	public void setCallback(ImagePickListener callback) {
		this.callback = callback;
	}

	public void setShowDelete(boolean showDelete) {
		this.showDelete = showDelete;
	}

	public void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		if (fragment == null) {
			activity.startActivityForResult(intent, 1);
		} else {
			fragment.startActivityForResult(intent, 1);
		}
	}

	public void setCropEnabled(boolean cropEnabled) {
		this.cropEnabled = cropEnabled;
	}

	public void showDialog() {
		dialog.show();
	}

}
