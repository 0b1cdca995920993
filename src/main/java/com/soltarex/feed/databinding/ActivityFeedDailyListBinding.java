/*
 * Binds the views of activity_feed_daily_list: a background image with a shadow, a top strip,
 * close and share buttons, a title, a ComposeView, and a RecyclerView inside a SwipeRefreshLayout.
 * Both inflate overloads end in bind, which checks every view and fails with the absent id's
 * resource name instead of returning a binding with null fields.
 */
package com.soltarex.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltarex.feed.R;

public final class ActivityFeedDailyListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final ImageView bgImg;
  @NonNull
  public final ComposeView ibFeed;
  @NonNull
  public final ImageView icBgShadow;
  @NonNull
  public final ImageView ivClose;
  @NonNull
  public final ImageView ivShare;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final SwipeRefreshLayout refreshLayout;
  @NonNull
  public final TextView title;
  @NonNull
  public final View topBg;

  /**
   * Private, so bind is the only way in, and it passes views only after each one is found
   * non-null.
   */
  private ActivityFeedDailyListBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgImg,
      @NonNull ComposeView ibFeed, @NonNull ImageView icBgShadow, @NonNull ImageView ivClose,
      @NonNull ImageView ivShare, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView title, @NonNull View topBg) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.ibFeed = ibFeed;
    this.icBgShadow = icBgShadow;
    this.ivClose = ivClose;
    this.ivShare = ivShare;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.title = title;
    this.topBg = topBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedDailyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedDailyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and adds the view afterwards, so parent only supplies layout
    // parameters here; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feed_daily_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedDailyListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the first view not
    // found; the checks run in the order listed and stop at the first miss.
    missingId: {
      id = R.id.bgImg;
      ImageView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) break missingId;
      // The layout id ib_feed becomes the field ibFeed, since underscores in ids turn into
      // camelCase field names.
      id = R.id.ib_feed;
      ComposeView ibFeed = ViewBindings.findChildViewById(rootView, id);
      if (ibFeed == null) break missingId;
      id = R.id.icBgShadow;
      ImageView icBgShadow = ViewBindings.findChildViewById(rootView, id);
      if (icBgShadow == null) break missingId;
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) break missingId;
      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) break missingId;
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) break missingId;
      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) break missingId;
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) break missingId;
      id = R.id.topBg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) break missingId;
      // The cast means the layout's root must be a FrameLayout, else a ClassCastException is
      // thrown.
      return new ActivityFeedDailyListBinding((FrameLayout) rootView, bgImg, ibFeed, icBgShadow,
          ivClose, ivShare, recyclerView, refreshLayout, title, topBg);
    }
    // getResourceName gives the full resource name, so an absent close button gives a message
    // ending in id/ivClose, reached only after bgImg, ib_feed and icBgShadow were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
