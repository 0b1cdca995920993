/*
 * Binds the feed list layout and serves it as a ViewBinding whose getRoot is that layout's
 * SwipeRefreshLayout root. The root holds a ComposeView and a LoadMoreRecyclerView. inflate
 * inflates unattached, optionally adds the root to parent, then hands off to bind. bind looks up
 * the children in order and throws a NullPointerException that names the first id it cannot find.
 */
package com.soltarex.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltarex.feed.R;

import com.soltarex.base.widgets.LoadMoreRecyclerView;

public final class FeedListBinding implements ViewBinding {
   @NonNull
   public final SwipeRefreshLayout rootRefreshLayout;
   @NonNull
   public final ComposeView composeView;
   @NonNull
   public final LoadMoreRecyclerView recyclerView;
   @NonNull
   public final SwipeRefreshLayout secondaryRefreshLayout;

   public FeedListBinding(
      @NonNull SwipeRefreshLayout rootRefreshLayout,
      @NonNull ComposeView composeView,
      @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull SwipeRefreshLayout secondaryRefreshLayout
   ) {
      this.rootRefreshLayout = rootRefreshLayout;
      this.composeView = composeView;
      this.recyclerView = recyclerView;
      this.secondaryRefreshLayout = secondaryRefreshLayout;
   }

   @Override
   @NonNull
   public SwipeRefreshLayout getRoot() {
      return rootRefreshLayout;
   }

   @NonNull
   public static FeedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with the attach flag false and adding the view afterwards means bind always
      // receives the inflated root, not parent.
      View root = inflater.inflate(R.layout.feed_list, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** The root is the list's refresh layout (both refresh-layout fields hold it). */
   @NonNull
   public static FeedListBinding bind(@NonNull View rootView) {
      // Holds the id of the lookup in progress, so after a break it names the view that was
      // missing. For example, if the ComposeView is found but the recycler is not, id stays at
      // R.id.recyclerView and the message names that id.
      int id;
      missingId: {
         id = R.id.ib_feed;
         ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
         if (composeView == null) break missingId;
         id = R.id.recyclerView;
         LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
         if (recyclerView == null) break missingId;
         // The root is cast, not looked up, so a root of another type throws ClassCastException
         // instead of the missing-id error.
         SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;
         return new FeedListBinding(refreshLayout, composeView, recyclerView, refreshLayout);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
