/*
 * Binds the update tip card's root to its five child views so callers can reach them without
 * repeated id lookups. bind resolves the ids in a fixed order and builds the binding only when all
 * are present; otherwise it throws, naming the first absent id. getRoot gives back the same view
 * that was passed in.
 */
package com.soltarex.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvodex.widgets.XYImageView;
import com.soltarex.chat.R;

/**
 * View binding of group_viewport_update_tip, the group chat's update tip card
 * (GroupViewportUpdateTip): background, content, two avatars and the bottom text.
 */
public final class GroupViewportUpdateTipBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final XYImageView rootBg;

  @NonNull
  public final TextView content;

  @NonNull
  public final XYImageView ivAvatar;

  @NonNull
  public final XYImageView ivAvatar2;

  @NonNull
  public final TextView bottomText;

  /**
   * Private, reached only from bind once all five lookups have returned non-null views.
   */
  private GroupViewportUpdateTipBinding(@NonNull View rootView, @NonNull XYImageView rootBg, @NonNull TextView content, @NonNull XYImageView ivAvatar, @NonNull XYImageView ivAvatar2, @NonNull TextView bottomText) {
    this.rootView = rootView;
    this.rootBg = rootBg;
    this.content = content;
    this.ivAvatar = ivAvatar;
    this.ivAvatar2 = ivAvatar2;
    this.bottomText = bottomText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupViewportUpdateTipBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set to the failing id. For example, if
    // ivAvatar2 is the only absent view, the first three lookups succeed and the exception names
    // ivAvatar2. A layout missing several ids reports only the earliest one in this order.
    missingId: {
      id = R.id.rootBg;
      XYImageView rootBg = ViewBindings.findChildViewById(rootView, id);
      if (rootBg == null) {
        break missingId;
      }
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      id = R.id.ivAvatar;
      XYImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.ivAvatar2;
      XYImageView ivAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar2 == null) {
        break missingId;
      }
      id = R.id.bottomText;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }
      return new GroupViewportUpdateTipBinding(rootView, rootBg, content, ivAvatar, ivAvatar2, bottomText);
    }
    // The name comes from the layout's resources, so the message shows the id's resource entry
    // rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
