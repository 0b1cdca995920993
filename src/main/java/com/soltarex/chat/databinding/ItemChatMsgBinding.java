/*
 * Binds one chat row of the message page, built either by inflating item_chat_msg under a list
 * parent or by binding an existing row view. bind resolves fifteen child ids in a fixed order. If
 * all are present, it builds the binding with the root cast to IMSwipeMenuLayout; the first absent
 * id raises a NullPointerException naming it. The root is stored twice, as rootView and
 * swipeLayout, so both fields and getRoot refer to one object. The fields carry no nullness
 * annotations, but bind never passes null for any of them.
 */
package com.soltarex.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltarex.chat.R;
import com.soltarex.chat.utils.IMSwipeMenuLayout;

/**
 * View binding of item_chat_msg, one chat row of the message page: the row (an IMSwipeMenuLayout,
 * also swipeLayout) holds the content (avatar, name, time, unread badge, preview or up to three unread
 * lines) and the swipe menu's top, mute and remove buttons.
 */
public final class ItemChatMsgBinding implements ViewBinding {
  /**
   * Declared as IMSwipeMenuLayout so getRoot can return the swipe layout type without a cast at
   * the call site.
   */
  public final IMSwipeMenuLayout rootView;

  public final ImageButton btnMute;

  public final ImageButton btnRemove;

  public final ImageButton btnTop;

  public final ConstraintLayout container;

  public final FrameLayout flUnread;

  public final TextView frontChain;

  public final ImageView ivAvatar;

  public final LinearLayout llMessages;

  /**
   * When built by bind, this is the same object as rootView: the root is not looked up but cast
   * and reused.
   */
  public final IMSwipeMenuLayout swipeLayout;

  public final TextView tvNickname;

  public final TextView tvTime;

  public final TextView tvUnreadCount;

  public final TextView unreadFirst;

  public final TextView unreadLast;

  public final TextView unreadMiddle;

  public final View viewDot;

  /**
   * Public and without checks, so a caller building it directly can pass different views for
   * rootView and swipeLayout, or nulls, neither of which bind ever does.
   */
  public ItemChatMsgBinding(IMSwipeMenuLayout rootView, ImageButton btnMute, ImageButton btnRemove, ImageButton btnTop, ConstraintLayout container, FrameLayout flUnread, TextView frontChain, ImageView ivAvatar, LinearLayout llMessages, IMSwipeMenuLayout swipeLayout, TextView tvNickname, TextView tvTime, TextView tvUnreadCount, TextView unreadFirst, TextView unreadLast, TextView unreadMiddle, View viewDot) {
    this.rootView = rootView;
    this.btnMute = btnMute;
    this.btnRemove = btnRemove;
    this.btnTop = btnTop;
    this.container = container;
    this.flUnread = flUnread;
    this.frontChain = frontChain;
    this.ivAvatar = ivAvatar;
    this.llMessages = llMessages;
    this.swipeLayout = swipeLayout;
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

  public static ItemChatMsgBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached against parent so its layout params come from parent. With
    // attachToParent true, the row is added to parent before bind runs, and a null parent then
    // throws at addView.
    View root = inflater.inflate(R.layout.item_chat_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first required id missing from the layout. */
  public static ItemChatMsgBinding bind(View rootView) {
    int id;
    // id tracks the lookup in progress so the break reports it. For example, a row layout without
    // unread_middle passes thirteen lookups and fails on the fourteenth, naming unread_middle even
    // if view_dot is also absent.
    missingId: {
      id = R.id.btnMute;
      ImageButton btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }
      id = R.id.btnRemove;
      ImageButton btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }
      id = R.id.btnTop;
      ImageButton btnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnTop == null) {
        break missingId;
      }
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      // From here on the layout ids use underscores while the Java fields use camel case. Each
      // field maps to the id looked up just above its assignment, for example flUnread to
      // R.id.fl_unread.
      id = R.id.fl_unread;
      FrameLayout flUnread = ViewBindings.findChildViewById(rootView, id);
      if (flUnread == null) {
        break missingId;
      }
      id = R.id.frontChain;
      TextView frontChain = ViewBindings.findChildViewById(rootView, id);
      if (frontChain == null) {
        break missingId;
      }
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.ll_messages;
      LinearLayout llMessages = ViewBindings.findChildViewById(rootView, id);
      if (llMessages == null) {
        break missingId;
      }
      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }
      id = R.id.tv_unread_count;
      TextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadCount == null) {
        break missingId;
      }
      id = R.id.unread_first;
      TextView unreadFirst = ViewBindings.findChildViewById(rootView, id);
      if (unreadFirst == null) {
        break missingId;
      }
      id = R.id.unread_last;
      TextView unreadLast = ViewBindings.findChildViewById(rootView, id);
      if (unreadLast == null) {
        break missingId;
      }
      id = R.id.unread_middle;
      TextView unreadMiddle = ViewBindings.findChildViewById(rootView, id);
      if (unreadMiddle == null) {
        break missingId;
      }
      id = R.id.view_dot;
      View viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }
      // Both casts of rootView throw ClassCastException if the row root is not an
      // IMSwipeMenuLayout. This can only happen after all fifteen lookups have passed.
      return new ItemChatMsgBinding((IMSwipeMenuLayout) rootView, btnMute, btnRemove, btnTop, container, flUnread, frontChain, ivAvatar, llMessages, (IMSwipeMenuLayout) rootView, tvNickname, tvTime, tvUnreadCount, unreadFirst, unreadLast, unreadMiddle, viewDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
