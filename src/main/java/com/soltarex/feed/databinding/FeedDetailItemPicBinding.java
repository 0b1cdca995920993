/*
 * Holds typed references to the feed_detail_item_pic layout: its ConstraintLayout root, the detail
 * image, a RoundFrameLayout for loading and an image inside the loading state. inflate builds the
 * tree, resolves the three children by ID and returns a binding only when all exist; otherwise it
 * throws naming the first missing view.
 */
package com.soltarex.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltarex.feed.R;
import com.lorvodex.ui.roudview.RoundFrameLayout;

public final class FeedDetailItemPicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgDetail;

  @NonNull
  public final RoundFrameLayout loadingLayout;

  @NonNull
  public final ImageView loadingProgress;

  public FeedDetailItemPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgDetail, @NonNull RoundFrameLayout loadingLayout,
      @NonNull ImageView loadingProgress) {
    this.rootView = rootView;
    this.imgDetail = imgDetail;
    this.loadingLayout = loadingLayout;
    this.loadingProgress = loadingProgress;
  }

  @NonNull
  public static FeedDetailItemPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but attached only by the explicit addView, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.feed_detail_item_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Lookups run in field order; the first null breaks out with id still naming that view, so
    // later views are never searched.
    missingId: {
      id = R.id.img_detail;
      ImageView imgDetail = ViewBindings.findChildViewById(root, id);
      if (imgDetail == null) {
        break missingId;
      }

      id = R.id.loading;
      RoundFrameLayout loadingLayout = ViewBindings.findChildViewById(root, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ImageView loadingProgress = ViewBindings.findChildViewById(root, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // All three views were found here, and the root is cast on the assumption that the layout's
      // top element is a ConstraintLayout.
      return new FeedDetailItemPicBinding((ConstraintLayout) root, imgDetail, loadingLayout,
          loadingProgress);
    }
    // The resource name, such as package:id/loading, makes the failure readable. The root may
    // already have been added to parent before this throw.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
