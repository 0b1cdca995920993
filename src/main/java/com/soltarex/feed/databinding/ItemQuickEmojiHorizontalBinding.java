/*
 * Lets the quick-emoji row's single image be reached without findViewById: inflate expands the
 * layout and bind checks that emotion_image is present before building the binding.
 */
package com.soltarex.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltarex.feed.R;

/**
 * Binding for one quick emoji of the message board (item_quick_emoji_horizontal): the row's root
 * and its emotion_image.
 */
public final class ItemQuickEmojiHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emotionImage;

  private ItemQuickEmojiHorizontalBinding(@NonNull LinearLayout rootView, @NonNull ImageView emotionImage) {
    this.rootView = rootView;
    this.emotionImage = emotionImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuickEmojiHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_quick_emoji_horizontal, parent, false);
    // When attachToParent is true, parent must be non-null, because the root is added to it by
    // hand after inflating detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuickEmojiHorizontalBinding bind(@NonNull View rootView) {
    int id = R.id.emotion_image;
    ImageView emotionImage = ViewBindings.findChildViewById(rootView, id);
    // With only one required child there is no labelled block: a missing image throws at once,
    // naming emotion_image's resource in the message.
    if (emotionImage == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    // The root is cast to LinearLayout, so the layout's root must be one or a ClassCastException
    // follows.
    return new ItemQuickEmojiHorizontalBinding((LinearLayout) rootView, emotionImage);
  }
}
