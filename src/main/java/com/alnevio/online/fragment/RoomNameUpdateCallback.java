package com.alnevio.online.fragment;

import android.app.Activity;

import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.online.util.LocalizedStrings;

/**
 * Finishes a room-name update. Both outcomes close the progress dialog. Failure toasts the error
 * text; success toasts a localized message, sets RESULT_OK on the activity and finishes it.
 */
class RoomNameUpdateCallback implements CallBack {
  final UpdateRoomNameFragment fragment;
  
  RoomNameUpdateCallback(UpdateRoomNameFragment f) {
    this.fragment = f;
  }

  @Override
  public void onFailed(String error) {
    fragment.progressDialog.cancel();
    fragment.showToast(error);
  }

  @Override
  public void onSuccessed() {
    fragment.progressDialog.cancel();
    fragment.showToast(LocalizedStrings.getString("update_roomname_success"));
    fragment.activity.setResult(Activity.RESULT_OK);
    fragment.activity.finish();
  }
}
