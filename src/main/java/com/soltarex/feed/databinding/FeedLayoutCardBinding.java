/*
 * Inflates the feed_layout_card layout and gathers references to twenty-one of its descendants
 * plus the root, so callers reach each view through a field instead of an id lookup. inflate never
 * attaches the result to parent. It walks a fixed list of ids in order, stops at the first one
 * absent and throws, and passes the views to the constructor only when every lookup succeeds.
 * getRoot then returns the top ConstraintLayout, which the caller inserts wherever it is shown.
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

import com.airbnb.lottie.LottieAnimationView;
import com.soltarex.feed.R;
import com.lorvodex.ui.roudview.RoundConstraintLayout;
import com.lorvodex.ui.roudview.RoundTextView;
import com.lorvodex.widgets.XYImageView;

public final class FeedLayoutCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout separate from rootView; inflate requires both.
   */
  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final FrameLayout flImageContainer;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final ImageView ivAddEmoji;

  @NonNull
  public final XYImageView ivAvatar;

  @NonNull
  public final XYImageView ivEmoji;

  @NonNull
  public final ImageView ivImage;

  /**
   * ivImage, ivImage1 and ivImage2 are three separate required views, so a layout lacking any one
   * of them cannot be bound at all.
   */
  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final ImageView ivImage2;

  @NonNull
  public final LottieAnimationView lavStatementAnim;

  @NonNull
  public final LinearLayout llCommentContainer;

  @NonNull
  public final LinearLayout llLikeContainer;

  @NonNull
  public final LinearLayout locationTimeContainer;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvContent;

  /**
   * tvLabel and tvUserLabel are typed as RoundTextView rather than plain TextView, so the layout
   * must declare that class for their ids.
   */
  @NonNull
  public final RoundTextView tvLabel;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final RoundTextView tvUserLabel;

  @NonNull
  public final TextView tvUsername;

  /**
   * The views are taken by position, and many neighbours share a type, such as the ImageView trio
   * and the run of TextViews. The compiler therefore cannot catch two of them being swapped;
   * inflate passes them in declaration order.
   */
  public FeedLayoutCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUserInfo, @NonNull FrameLayout flImageContainer,
      @NonNull FrameLayout imageContainer, @NonNull ImageView ivAddEmoji,
      @NonNull XYImageView ivAvatar, @NonNull XYImageView ivEmoji, @NonNull ImageView ivImage,
      @NonNull ImageView ivImage1, @NonNull ImageView ivImage2,
      @NonNull LottieAnimationView lavStatementAnim, @NonNull LinearLayout llCommentContainer,
      @NonNull LinearLayout llLikeContainer, @NonNull LinearLayout locationTimeContainer,
      @NonNull TextView tvCommentCount, @NonNull TextView tvContent, @NonNull RoundTextView tvLabel,
      @NonNull TextView tvLikeCount, @NonNull TextView tvLocation, @NonNull TextView tvTime,
      @NonNull RoundTextView tvUserLabel, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.clUserInfo = clUserInfo;
    this.flImageContainer = flImageContainer;
    this.imageContainer = imageContainer;
    this.ivAddEmoji = ivAddEmoji;
    this.ivAvatar = ivAvatar;
    this.ivEmoji = ivEmoji;
    this.ivImage = ivImage;
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.lavStatementAnim = lavStatementAnim;
    this.llCommentContainer = llCommentContainer;
    this.llLikeContainer = llLikeContainer;
    this.locationTimeContainer = locationTimeContainer;
    this.tvCommentCount = tvCommentCount;
    this.tvContent = tvContent;
    this.tvLabel = tvLabel;
    this.tvLikeCount = tvLikeCount;
    this.tvLocation = tvLocation;
    this.tvTime = tvTime;
    this.tvUserLabel = tvUserLabel;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the root that inflate created, which inflate itself never adds to a parent.
    return rootView;
  }

  @NonNull
  public static FeedLayoutCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent only supplies layout params here. With a null parent the root gets none from it, and
    // adding the view to a container is always left to the caller.
    View root = inflater.inflate(R.layout.feed_layout_card, parent, false);
    // Required children are looked up in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this block and skips the return, so the throw below runs
    // only with id set to the view that was not found.
    missingId: {
      id = R.id.cl_user_info;
      ConstraintLayout clUserInfo = ViewBindings.findChildViewById(root, id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.feedCardContainer;
      RoundConstraintLayout feedCardContainer = ViewBindings.findChildViewById(root, id);
      if (feedCardContainer == null) {
        break missingId;
      }

      id = R.id.fl_image_container;
      FrameLayout flImageContainer = ViewBindings.findChildViewById(root, id);
      if (flImageContainer == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      FrameLayout imageContainer = ViewBindings.findChildViewById(root, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.iv_add_emoji;
      ImageView ivAddEmoji = ViewBindings.findChildViewById(root, id);
      if (ivAddEmoji == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      XYImageView ivAvatar = ViewBindings.findChildViewById(root, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_emoji;
      XYImageView ivEmoji = ViewBindings.findChildViewById(root, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(root, id);
      if (ivImage == null) {
        break missingId;
      }

      // The three image views are checked one after another. If iv_image_1 is absent, the message
      // names it even when iv_image_2 is also missing, because lookups stop at the first failure.
      id = R.id.iv_image_1;
      ImageView ivImage1 = ViewBindings.findChildViewById(root, id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.iv_image_2;
      ImageView ivImage2 = ViewBindings.findChildViewById(root, id);
      if (ivImage2 == null) {
        break missingId;
      }

      // findChildViewById's generic result is cast to LottieAnimationView on assignment. A
      // different class under lav_statement_anim therefore throws ClassCastException here instead
      // of the missing-view error.
      id = R.id.lav_statement_anim;
      LottieAnimationView lavStatementAnim = ViewBindings.findChildViewById(root, id);
      if (lavStatementAnim == null) {
        break missingId;
      }

      id = R.id.ll_card_content;
      LinearLayout llCardContent = ViewBindings.findChildViewById(root, id);
      if (llCardContent == null) {
        break missingId;
      }

      id = R.id.ll_comment_container;
      LinearLayout llCommentContainer = ViewBindings.findChildViewById(root, id);
      if (llCommentContainer == null) {
        break missingId;
      }

      id = R.id.ll_like_container;
      LinearLayout llLikeContainer = ViewBindings.findChildViewById(root, id);
      if (llLikeContainer == null) {
        break missingId;
      }

      id = R.id.locationTimeContainer;
      LinearLayout locationTimeContainer = ViewBindings.findChildViewById(root, id);
      if (locationTimeContainer == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(root, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(root, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_label;
      RoundTextView tvLabel = ViewBindings.findChildViewById(root, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(root, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(root, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(root, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_user_label;
      RoundTextView tvUserLabel = ViewBindings.findChildViewById(root, id);
      if (tvUserLabel == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(root, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and the root cast requires the
      // layout's top element to be a ConstraintLayout.
      return new FeedLayoutCardBinding((ConstraintLayout) root, clUserInfo, flImageContainer,
          imageContainer, ivAddEmoji, ivAvatar, ivEmoji, ivImage, ivImage1, ivImage2,
          lavStatementAnim, llCommentContainer, llLikeContainer, locationTimeContainer,
          tvCommentCount, tvContent, tvLabel, tvLikeCount, tvLocation, tvTime, tvUserLabel,
          tvUsername);
    }
    // getResourceName turns the numeric id into its package:id/entry name, so a missing tv_time
    // gives a message ending in id/tv_time. The NullPointerException propagates out of inflate to
    // the caller.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
