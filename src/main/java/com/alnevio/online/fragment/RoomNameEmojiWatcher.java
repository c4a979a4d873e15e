package com.alnevio.online.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.alnevio.online.util.LocalizedStrings;

/**
 * Strips a supplementary-plane character, such as most emoji, as soon as it is typed into the room
 * name, and warns with a toast.
 */
class RoomNameEmojiWatcher implements TextWatcher {
  int start;
  int count;
  final UpdateRoomNameFragment fragment;
  
  RoomNameEmojiWatcher(UpdateRoomNameFragment f) {
    this.fragment = f;
  }
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }
  
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Saved so afterTextChanged knows where the latest edit began and how many chars it added.
    this.start = start;
    this.count = count;
  }
  
  @Override
  public void afterTextChanged(Editable s) {
    // A supplementary character is a surrogate pair of two chars, so only an edit adding exactly
    // two is checked; for example, start 3 and count 2 deletes chars 3 and 4.
    if (count == 2) {
      String str = s.toString();
      if (Character.isSupplementaryCodePoint(str.codePointAt(start))) {
        s.delete(start, start + 2);
        
        fragment.showToast(LocalizedStrings.getString("roomname_contain_emoji_warn_tip"));
      } // end of if
    } // end of if
  }
};
