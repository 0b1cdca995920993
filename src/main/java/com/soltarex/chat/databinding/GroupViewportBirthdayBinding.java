/*
 * Wraps an already inflated birthday card root and gives callers direct references to its seven
 * child views. bind is the only way to build one: it resolves each id in a fixed order and either
 * returns a fully populated binding or throws. Every public field is therefore non-null once an
 * instance exists. getRoot returns the same view that was passed to bind, so the binding and the
 * hierarchy stay tied to one root.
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
 * View binding of group_viewport_birthday, the group chat's birthday card
 * (GroupViewportBirthday): background, title, content, the member's avatar and its decoration, the
 * bottom text and emoji.
 */
public final class GroupViewportBirthdayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final XYImageView rootBg;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView content;

  @NonNull
  public final XYImageView ivAvatar;

  @NonNull
  public final XYImageView avatarDecoration;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final TextView bottomImg;

  /**
   * Private, so instances exist only through bind, after every lookup has succeeded.
   */
  private GroupViewportBirthdayBinding(@NonNull View rootView, @NonNull XYImageView rootBg, @NonNull TextView title, @NonNull TextView content, @NonNull XYImageView ivAvatar, @NonNull XYImageView avatarDecoration, @NonNull TextView bottomText, @NonNull TextView bottomImg) {
    this.rootView = rootView;
    this.rootBg = rootBg;
    this.title = title;
    this.content = content;
    this.ivAvatar = ivAvatar;
    this.avatarDecoration = avatarDecoration;
    this.bottomText = bottomText;
    this.bottomImg = bottomImg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupViewportBirthdayBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and the break leaves the
    // block, id still holds the id that failed. For example, if title is absent, the message names
    // id/title even though rootBg was found, and the lookups after it never run.
    missingId: {
      id = R.id.rootBg;
      XYImageView rootBg = ViewBindings.findChildViewById(rootView, id);
      if (rootBg == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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
      id = R.id.avatarDecoration;
      XYImageView avatarDecoration = ViewBindings.findChildViewById(rootView, id);
      if (avatarDecoration == null) {
        break missingId;
      }
      id = R.id.bottomText;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }
      id = R.id.bottomImg;
      TextView bottomImg = ViewBindings.findChildViewById(rootView, id);
      if (bottomImg == null) {
        break missingId;
      }
      return new GroupViewportBirthdayBinding(rootView, rootBg, title, content, ivAvatar, avatarDecoration, bottomText, bottomImg);
    }
    // getResourceName turns the numeric id into its "package:type/entry" form, so the exception
    // text reads like "Missing required view with ID: <package>:id/bottomImg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
