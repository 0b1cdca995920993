package com.soltarex.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvodex.widgets.XYImageView;
import com.soltarex.share.R;

/**
 * Binding of item_share_user: one recent chat target in the share sheet, its avatar, name and the
 * selected mark.
 */
public final class ItemShareUserBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final XYImageView avatar;

  public final ImageView ivSelected;

  public final TextView itemTitle;

  private ItemShareUserBinding(FrameLayout rootView, XYImageView avatar, ImageView ivSelected, TextView itemTitle) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivSelected = ivSelected;
    this.itemTitle = itemTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemShareUserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_share_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first required id missing from the layout. */
  public static ItemShareUserBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      XYImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }
      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }
      return new ItemShareUserBinding((FrameLayout) rootView, avatar, ivSelected, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
