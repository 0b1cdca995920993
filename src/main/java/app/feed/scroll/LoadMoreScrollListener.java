/*
 * Triggers the next page of a RecyclerView that sits inside a NestedScrollView, based on scroll
 * changes of that parent. Mode 0 treats the view as a LoadMoreRecyclerView; any other mode treats
 * it as a LoadMoreCommentRecyclerView. Both paths do the same steps. They record whether the
 * scroll moved down, return while a load is running, and ask for the next page only when moving
 * down with the visible bottom within 100 px of the content bottom.
 */
package app.feed.scroll;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.soltarex.base.widgets.LoadMoreRecyclerView;
import com.soltarex.feed.widget.LoadMoreCommentRecyclerView;

import app.log.AppLogger;

/**
 * 加载更多：LoadMoreRecyclerView 或 LoadMoreCommentRecyclerView
 **/
public final class LoadMoreScrollListener implements View.OnScrollChangeListener {
    /**
     * Picks which RecyclerView subclass the view is cast to, so a wrong mode for the given view
     * throws ClassCastException on the first scroll.
     */
    public final int mode;
    public final RecyclerView recyclerView;

    public LoadMoreScrollListener(RecyclerView recyclerView,
                                  int mode) {
        this.mode = mode;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollChange(View v, int scrollDeltaX, int scrollDeltaY, int oldScrollX, int oldScrollY) {
        switch (this.mode) {
            // LoadMoreRecyclerView 的加载更多
            case 0: {
                LoadMoreRecyclerView loadMoreRecyclerView = (LoadMoreRecyclerView) this.recyclerView;
                // Despite its name, scrollDeltaY is the new scroll Y that
                // View.OnScrollChangeListener passes in, so this is new minus old. For example,
                // 500 − 450 = 50 > 0, which means scrolling down.
                int deltaY = scrollDeltaY - oldScrollY;
                loadMoreRecyclerView.scrolledDown = deltaY > 0;
                // 如果正在加载下一页，直接返回
                if (loadMoreRecyclerView.loadState == LoadMoreRecyclerView.LoadState.LOADING) {
                    return;
                }

                NestedScrollView parentScrollView = loadMoreRecyclerView.scrollParent;
                if (parentScrollView != null) {
                    View childView = parentScrollView.getChildAt(0);
                    int childBottom = childView.getBottom();
                    int scrollViewHeight = parentScrollView.getHeight();
                    int scrollViewBottom = parentScrollView.getScrollY() + scrollViewHeight;

                    // 如果接近底部则 尝试加载下一页
                    if (scrollViewBottom >= (childBottom - 100) && loadMoreRecyclerView.scrolledDown) {
                        loadMoreRecyclerView.checkAndLoadMore();
                    }
                }

            }
            break;

            // 评论列表的加载更多
            default: {
                LoadMoreCommentRecyclerView loadMoreRecyclerView = (LoadMoreCommentRecyclerView) this.recyclerView;
                int deltaY = scrollDeltaY - oldScrollY;
                loadMoreRecyclerView.isScrollingDown = deltaY > 0;
                AppLogger.debug("LoadMoreRecyclerView", "NestedScrollView scrolled - deltaY: " + deltaY + ", isSlidingUp: " + loadMoreRecyclerView.isScrollingDown);
                // 如果正在加载下一页，直接返回
                if (loadMoreRecyclerView.loadMoreState == LoadMoreCommentRecyclerView.LoadMoreState.LOADING) {
                    AppLogger.debug("LoadMoreRecyclerView", "Already loading, skip checkLoadMore");
                    return;
                }

                NestedScrollView parentScrollView = loadMoreRecyclerView.nestedScrollView;
                // This branch checks for null, so a comment list outside any NestedScrollView, or
                // one whose scroll view has no child, simply never loads more from here.
                if (parentScrollView == null)
                    return;

                View childView = parentScrollView.getChildAt(0);
                if (childView == null) {
                    AppLogger.debug("LoadMoreRecyclerView", "NestedScrollView child is null");
                    return;
                }

                int childBottom = childView.getBottom();
                int scrollViewHeight = parentScrollView.getHeight();
                int scrollViewBottom = parentScrollView.getScrollY() + scrollViewHeight;
                // A copy taken only for the log line. Despite the name, it means scrolling down,
                // the same flag the condition below uses.
                boolean isSlidingUp = loadMoreRecyclerView.isScrollingDown;
                AppLogger.debug("LoadMoreRecyclerView", "Check load more - childBottom: " + childBottom + ", scrollViewBottom: " + scrollViewBottom + ", isSlidingUp: " + isSlidingUp);

                // 如果接近底部且正在上划，则尝试加载下一页
                if (scrollViewBottom >= (childBottom - 100) && loadMoreRecyclerView.isScrollingDown) {
                    AppLogger.debug("LoadMoreRecyclerView", "Trigger load more from NestedScrollView");
                    loadMoreRecyclerView.tryLoadMore();
                }

            }
            break;
        }
    }
}
