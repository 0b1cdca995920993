/*
 * Holds the views of an inflated feed-detail marker layout, built only through inflate, which
 * inflates the layout, attaches it to the given parent and then looks up each required child by
 * id. Six of the found views are kept in final fields; the avatar row and the icon background are
 * only checked for presence. No reference to the inflated root is kept, so callers reach it
 * through the parent.
 */
package com.soltarex.base.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.soltarex.base.widgets.R;

/**
 * The feed-detail marker's views as its inflater (app.ui.anim.TaskDispatcher kind 9) hands them
 * over: the three user avatars, the content frame, the cover icon and the title (the layout's
 * XYImageView avatars and StrokeTextView title, held by their base types).
 */
public final class ViewFeedDetailWithPoiMarkerBinding {
    @NonNull
    public final ImageView ivAvatar1;
    @NonNull
    public final ImageView ivAvatar2;
    @NonNull
    public final ImageView ivAvatar3;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView markerIcon;
    @NonNull
    public final TextView poiTitle;

    /**
     * Stores the views as given with no checks; the fourth argument becomes container.
     */
    public ViewFeedDetailWithPoiMarkerBinding(@NonNull ImageView ivAvatar1, @NonNull ImageView ivAvatar2, @NonNull ImageView ivAvatar3, @NonNull FrameLayout frameLayout, @NonNull ImageView markerIcon, @NonNull TextView poiTitle) {
        this.ivAvatar1 = ivAvatar1;
        this.ivAvatar2 = ivAvatar2;
        this.ivAvatar3 = ivAvatar3;
        this.container = frameLayout;
        this.markerIcon = markerIcon;
        this.poiTitle = poiTitle;
    }

    /**
     * Inflates the marker into parent and looks up its views; the first missing one is named in
     * the exception.
     */
    public static ViewFeedDetailWithPoiMarkerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with attachToRoot false and then calling addView appends the view as parent's
        // last child; parent must not be null, since addView is called on it directly.
        View view = inflater.inflate(R.layout.view_feed_detail_with_poi_marker, parent, false);
        parent.addView(view);
        // id is reassigned before each lookup, so when a lookup returns null it still holds that
        // view's id for the exception; e.g. if iv_avatar_3 is absent, the message names
        // iv_avatar_3, not iv_avatar_2.
        int id = R.id.iv_avatar_1;
        ImageView avatar1 = (ImageView) ViewBindings.findChildViewById(view, id);
        if (avatar1 != null) {
            id = R.id.iv_avatar_2;
            ImageView avatar2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (avatar2 != null) {
                id = R.id.iv_avatar_3;
                ImageView avatar3 = (ImageView) ViewBindings.findChildViewById(view, id);
                if (avatar3 != null) {
                    id = R.id.ll_user_avatars;
                    // The avatar row must exist but is not passed to the binding.
                    if ((LinearLayout) ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.marker_content_container;
                        FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                        if (contentContainer != null) {
                            id = R.id.marker_icon;
                            ImageView markerIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (markerIcon != null) {
                                id = R.id.marker_icon_bg;
                                // The icon background is likewise required but not kept.
                                if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
                                    id = R.id.poi_title;
                                    TextView poiTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (poiTitle != null) {
                                        return new ViewFeedDetailWithPoiMarkerBinding(avatar1, avatar2, avatar3, contentContainer, markerIcon, poiTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the view is already added to parent by
        // then, so it stays attached after the failure.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
