/*
 * Holds the feed screen's views so code reaches them as fields instead of through repeated
 * findViewById calls. inflate builds the view tree from activity_feed and hands it to bind, which
 * looks up each child by id once and passes the root and all thirteen children to the constructor
 * in the same order as the fields.
 */
package com.soltarex.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.soltarex.feed.R;
import com.soltarex.feed.widget.CustomTabLayout;
import com.soltarex.feed.widget.StateErrorView;

/**
 * View binding of activity_feed, the campus feed (FeedActivity): back button, title, campus
 * selector, notice entry with its count, category tabs over a pager of FeedFragments, and the
 * loading and error states, and the header with the school's title and logo (QuerySchoolInfoJob).
 */
public final class ActivityFeedBinding {
    /**
     * The inflated top view of activity_feed, which bind keeps as given with no cast to a layout
     * type.
     */
    public final View root;
    public final ImageView backImageView;
    public final TextView campusSelector;
    public final View campusSelectorContainer;
    public final CustomTabLayout contentTabLayout;
    public final StateErrorView errorView;
    /**
     * interactionComponent and loading are typed only as View, so code can change their visibility
     * but needs a cast for anything more specific.
     */
    public final View interactionComponent;
    public final View loading;
    public final TextView notificationCount;
    public final ImageView selectorImg;
    public final TextView title;
    public final ViewPager2 viewPager;
    public final SimpleDraweeView feedHeadLogoIv;
    public final TextView feedHeadTitleTv;

    /**
     * Arguments are positional and several share a type (View, TextView, ImageView), so a swapped
     * pair still compiles; bind's argument order must match this list.
     */
    public ActivityFeedBinding(View root, ImageView backImageView, TextView campusSelector, View campusSelectorContainer, CustomTabLayout contentTabLayout, StateErrorView errorView, View interactionComponent, View loading, TextView notificationCount, ImageView selectorImg, TextView title, ViewPager2 viewPager, SimpleDraweeView feedHeadLogoIv, TextView feedHeadTitleTv) {
        this.root = root;
        this.backImageView = backImageView;
        this.campusSelector = campusSelector;
        this.campusSelectorContainer = campusSelectorContainer;
        this.contentTabLayout = contentTabLayout;
        this.errorView = errorView;
        this.interactionComponent = interactionComponent;
        this.loading = loading;
        this.notificationCount = notificationCount;
        this.selectorImg = selectorImg;
        this.title = title;
        this.viewPager = viewPager;
        this.feedHeadLogoIv = feedHeadLogoIv;
        this.feedHeadTitleTv = feedHeadTitleTv;
    }

    public static ActivityFeedBinding inflate(LayoutInflater inflater) {
        // The parent is null, so nothing is attached and the caller adds root to the screen
        // itself.
        return bind(inflater.inflate(R.layout.activity_feed, null, false));
    }

    /**
     * ViewBindings.findChildViewById searches only the children of view, and a child whose id is
     * absent comes back as null in its field, with no exception here.
     */
    public static ActivityFeedBinding bind(View view) {
        return new ActivityFeedBinding(
                view,
                ViewBindings.findChildViewById(view, R.id.backImageView),
                ViewBindings.findChildViewById(view, R.id.campusSelector),
                ViewBindings.findChildViewById(view, R.id.campusSelectorContainer),
                ViewBindings.findChildViewById(view, R.id.contentTabLayout),
                ViewBindings.findChildViewById(view, R.id.errorView),
                ViewBindings.findChildViewById(view, R.id.interactionComponent),
                ViewBindings.findChildViewById(view, R.id.loading),
                ViewBindings.findChildViewById(view, R.id.notificationCount),
                ViewBindings.findChildViewById(view, R.id.selectorImg),
                ViewBindings.findChildViewById(view, R.id.title),
                ViewBindings.findChildViewById(view, R.id.viewPager),
                ViewBindings.findChildViewById(view, R.id.feedHeadLogoIv),
                ViewBindings.findChildViewById(view, R.id.feedHeadTitleTv));
    }
}
