/*
 * Wraps a banner item view: its ConstraintLayout root, an indicator LinearLayout and a ViewPager2,
 * both children found by id under the root.
 */
package com.soltarex.feed.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.soltarex.feed.R;

public final class FeedBannerItemBinding {
    public final LinearLayout indicatorContainer;
    public final ViewPager2 bannerPager;
    public final ConstraintLayout rootView;

    public FeedBannerItemBinding(ConstraintLayout rootView, LinearLayout indicatorContainer, ViewPager2 bannerPager) {
        this.rootView = rootView;
        this.indicatorContainer = indicatorContainer;
        this.bannerPager = bannerPager;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** The binding of an inflated feed_banner_item (its root is the ConstraintLayout). */
    public static FeedBannerItemBinding bind(View view) {
        // No lookup here is null-checked, so a missing child leaves its field null; bannerPager
        // comes from R.id.viewPager, and a view that is not a ConstraintLayout throws
        // ClassCastException.
        return new FeedBannerItemBinding(
                (ConstraintLayout) view,
                ViewBindings.findChildViewById(view, R.id.indicatorContainer),
                ViewBindings.findChildViewById(view, R.id.viewPager));
    }
}
