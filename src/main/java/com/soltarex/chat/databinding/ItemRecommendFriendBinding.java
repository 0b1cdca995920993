/*
 * Binds one recommended friend row, built either by inflating item_recommend_friend or by wrapping
 * an existing row. inflate always inflates detached, optionally adds the row to the parent, and
 * then hands it to bind. bind looks up nine child ids in a fixed order and builds the binding only
 * when all are found. The root is cast to LinearLayout so that getRoot and rootView share that
 * type.
 */
package com.soltarex.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvodex.widgets.XYImageView;
import com.soltarex.chat.R;

/**
 * View binding of item_recommend_friend, one recommended friend of the message page
 * (RecommendAdapter's row): avatar, content (name, reason, tag, major, degree), add and remove.
 */
public final class ItemRecommendFriendBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView btnAdd;

  public final ImageView btnRemove;

  public final XYImageView ivAvatar;

  public final LinearLayout layoutContent;

  public final TextView tvDegree;

  public final TextView tvMajor;

  public final TextView tvNickname;

  public final TextView tvReason;

  public final TextView tvTag;

  /**
   * Public and without checks, unlike bind, so direct callers are responsible for passing non-null
   * views.
   */
  public ItemRecommendFriendBinding(LinearLayout rootView, TextView btnAdd, ImageView btnRemove, XYImageView ivAvatar, LinearLayout layoutContent, TextView tvDegree, TextView tvMajor, TextView tvNickname, TextView tvReason, TextView tvTag) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnRemove = btnRemove;
    this.ivAvatar = ivAvatar;
    this.layoutContent = layoutContent;
    this.tvDegree = tvDegree;
    this.tvMajor = tvMajor;
    this.tvNickname = tvNickname;
    this.tvReason = tvReason;
    this.tvTag = tvTag;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemRecommendFriendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with the attach flag false lets the inflater size the row from parent's
    // layout params; a null parent drops the root's layout_ attributes.
    View root = inflater.inflate(R.layout.item_recommend_friend, parent, false);
    // attachToParent true needs a non-null parent. The row is added before bind runs, so a failed
    // bind leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first required id missing from the layout. */
  public static ItemRecommendFriendBinding bind(View rootView) {
    int id;
    // The first null lookup ends the block with id set to that lookup's id. For example, a row
    // without tv_major passes the first five lookups, and the message names tv_major whatever else
    // is missing after it.
    missingId: {
      id = R.id.btn_add;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }
      id = R.id.btn_remove;
      ImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }
      id = R.id.iv_avatar;
      XYImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }
      id = R.id.tv_degree;
      TextView tvDegree = ViewBindings.findChildViewById(rootView, id);
      if (tvDegree == null) {
        break missingId;
      }
      id = R.id.tv_major;
      TextView tvMajor = ViewBindings.findChildViewById(rootView, id);
      if (tvMajor == null) {
        break missingId;
      }
      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }
      id = R.id.tv_reason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }
      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the row root is not a LinearLayout, which is checked
      // only after all nine lookups succeed.
      return new ItemRecommendFriendBinding((LinearLayout) rootView, btnAdd, btnRemove, ivAvatar, layoutContent, tvDegree, tvMajor, tvNickname, tvReason, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
