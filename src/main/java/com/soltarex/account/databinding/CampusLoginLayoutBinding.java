/*
 * Inflates the login entry layout and keeps typed references to its background video, submit view
 * and agreement checkbox, each looked up once in inflate so callers reach them without repeated
 * searches.
 */
package com.soltarex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.VideoView;

import com.soltarex.account.R;

/**
 * Holds the login entry screen's views (layout campus_login_layout).
 */
public final class CampusLoginLayoutBinding {
    public final View rootView;

    public final VideoView videoView;

    public final View submitButton;

    public final CheckBox checkBox;

    public CampusLoginLayoutBinding(View rootView, VideoView videoView, View submitButton, CheckBox checkBox) {
        this.rootView = rootView;
        this.videoView = videoView;
        this.submitButton = submitButton;
        this.checkBox = checkBox;
    }

    public View getRoot() {
        return rootView;
    }

    public static CampusLoginLayoutBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.campus_login_layout, null, false);
        // findViewById returns null for an id the layout lacks, so a renamed id shows up later as
        // a null field rather than failing here.
        return new CampusLoginLayoutBinding(root, root.findViewById(R.id.cl_phone_video_view),
                root.findViewById(R.id.cl_phone_login), root.findViewById(R.id.cb_agreement));
    }
}
