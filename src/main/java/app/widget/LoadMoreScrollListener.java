package app.widget;

import android.widget.AbsListView;

import com.lorvodex.widgets.LoadMoreListView;

public final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    public final LoadMoreListView listView;

    public LoadMoreScrollListener(LoadMoreListView loadMoreListView) {
        this.listView = loadMoreListView;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LoadMoreListView listView = this.listView;
        // Near the bottom when fewer than two items remain below the visible ones.
        listView.nearBottom = totalItemCount - firstVisibleItem - visibleItemCount < 2;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Scroll state changes need no handling here.
    }
}
