/*
 * Wraps the activity_announce layout in typed references. inflate builds the view tree with no
 * parent, finds the back button, the list and the refresh layout by their ids, and hands all four
 * views to the constructor. Callers use getRoot() as the content view and reach the other views
 * through the public fields, each of which is final and set once.
 */
package com.soltarex.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltarex.base.widgets.LoadMoreRecyclerView;
import com.soltarex.chat.R;

/**
 * The announcement list page: back button, pull-to-refresh layout and the load-more list inside it.
 */
public final class ActivityAnnounceBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView backImageView;

  public final LoadMoreRecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  public ActivityAnnounceBinding(LinearLayout rootView, ImageView backImageView,
      LoadMoreRecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  public static ActivityAnnounceBinding inflate(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.activity_announce, null, false);

    int id;
    // Each lookup first stores its id, so a break out of this block leaves id naming the first
    // view that was absent. The order of the lookups therefore decides which view the error
    // reports.
    missingId: {
      id = R.id.backImageView;
      ImageView backImageView = ViewBindings.findChildViewById(view, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top view is not a LinearLayout
      // fails here with a ClassCastException.
      return new ActivityAnnounceBinding((LinearLayout) view, backImageView, recyclerView,
          refreshLayout);
    }

    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
