/*
 * Inflates the view_feed_with_poi_marker layout and binds twelve of its views to final fields. The
 * static inflate adds the new root to the given ConstraintLayout, then looks up each required
 * child by id in a fixed order, with one nested null check per view. Only when every lookup
 * succeeds does it build the binding through the constructor. The id variable tracks the last id
 * tried, so a failed lookup ends in a NullPointerException naming that resource.
 */
package com.soltarex.base.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.soltarex.base.widgets.R;
import com.soltarex.base.widgets.StrokeTextView;
import com.lorvodex.ui.roudview.RoundConstraintLayout;
import com.lorvodex.ui.roudview.RoundFrameLayout;

public final class ViewFeedWithPoiMarkerBinding {
    public final ImageView makerAvatar;
    public final RoundFrameLayout makerAvatarContainer;
    public final TextView makerTypeName;
    public final ImageView markerArrow;
    public final RoundConstraintLayout markerContentContainer;
    public final ImageView markerSingleImage;
    public final TextView markerText;
    public final TextView markerTime1;
    public final TextView markerTime2;
    public final ImageView markerTypeIcon;
    public final StrokeTextView poiHot;
    public final StrokeTextView poiName;

    /**
     * Each argument is stored in the field at the same position, so callers must keep this order:
     * the first ImageView is the avatar, the second the arrow, the third the single image and the
     * fourth the type icon.
     */
    public ViewFeedWithPoiMarkerBinding(ImageView imageView, RoundFrameLayout roundFrameLayout, TextView textView, ImageView imageView2, RoundConstraintLayout roundConstraintLayout, ImageView imageView3, TextView textView2, TextView textView3, TextView textView4, ImageView imageView4, StrokeTextView strokeTextView, StrokeTextView strokeTextView2) {
        this.makerAvatar = imageView;
        this.makerAvatarContainer = roundFrameLayout;
        this.makerTypeName = textView;
        this.markerArrow = imageView2;
        this.markerContentContainer = roundConstraintLayout;
        this.markerSingleImage = imageView3;
        this.markerText = textView2;
        this.markerTime1 = textView3;
        this.markerTime2 = textView4;
        this.markerTypeIcon = imageView4;
        this.poiHot = strokeTextView;
        this.poiName = strokeTextView2;
    }

    public static ViewFeedWithPoiMarkerBinding inflate(LayoutInflater layoutInflater, ConstraintLayout constraintLayout) {
        // With attachToRoot false, inflate returns the layout's own root instead of the parent, so
        // the lookups below search the marker's children; the parent only supplies layout
        // parameters here.
        View inflate = layoutInflater.inflate(R.layout.view_feed_with_poi_marker, constraintLayout, false);
        // The root is added to the parent before any lookup, so the parent keeps the view even
        // when a later lookup fails and the method throws.
        constraintLayout.addView(inflate);
        // id is reassigned before every lookup so that, at the throw below, it holds the id whose
        // view was not found.
        int id = R.id.maker_avatar;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, id);
        if (imageView != null) {
            id = R.id.maker_avatar_container;
            RoundFrameLayout roundFrameLayout = (RoundFrameLayout) ViewBindings.findChildViewById(inflate, id);
            if (roundFrameLayout != null) {
                id = R.id.maker_type_name;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, id);
                if (textView != null) {
                    id = R.id.marker_arrow;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, id);
                    if (imageView2 != null) {
                        id = R.id.marker_content_container;
                        RoundConstraintLayout roundConstraintLayout = (RoundConstraintLayout) ViewBindings.findChildViewById(inflate, id);
                        if (roundConstraintLayout != null) {
                            id = R.id.marker_single_image;
                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, id);
                            if (imageView3 != null) {
                                id = R.id.marker_text;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, id);
                                if (textView2 != null) {
                                    // marker_text_barrier must be found as well, or inflate fails
                                    // as it does for any other missing view.
                                    id = R.id.marker_text_barrier;
                                    Barrier barrier = (Barrier) ViewBindings.findChildViewById(inflate, id);
                                    if (barrier != null) {
                                        id = R.id.marker_time_1;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, id);
                                        if (textView3 != null) {
                                            id = R.id.marker_time_2;
                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, id);
                                            if (textView4 != null) {
                                                id = R.id.marker_type_icon;
                                                ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflate, id);
                                                if (imageView4 != null) {
                                                    id = R.id.poi_hot;
                                                    StrokeTextView strokeTextView = (StrokeTextView) ViewBindings.findChildViewById(inflate, id);
                                                    if (strokeTextView != null) {
                                                        id = R.id.poi_name;
                                                        StrokeTextView strokeTextView2 = (StrokeTextView) ViewBindings.findChildViewById(inflate, id);
                                                        if (strokeTextView2 != null) {
                                                            // The layout's root must be a ConstraintLayout, or
                                                            // this cast throws a ClassCastException.
                                                            ConstraintLayout rootView = (ConstraintLayout) inflate;
                                                            // Reached only when all lookups returned non-null
                                                            // views; any failed check in the nested ifs falls
                                                            // through to the throw.
                                                            return new ViewFeedWithPoiMarkerBinding(imageView, roundFrameLayout, textView, imageView2, roundConstraintLayout, imageView3, textView2, textView3, textView4, imageView4, strokeTextView, strokeTextView2);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if marker_time_1 is absent, id was last set to R.id.marker_time_1, so the
        // message ends with that id's full resource name from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
