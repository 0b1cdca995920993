/*
 * Wraps the post-category dialog's content: the bottom panel, its close button, the user's avatar
 * and the list of categories. inflate creates the layout without a parent and passes it to bind,
 * which looks up the four children by id.
 */
package com.soltarex.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lorvodex.widgets.XYImageView;
import com.soltarex.post.R;

/**
 * View binding of post_entrance_dialog_layout, CampusPostEntranceDialog's content: the bottom
 * panel with its close button, the user's avatar and the circular list of post categories.
 */
public final class PostEntranceDialogLayoutBinding {
    public final FrameLayout root;
    public final LinearLayout content;
    public final ImageView close;
    public final XYImageView avatar;
    public final RecyclerView entranceList;

    public PostEntranceDialogLayoutBinding(FrameLayout root, LinearLayout content, ImageView close, XYImageView avatar, RecyclerView entranceList) {
        this.root = root;
        this.content = content;
        this.close = close;
        this.avatar = avatar;
        this.entranceList = entranceList;
    }

    public static PostEntranceDialogLayoutBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's own layout params are not resolved against any container.
        // The caller that adds this view decides how it is sized.
        return bind(inflater.inflate(R.layout.post_entrance_dialog_layout, null, false));
    }

    public static PostEntranceDialogLayoutBinding bind(View view) {
        // No child is checked here: a field is null when its id is absent, and the root must be a
        // FrameLayout or the cast throws ClassCastException.
        return new PostEntranceDialogLayoutBinding(
                (FrameLayout) view,
                ViewBindings.findChildViewById(view, R.id.content),
                ViewBindings.findChildViewById(view, R.id.close),
                ViewBindings.findChildViewById(view, R.id.avatar),
                ViewBindings.findChildViewById(view, R.id.entranceList));
    }
}
