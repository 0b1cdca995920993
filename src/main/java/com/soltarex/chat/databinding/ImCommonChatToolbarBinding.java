/*
 * Binds the chat tool bar's root to its eight child views for the chat screens. bind checks the
 * ids in a fixed order and constructs the binding only after every lookup succeeds, so all public
 * fields are non-null; otherwise it throws on the first absent id. getRoot returns the root that
 * was passed to bind.
 */
package com.soltarex.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvodex.widgets.XYImageView;
import com.soltarex.chat.R;

/**
 * View binding of im_common_chat_toolbar, the chat screens' tool bar (ChatToolBar): back and more
 * icons, avatar, title, subtitle, the official label and the AI label.
 */
public final class ImCommonChatToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final XYImageView chatAvatar;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final LinearLayout llAiLabel;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvUserLabel;

  @NonNull
  public final ImageView roleIcon;

  /**
   * Private, so every instance comes from bind with all eight views resolved.
   */
  private ImCommonChatToolbarBinding(@NonNull View rootView, @NonNull XYImageView chatAvatar,
      @NonNull ImageView leftIcon, @NonNull LinearLayout llAiLabel, @NonNull ImageView rightIcon,
      @NonNull TextView subTitle, @NonNull TextView title, @NonNull TextView tvUserLabel,
      @NonNull ImageView roleIcon) {
    this.rootView = rootView;
    this.chatAvatar = chatAvatar;
    this.leftIcon = leftIcon;
    this.llAiLabel = llAiLabel;
    this.rightIcon = rightIcon;
    this.subTitle = subTitle;
    this.title = title;
    this.tvUserLabel = tvUserLabel;
    this.roleIcon = roleIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImCommonChatToolbarBinding bind(@NonNull View rootView) {
    int id;
    // The order decides which id is reported. For example, if both subTitle and roleIcon are
    // absent, the first four lookups pass and the fifth breaks with id equal to R.id.subTitle, so
    // roleIcon is never checked.
    missingId: {
      id = R.id.chatAvatar;
      XYImageView chatAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chatAvatar == null) {
        break missingId;
      }
      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }
      id = R.id.llAiLabel;
      LinearLayout llAiLabel = ViewBindings.findChildViewById(rootView, id);
      if (llAiLabel == null) {
        break missingId;
      }
      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }
      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.tvUserLabel;
      TextView tvUserLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLabel == null) {
        break missingId;
      }
      id = R.id.roleIcon;
      ImageView roleIcon = ViewBindings.findChildViewById(rootView, id);
      if (roleIcon == null) {
        break missingId;
      }
      return new ImCommonChatToolbarBinding(rootView, chatAvatar, leftIcon, llAiLabel, rightIcon,
          subTitle, title, tvUserLabel, roleIcon);
    }
    // The numeric id is resolved to its resource name so the message names the missing view, for
    // example "<package>:id/llAiLabel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
