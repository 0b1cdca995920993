package com.soltarex.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltarex.share.R;

/**
 * Binding of dialog_bottom_share: the top bar with the preview image and the close button, the list
 * of recent chat targets, and the two rows of share operations.
 */
public final class DialogBottomShareBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout shareTopLayout;

  public final ImageView shareImage;

  public final ImageView ivShareClose;

  public final RecyclerView topShareLayout;

  public final LinearLayout operationList;

  public final HorizontalScrollView operationLayoutSecond;

  public final LinearLayout operationListSecond;

  private DialogBottomShareBinding(LinearLayout rootView, FrameLayout shareTopLayout, ImageView shareImage,
      ImageView ivShareClose, RecyclerView topShareLayout, LinearLayout operationList,
      HorizontalScrollView operationLayoutSecond, LinearLayout operationListSecond) {
    this.rootView = rootView;
    this.shareTopLayout = shareTopLayout;
    this.shareImage = shareImage;
    this.ivShareClose = ivShareClose;
    this.topShareLayout = topShareLayout;
    this.operationList = operationList;
    this.operationLayoutSecond = operationLayoutSecond;
    this.operationListSecond = operationListSecond;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogBottomShareBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogBottomShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first required id missing from the layout. */
  public static DialogBottomShareBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.shareTopLayout;
      FrameLayout shareTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareTopLayout == null) {
        break missingId;
      }
      id = R.id.shareImage;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }
      id = R.id.iv_share_close;
      ImageView ivShareClose = ViewBindings.findChildViewById(rootView, id);
      if (ivShareClose == null) {
        break missingId;
      }
      id = R.id.topShareLayout;
      RecyclerView topShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (topShareLayout == null) {
        break missingId;
      }
      id = R.id.operationList;
      LinearLayout operationList = ViewBindings.findChildViewById(rootView, id);
      if (operationList == null) {
        break missingId;
      }
      id = R.id.operationLayoutSecond;
      HorizontalScrollView operationLayoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (operationLayoutSecond == null) {
        break missingId;
      }
      id = R.id.operationListSecond;
      LinearLayout operationListSecond = ViewBindings.findChildViewById(rootView, id);
      if (operationListSecond == null) {
        break missingId;
      }
      return new DialogBottomShareBinding((LinearLayout) rootView, shareTopLayout, shareImage, ivShareClose,
          topShareLayout, operationList, operationLayoutSecond, operationListSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
