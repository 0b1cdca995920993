package com.soltarex.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorvodex.widgets.XYImageView;

/**
 * View binding of message_page_empty_item, the message page's row when there are no chats
 * (EmptySectionBinder looks its views up): the user's avatar, title, subtitle and the share button
 * with its text.
 */
public final class MessagePageEmptyItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final XYImageView avatar;

  public final View share;

  public final TextView shareText;

  public final TextView subTitle;

  public final TextView title;

  public MessagePageEmptyItemBinding(ConstraintLayout rootView, XYImageView avatar, View share, TextView shareText, TextView subTitle, TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.share = share;
    this.shareText = shareText;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
