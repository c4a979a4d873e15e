package com.alnevio.online.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alnevio.libs.gif.GifDrawable;
import com.alnevio.online.util.ImageCallback;

/**
 * Routes an asynchronous image result to the ImageView found by tag in either a chat message list
 * or the conversation list. The constructor picks the mode: a non-null listFragment means
 * conversation-list mode, where only Bitmaps are applied and no placeholder is shown. In message
 * mode a placeholder shows at start, and a Bitmap or GIF replaces it and clears the message's
 * failed mark. Any other result marks the message failed and shows a failure image, unless
 * hideFailure is set, which leaves the placeholder.
 */
class ImageLoadCallback implements ImageCallback {
  final ChatFragment fragment;
  /**
   * Set only for the conversation list's icons; fragment is then null.
   */
  final ChatListFragment listFragment;
  final String tag;
  final String imagePath;
  final String messageId;
  /**
   * When true, a null or unrecognised result keeps the image already shown instead of the failure
   * image.
   */
  final boolean hideFailure;
  
  ImageLoadCallback(ChatFragment f, String t, String d, String m, boolean h) {
    this.fragment = f;
    this.listFragment = null;
    this.tag = t;
    this.imagePath = d;
    this.messageId = m;
    this.hideFailure = h;
  }
  
  ImageLoadCallback(final ChatListFragment fragment, final String tag) {
    this.fragment = null;
    this.listFragment = fragment;
    this.tag = tag;
    this.imagePath = null;
    this.messageId = null;
    this.hideFailure = true;
  }
  
  @Override
  public void onStart() {
    if (listFragment != null) {
      return;
    }
    // The view is looked up by tag rather than held, so a row whose tag has since changed is
    // simply skipped.
    ImageView imageView = (ImageView) fragment.messageList.findViewWithTag(tag);
    if (imageView != null) {
      imageView.setImageBitmap(fragment.resourceManager.loadBitmap(fragment.activity, imagePath));
    } // end of if
  }
  
  @Override
  public void onLoaded(Object obj) {
    if (listFragment != null) {
      if (obj == null) {
        return;
      }
      ImageView iv = (ImageView) listFragment.chatListView.findViewWithTag(tag);
      if (iv != null && obj instanceof Bitmap) {
        iv.setImageBitmap((Bitmap) obj);
      }
      return;
    }
    ImageView imageView = (ImageView) fragment.messageList.findViewWithTag(tag);
    if (imageView != null) {
      if (obj != null) {
        if (obj instanceof Bitmap) {
          // Clearing the failed mark by message id lets a later successful load undo an earlier
          // failure.
          fragment.messageAdapter.removeLoadFailedUrl(messageId);
          imageView.setImageBitmap((Bitmap) obj);
        } else {
          if (obj instanceof GifDrawable) {
            fragment.messageAdapter.removeLoadFailedUrl(messageId);
            imageView.setImageDrawable((GifDrawable)obj);
          } else {
            if (!hideFailure) {
              fragment.messageAdapter.addLoadFailedUrl(messageId);
              imageView.setImageBitmap(fragment.resourceManager.
                  loadBitmap(fragment.activity, "load_failed_two.png"));
            } // end of if
          } // end of else
        } // end of if
      } else {
        if (!hideFailure) {
          fragment.messageAdapter.addLoadFailedUrl(messageId);
          imageView.setImageBitmap(fragment.resourceManager.
              loadBitmap(fragment.activity, "load_failed_two.png"));
        } // end of if
      } // end of else
    } // end of if
  }
};
