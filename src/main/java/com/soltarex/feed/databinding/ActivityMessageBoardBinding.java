/*
 * Binds the fourteen named views of activity_message_board under a ConstraintLayout root: a back
 * button, a top background, a list of cards, a comment list of type LoadMoreRecyclerView, an emoji
 * list, a comment input, a RoundConstraintLayout, a send text view and text views named for the
 * total and for no comments. inflate builds the tree and calls bind; bind finds every view, and
 * the private constructor stores them. A binding exists only when all fourteen were found, so each
 * field can be used without a null check.
 */
package com.soltarex.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvario.custom.PredyView;
import com.lorvodex.ui.roudview.RoundConstraintLayout;
import com.soltarex.base.widgets.LoadMoreRecyclerView;
import com.soltarex.feed.R;

public final class ActivityMessageBoardBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, the ViewBinding method; its type is ConstraintLayout
   * because bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final RecyclerView cardsRv;
  @NonNull
  public final EditText etCommentBoard;
  @NonNull
  public final ImageView ivBack;
  /**
   * Typed as plain View, like lineCommentTop and topBg, so no cast to a layout class is done for
   * these.
   */
  @NonNull
  public final View keyboardBackgroundOverlay;
  @NonNull
  public final RoundConstraintLayout layoutCommentBoard;
  @NonNull
  public final View lineCommentTop;
  @NonNull
  public final PredyView predyView;
  @NonNull
  public final SwipeRefreshLayout refreshLayout;
  /**
   * A LoadMoreRecyclerView, unlike cardsRv and rvEmojiList, which are plain RecyclerViews.
   */
  @NonNull
  public final LoadMoreRecyclerView rvCardMsgDetailComment;
  @NonNull
  public final RecyclerView rvEmojiList;
  @NonNull
  public final View topBg;
  @NonNull
  public final TextView tvNoComment;
  @NonNull
  public final TextView tvSendComment;
  @NonNull
  public final TextView tvTotalComment;

  /**
   * Private: only bind calls it, after every lookup succeeded.
   */
  private ActivityMessageBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cardsRv, @NonNull EditText etCommentBoard, @NonNull ImageView ivBack,
      @NonNull View keyboardBackgroundOverlay, @NonNull RoundConstraintLayout layoutCommentBoard,
      @NonNull View lineCommentTop, @NonNull PredyView predyView,
      @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull LoadMoreRecyclerView rvCardMsgDetailComment, @NonNull RecyclerView rvEmojiList,
      @NonNull View topBg, @NonNull TextView tvNoComment, @NonNull TextView tvSendComment,
      @NonNull TextView tvTotalComment) {
    this.rootView = rootView;
    this.cardsRv = cardsRv;
    this.etCommentBoard = etCommentBoard;
    this.ivBack = ivBack;
    this.keyboardBackgroundOverlay = keyboardBackgroundOverlay;
    this.layoutCommentBoard = layoutCommentBoard;
    this.lineCommentTop = lineCommentTop;
    this.predyView = predyView;
    this.refreshLayout = refreshLayout;
    this.rvCardMsgDetailComment = rvCardMsgDetailComment;
    this.rvEmojiList = rvEmojiList;
    this.topBg = topBg;
    this.tvNoComment = tvNoComment;
    this.tvSendComment = tvSendComment;
    this.tvTotalComment = tvTotalComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; when attachToParent is true it is added afterwards
    // with addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_message_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBoardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order from cards_rv to tvTotalComment and stop at the first null; id is
    // set before each one, so after a break it still holds the id that failed.
    missingId: {
      // Layout ids mix forms, cards_rv and rvEmojiList alike; snake_case ids become camelCase
      // fields, so cards_rv is read into cardsRv.
      id = R.id.cards_rv;
      RecyclerView cardsRv = ViewBindings.findChildViewById(rootView, id);
      if (cardsRv == null) break missingId;
      id = R.id.et_comment_board;
      EditText etCommentBoard = ViewBindings.findChildViewById(rootView, id);
      if (etCommentBoard == null) break missingId;
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) break missingId;
      id = R.id.keyboard_background_overlay;
      View keyboardBackgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBackgroundOverlay == null) break missingId;
      id = R.id.layout_comment_board;
      RoundConstraintLayout layoutCommentBoard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommentBoard == null) break missingId;
      id = R.id.line_comment_top;
      View lineCommentTop = ViewBindings.findChildViewById(rootView, id);
      if (lineCommentTop == null) break missingId;
      id = R.id.predyView;
      PredyView predyView = ViewBindings.findChildViewById(rootView, id);
      if (predyView == null) break missingId;
      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) break missingId;
      id = R.id.rv_card_msg_detail_comment;
      LoadMoreRecyclerView rvCardMsgDetailComment = ViewBindings.findChildViewById(rootView, id);
      if (rvCardMsgDetailComment == null) break missingId;
      id = R.id.rvEmojiList;
      RecyclerView rvEmojiList = ViewBindings.findChildViewById(rootView, id);
      if (rvEmojiList == null) break missingId;
      id = R.id.top_bg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) break missingId;
      id = R.id.tvNoComment;
      TextView tvNoComment = ViewBindings.findChildViewById(rootView, id);
      if (tvNoComment == null) break missingId;
      id = R.id.tvSendComment;
      TextView tvSendComment = ViewBindings.findChildViewById(rootView, id);
      if (tvSendComment == null) break missingId;
      id = R.id.tvTotalComment;
      TextView tvTotalComment = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalComment == null) break missingId;
      // The cast needs the layout's top view to be a ConstraintLayout.
      return new ActivityMessageBoardBinding((ConstraintLayout) rootView, cardsRv, etCommentBoard,
          ivBack, keyboardBackgroundOverlay, layoutCommentBoard, lineCommentTop, predyView,
          refreshLayout, rvCardMsgDetailComment, rvEmojiList, topBg, tvNoComment, tvSendComment,
          tvTotalComment);
    }
    // Example: if only rvEmojiList is absent, the first nine lookups pass, id is R.id.rvEmojiList,
    // and the message ends in id/rvEmojiList.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding exists, so callers get either a full binding or this
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
