/*
 * Handles a tap in the picker dialog: position 0 takes a photo, 1 opens the gallery, and 2 reports
 * a reset and removes the delete entry; taps that TimeUtils reports as repeated are ignored and
 * leave the dialog open.
 */
package com.alnevio.online.widget;

import android.content.DialogInterface;

import com.alnevio.online.util.TimeUtils;

class ImagePickerClickListener implements DialogInterface.OnClickListener{
	final ImagePicker picker;
	
	ImagePickerClickListener(ImagePicker pickerDialog){
		this.picker = pickerDialog;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(!TimeUtils.isRepeatedClick()){
			switch(which){
			case 0:
				picker.takePhoto();
				break;
			case 1:
				picker.pickFromGallery();
				break;
			case 2:
				if(picker.callback != null) picker.callback.onImagePickReset();
				picker.options.remove(2);
				break;
			}
			
			dialog.dismiss();
		}
		
	}
}
