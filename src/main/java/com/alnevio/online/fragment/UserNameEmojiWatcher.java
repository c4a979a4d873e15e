package com.alnevio.online.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.alnevio.online.util.LocalizedStrings;

/**
 * Strips a supplementary-plane character, such as most emoji, from the nickname field as soon as
 * it is typed, and shows a warning toast.
 */
class UserNameEmojiWatcher implements TextWatcher {
  int start;
  int count;
  final UpdateUserInfoFragment fragment;
  
  UserNameEmojiWatcher(UpdateUserInfoFragment f) {
    this.fragment = f;
  }
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }
  
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Kept for afterTextChanged, which needs the start and added length of the most recent edit.
    this.start = start;
    this.count = count;
  }
  
  @Override
  public void afterTextChanged(Editable s) {
    // Two chars make one surrogate pair, so only an edit adding exactly two is tested; for
    // example, start 5 and count 2 removes chars 5 and 6.
    if (count == 2) {
      String str = s.toString();
      if (Character.isSupplementaryCodePoint(str.codePointAt(start))) {
        s.delete(start, start + 2);
        
        fragment.showToast(LocalizedStrings.getString("nickname_contain_emoji_warn_tip"));
      } // end of if
    } // end of if
  }
};
