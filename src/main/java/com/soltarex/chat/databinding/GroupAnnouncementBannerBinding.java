/*
 * Binds the group announcement banner: its root ConstraintLayout, its icon and its text view,
 * looked up by id from the given root.
 */
package com.soltarex.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltarex.chat.R;

public final class GroupAnnouncementBannerBinding {
    public final ImageView icon;
    public final TextView label;
    public final ConstraintLayout root;

    public GroupAnnouncementBannerBinding(ImageView imageView, ConstraintLayout constraintLayout, TextView textView) {
        this.icon = imageView;
        this.label = textView;
        this.root = constraintLayout;
    }

    /**
     * Binds group_announcement_banner: its root layout, the icon (iconAnnouncement) and the
     * announcement text (tvAnnouncementContent).
     */
    public static GroupAnnouncementBannerBinding bind(View rootView) {
        // The findViewById results are passed on without a check, so a missing icon or text view
        // leaves a null field, and the cast throws ClassCastException unless rootView is a
        // ConstraintLayout.
        return new GroupAnnouncementBannerBinding(rootView.findViewById(R.id.iconAnnouncement),
                (ConstraintLayout) rootView, rootView.findViewById(R.id.tvAnnouncementContent));
    }
}
