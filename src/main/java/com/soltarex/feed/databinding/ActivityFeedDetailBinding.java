package com.soltarex.feed.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorvodex.widgets.XYImageView;

/**
 * View binding of activity_feed_detail: the map container behind the post, the post panel
 * (feed_map_component, a FeedMapCommonComponentBinding), the default map picture and the back
 * button. FeedDetailActivity finds the views and builds it.
 */
public final class ActivityFeedDetailBinding {
    public final FrameLayout rootView;
    public final FrameLayout clFeedDetailDynamicBg;
    public final FeedMapCommonComponentBinding feedMapComponent;
    public final FrameLayout flFeedDetailMapContainer;
    public final XYImageView ivFeedDetailDefaultContainer;
    public final ImageView ivFeedDetailDynamicBack;
    public final FrameLayout feedDetailRoot;

    public ActivityFeedDetailBinding(FrameLayout rootView, FrameLayout clFeedDetailDynamicBg, FeedMapCommonComponentBinding feedMapComponent, FrameLayout flFeedDetailMapContainer, XYImageView ivFeedDetailDefaultContainer, ImageView ivFeedDetailDynamicBack, FrameLayout feedDetailRoot) {
        this.rootView = rootView;
        this.clFeedDetailDynamicBg = clFeedDetailDynamicBg;
        this.feedMapComponent = feedMapComponent;
        this.flFeedDetailMapContainer = flFeedDetailMapContainer;
        this.ivFeedDetailDefaultContainer = ivFeedDetailDefaultContainer;
        this.ivFeedDetailDynamicBack = ivFeedDetailDynamicBack;
        this.feedDetailRoot = feedDetailRoot;
    }
}
