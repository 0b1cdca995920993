/*
 * Gives typed access to the views of the card message item. inflate expands item_card_msg and
 * passes its root to bind, which requires five children: the image, the two rounded containers,
 * and the emoji and title texts. It builds the binding only when all five are found. A missing
 * child ends in a NullPointerException naming its resource, so a caller gets either every field
 * non-null or no binding at all.
 */
package com.soltarex.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvodex.ui.roudview.RoundLinearLayout;
import com.lorvodex.widgets.XYImageView;
import com.soltarex.feed.R;

public final class ItemCardMsgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final XYImageView ivImage;
  @NonNull
  public final RoundLinearLayout llCardContent;
  @NonNull
  public final RoundLinearLayout titleContainer;
  @NonNull
  public final TextView tvEmoji;
  @NonNull
  public final TextView tvTitle;

  private ItemCardMsgBinding(@NonNull FrameLayout rootView, @NonNull XYImageView ivImage,
      @NonNull RoundLinearLayout llCardContent, @NonNull RoundLinearLayout titleContainer,
      @NonNull TextView tvEmoji, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.llCardContent = llCardContent;
    this.titleContainer = titleContainer;
    this.tvEmoji = tvEmoji;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view: with a null parent the root gets no layout params from a
    // parent until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card_msg, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardMsgBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so after a break it holds the first missing child's id;
    // the order here decides which missing view gets reported.
    missingId: {
      id = R.id.iv_image;
      XYImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) break missingId;
      id = R.id.ll_card_content;
      RoundLinearLayout llCardContent = ViewBindings.findChildViewById(rootView, id);
      if (llCardContent == null) break missingId;
      id = R.id.title_container;
      RoundLinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) break missingId;
      id = R.id.tv_emoji;
      TextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji == null) break missingId;
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) break missingId;
      // Unchecked cast: the layout's root must be a FrameLayout or this throws ClassCastException.
      return new ItemCardMsgBinding((FrameLayout) rootView, ivImage, llCardContent, titleContainer,
          tvEmoji, tvTitle);
    }
    // Only reached by a break from the block above; the numeric id becomes its resource name for
    // the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
