package com.soltarex.chat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltarex.chat.utils.IMSwipeMenuLayout;

/**
 * View binding of item_group_msg, one group chat row of the message page (GroupItemBinder looks
 * its views up): the row (an IMSwipeMenuLayout, also swipeMenuLayout) holds the content (avatar,
 * name, time, unread badge, preview or up to three unread lines) and the swipe menu's top, mute and
 * remove buttons.
 */
public final class ItemGroupMsgBinding implements ViewBinding {
  public final IMSwipeMenuLayout rootView;

  public final ImageButton btnMute;

  public final ImageButton btnRemove;

  public final ImageButton btnTop;

  public final ConstraintLayout container;

  public final FrameLayout flUnread;

  public final TextView frontChain;

  public final ImageView ivAvatar;

  public final LinearLayout llMessages;

  public final IMSwipeMenuLayout swipeMenuLayout;

  public final TextView tvNickname;

  public final TextView tvTime;

  public final TextView tvUnreadCount;

  public final TextView unreadFirst;

  public final TextView unreadLast;

  public final TextView unreadMiddle;

  public final View viewDot;

  public ItemGroupMsgBinding(IMSwipeMenuLayout rootView, ImageButton btnMute, ImageButton btnRemove, ImageButton btnTop, ConstraintLayout container, FrameLayout flUnread, TextView frontChain, ImageView ivAvatar, LinearLayout llMessages, IMSwipeMenuLayout swipeMenuLayout, TextView tvNickname, TextView tvTime, TextView tvUnreadCount, TextView unreadFirst, TextView unreadLast, TextView unreadMiddle, View viewDot) {
    this.rootView = rootView;
    this.btnMute = btnMute;
    this.btnRemove = btnRemove;
    this.btnTop = btnTop;
    this.container = container;
    this.flUnread = flUnread;
    this.frontChain = frontChain;
    this.ivAvatar = ivAvatar;
    this.llMessages = llMessages;
    this.swipeMenuLayout = swipeMenuLayout;
    this.tvNickname = tvNickname;
    this.tvTime = tvTime;
    this.tvUnreadCount = tvUnreadCount;
    this.unreadFirst = unreadFirst;
    this.unreadLast = unreadLast;
    this.unreadMiddle = unreadMiddle;
    this.viewDot = viewDot;
  }

  @Override
  public IMSwipeMenuLayout getRoot() {
    return rootView;
  }

}
