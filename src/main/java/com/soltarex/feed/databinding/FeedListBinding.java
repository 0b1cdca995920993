package com.soltarex.feed.databinding;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soltarex.base.widgets.LoadMoreRecyclerView;

/**
 * Binds the feed list screen: a root and a secondary SwipeRefreshLayout, a ComposeView and the
 * LoadMoreRecyclerView. Each of the four is held in its own field.
 */
public final class FeedListBinding {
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
}
