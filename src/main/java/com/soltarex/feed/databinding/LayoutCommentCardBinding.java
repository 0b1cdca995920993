/*
 * Inflates the layout_comment_card layout without attaching it and keeps references to six of its
 * children plus the root ConstraintLayout. inflate checks each required child in the listed order
 * and builds the object only once all six are found. getRoot returns that same root for the caller
 * to place in a parent.
 */
package com.soltarex.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltarex.feed.R;

public final class LayoutCommentCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout avatarHeader;

  @NonNull
  public final TextView commentLabel;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  public LayoutCommentCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull LinearLayout avatarHeader, @NonNull TextView commentLabel,
      @NonNull FrameLayout contentContainer, @NonNull TextView name, @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarHeader = avatarHeader;
    this.commentLabel = commentLabel;
    this.contentContainer = contentContainer;
    this.name = name;
    this.time = time;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent only supplies layout params here; this inflate never attaches, so adding getRoot to a
    // parent is left to the caller.
    View root = inflater.inflate(R.layout.layout_comment_card, parent, false);
    // Required children are looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(root, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_header;
      LinearLayout avatarHeader = ViewBindings.findChildViewById(root, id);
      if (avatarHeader == null) {
        break missingId;
      }

      id = R.id.comment_label;
      TextView commentLabel = ViewBindings.findChildViewById(root, id);
      if (commentLabel == null) {
        break missingId;
      }

      // content_container is bound as a FrameLayout here, so the layout must use that type for it.
      // Any other view class under this id fails at this assignment with ClassCastException.
      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(root, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(root, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(root, id);
      if (time == null) {
        break missingId;
      }

      return new LayoutCommentCardBinding((ConstraintLayout) root, avatar, avatarHeader,
          commentLabel, contentContainer, name, time);
    }
    // The lookups run in the order avatar, avatar_header, comment_label, content_container, name,
    // time. So if name and time are both absent, the message names only name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
