/*
 * Holds one banner page's ten views; there is no inflate here, so the caller inflates the view and
 * bind only looks up its nine children by id.
 */
package com.soltarex.feed.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.soltarex.feed.R;

/**
 * View binding of feed_banner_image_item, one page of the daily banner (FeedDailyBannerViewBinder):
 * the background, title, subtitle and date, two pictures and three emoji.
 */
public final class FeedBannerImageItemBinding {
    /**
     * The view passed to bind, kept without a cast.
     */
    public final View root;
    public final ImageView imgBannerBg;
    public final ImageView ivBannerImage1;
    public final ImageView ivBannerImage2;
    public final TextView tbSubTitle;
    public final TextView tvBannerDate;
    /**
     * The three tvBannerEmoji views are ImageViews despite the tv prefix, so the emoji are set as
     * images, not text.
     */
    public final ImageView tvBannerEmoji1;
    public final ImageView tvBannerEmoji2;
    public final ImageView tvBannerEmoji3;
    public final TextView tvBannerTitle;

    /**
     * Arguments are positional: the images, then tbSubTitle and tvBannerDate, then the emoji, then
     * tvBannerTitle; bind must pass them in that order, and same-typed neighbours would still
     * compile if swapped.
     */
    public FeedBannerImageItemBinding(View root, ImageView imgBannerBg, ImageView ivBannerImage1, ImageView ivBannerImage2, TextView tbSubTitle, TextView tvBannerDate, ImageView tvBannerEmoji1, ImageView tvBannerEmoji2, ImageView tvBannerEmoji3, TextView tvBannerTitle) {
        this.root = root;
        this.imgBannerBg = imgBannerBg;
        this.ivBannerImage1 = ivBannerImage1;
        this.ivBannerImage2 = ivBannerImage2;
        this.tbSubTitle = tbSubTitle;
        this.tvBannerDate = tvBannerDate;
        this.tvBannerEmoji1 = tvBannerEmoji1;
        this.tvBannerEmoji2 = tvBannerEmoji2;
        this.tvBannerEmoji3 = tvBannerEmoji3;
        this.tvBannerTitle = tvBannerTitle;
    }

    /** The binding of an inflated feed_banner_image_item. */
    public static FeedBannerImageItemBinding bind(View view) {
        // Each lookup searches the children of view and gives null, not an exception, when an id
        // is absent.
        return new FeedBannerImageItemBinding(
                view,
                ViewBindings.findChildViewById(view, R.id.imgBannerBg),
                ViewBindings.findChildViewById(view, R.id.ivBannerImage1),
                ViewBindings.findChildViewById(view, R.id.ivBannerImage2),
                ViewBindings.findChildViewById(view, R.id.tbSubTitle),
                ViewBindings.findChildViewById(view, R.id.tvBannerDate),
                ViewBindings.findChildViewById(view, R.id.tvBannerEmoji1),
                ViewBindings.findChildViewById(view, R.id.tvBannerEmoji2),
                ViewBindings.findChildViewById(view, R.id.tvBannerEmoji3),
                ViewBindings.findChildViewById(view, R.id.tvBannerTitle));
    }
}
