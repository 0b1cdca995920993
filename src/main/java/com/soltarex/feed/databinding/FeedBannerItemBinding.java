package com.soltarex.feed.databinding;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Stores the banner item's root, indicator container and pager as given; no lookup or null check
 * happens here.
 */
public final class FeedBannerItemBinding {
    public final LinearLayout indicatorContainer;
    public final ViewPager2 bannerPager;
    public final ConstraintLayout rootView;

    public FeedBannerItemBinding(ConstraintLayout rootView, LinearLayout indicatorContainer, ViewPager2 bannerPager) {
        this.rootView = rootView;
        this.indicatorContainer = indicatorContainer;
        this.bannerPager = bannerPager;
    }
}
