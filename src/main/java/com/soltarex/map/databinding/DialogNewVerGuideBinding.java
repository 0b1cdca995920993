/*
 * Inflates dialog_new_ver_guide detached and keeps its FrameLayout root plus five children looked
 * up by ID.
 */
package com.soltarex.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.soltarex.map.R;

/**
 * Holds the new-version guide dialog's views (layout dialog_new_ver_guide): the close button, the
 * guide pager, and the bottom container with the page dots and the start button.
 */
public final class DialogNewVerGuideBinding implements ViewBinding {
    public final FrameLayout root;

    public final TextView btnStartExperience;

    public final ImageView ivClose;

    public final LinearLayout llBottomContainer;

    public final LinearLayout llIndicator;

    public final ViewPager2 vpGuide;

    /**
     * Private, so inflate is the only way to get a binding; the lookups run here over the root's
     * subtree, and an ID the layout lacks leaves its field null.
     */
    private DialogNewVerGuideBinding(FrameLayout root) {
        this.root = root;
        this.btnStartExperience = root.findViewById(R.id.btn_start_experience);
        this.ivClose = root.findViewById(R.id.iv_close);
        this.llBottomContainer = root.findViewById(R.id.ll_bottom_container);
        this.llIndicator = root.findViewById(R.id.ll_indicator);
        this.vpGuide = root.findViewById(R.id.vp_guide);
    }

    @Override
    public View getRoot() {
        // Returns View rather than FrameLayout, so callers that need the FrameLayout type read the
        // root field instead.
        return root;
    }

    public static DialogNewVerGuideBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the root unattached; the cast throws if
        // the layout's root isn't a FrameLayout.
        return new DialogNewVerGuideBinding((FrameLayout) inflater.inflate(R.layout.dialog_new_ver_guide, null, false));
    }
}
