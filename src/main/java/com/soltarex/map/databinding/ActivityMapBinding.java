/*
 * Gives the map screen typed access to the views of activity_map. inflate builds the layout
 * detached from any parent, looks up each child by ID under the new FrameLayout root and passes
 * them by position to the constructor, which only stores them. Nothing is checked: an ID absent
 * from the layout leaves its field null, and a view whose class differs from the parameter type
 * throws ClassCastException while the binding is built.
 */
package com.soltarex.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.soltarex.map.R;

/**
 * Holds the map screen's views (layout activity_map).
 */
public final class ActivityMapBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final FrameLayout mapContainer;

    /**
     * Several fields carry names unlike their IDs, so search by the ID in inflate rather than by
     * the field name: this one is status_bar, headerBar is bg_title, headerCenterView is
     * ll_school_selector and headerBottomBar is bottom_bar.
     */
    public final View statusBarSpace;

    public final View headerBar;

    public final View headerCenterView;

    public final TextView schoolNameText;

    public final ImageView avatarImage;

    public final View headerActionButton;

    public final View headerBottomBar;

    /**
     * Found by select_campus_bg, while campusSwitchPanel below is found by select_campus.
     */
    public final View campusSwitchMask;

    public final ComposeView campusSwitchPanel;

    public final View mapControlsContent;

    public final ComposeView floatingTipView;

    public final View floatingButton;

    public final ComposeView locationButton;

    public final View extraTipView;

    public final View sideEntryButton;

    public final ComposeView postGuideView;

    /**
     * This field and the next four map to activity_container_bg, activity_webp_container,
     * activity_webp, activity_close_icon and activity_icon_webp, in that order.
     */
    public final ImageView cnyPopupBackground;

    public final View cnyPopupContainer;

    public final ImageView cnyAnimImage;

    public final ImageView cnyPopupClose;

    public final ImageView cnyEntryIcon;

    public final TextView tvMapCurrentZoom;

    /**
     * Arguments are taken by position, and many are plain View, so swapping two of them still
     * compiles and only shows up as the wrong view on screen.
     */
    public ActivityMapBinding(FrameLayout rootView, FrameLayout mapContainer, View statusBarSpace, View headerBar,
            View headerCenterView, TextView schoolNameText, ImageView avatarImage, View headerActionButton,
            View headerBottomBar, View campusSwitchMask, ComposeView campusSwitchPanel, View mapControlsContent,
            ComposeView floatingTipView, View floatingButton, ComposeView locationButton, View extraTipView,
            View sideEntryButton, ComposeView postGuideView, ImageView cnyPopupBackground, View cnyPopupContainer,
            ImageView cnyAnimImage, ImageView cnyPopupClose, ImageView cnyEntryIcon, TextView tvMapCurrentZoom) {
        this.rootView = rootView;
        this.mapContainer = mapContainer;
        this.statusBarSpace = statusBarSpace;
        this.headerBar = headerBar;
        this.headerCenterView = headerCenterView;
        this.schoolNameText = schoolNameText;
        this.avatarImage = avatarImage;
        this.headerActionButton = headerActionButton;
        this.headerBottomBar = headerBottomBar;
        this.campusSwitchMask = campusSwitchMask;
        this.campusSwitchPanel = campusSwitchPanel;
        this.mapControlsContent = mapControlsContent;
        this.floatingTipView = floatingTipView;
        this.floatingButton = floatingButton;
        this.locationButton = locationButton;
        this.extraTipView = extraTipView;
        this.sideEntryButton = sideEntryButton;
        this.postGuideView = postGuideView;
        this.cnyPopupBackground = cnyPopupBackground;
        this.cnyPopupContainer = cnyPopupContainer;
        this.cnyAnimImage = cnyAnimImage;
        this.cnyPopupClose = cnyPopupClose;
        this.cnyEntryIcon = cnyEntryIcon;
        this.tvMapCurrentZoom = tvMapCurrentZoom;
    }

    @Override
    public FrameLayout getRoot() {
        // Narrows the View return type of ViewBinding to FrameLayout, so callers need no cast.
        return rootView;
    }

    public static ActivityMapBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root comes back unattached and without
        // parent layout params, so the caller has to add it; the cast fails if the layout's root
        // is not a FrameLayout.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_map, null, false);
        // findViewById searches the root's whole subtree and returns null when no view has the ID;
        // its generic result takes each parameter's type, which is where a view of the wrong class
        // fails.
        return new ActivityMapBinding(root, root.findViewById(R.id.map_container), root.findViewById(R.id.status_bar),
                root.findViewById(R.id.bg_title), root.findViewById(R.id.ll_school_selector),
                root.findViewById(R.id.tv_school_name), root.findViewById(R.id.iv_avatar),
                root.findViewById(R.id.header_action_button), root.findViewById(R.id.bottom_bar),
                root.findViewById(R.id.select_campus_bg), root.findViewById(R.id.select_campus),
                root.findViewById(R.id.map_controls_content), root.findViewById(R.id.floating_tip_view),
                root.findViewById(R.id.floating_button), root.findViewById(R.id.location_button),
                root.findViewById(R.id.extra_tip_view), root.findViewById(R.id.side_entry_button),
                root.findViewById(R.id.post_guide), root.findViewById(R.id.activity_container_bg),
                root.findViewById(R.id.activity_webp_container), root.findViewById(R.id.activity_webp),
                root.findViewById(R.id.activity_close_icon), root.findViewById(R.id.activity_icon_webp),
                root.findViewById(R.id.tv_map_current_zoom));
    }
}
