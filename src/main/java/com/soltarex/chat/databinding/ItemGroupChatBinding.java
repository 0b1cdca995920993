/*
 * Inflates or binds a row of the group chat list: a LinearLayout root with an avatar, a badge
 * image and a name. inflate attaches only when asked and then delegates to bind, so both paths
 * share the same checks.
 */
package com.soltarex.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.soltarex.chat.R;

import com.lorvodex.widgets.XYImageView;

public final class ItemGroupChatBinding {

    public final XYImageView avatar;
    public final ImageView badge;
    public final LinearLayout root;

    public final TextView name;

    public ItemGroupChatBinding(LinearLayout linearLayout, XYImageView xYImageView, ImageView imageView, TextView textView) {
        this.root = linearLayout;
        this.avatar = xYImageView;
        this.badge = imageView;
        this.name = textView;
    }

    /** Inflates item_group_chat under parent (attached only when attachToParent is true). */
    public static ItemGroupChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_group_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the avatar, the selected badge and the name; a missing one throws. */
    public static ItemGroupChatBinding bind(View rootView) {
        // All three lookups run before the single null check, so the error does not say which view
        // was missing.
        XYImageView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
        ImageView badge = ViewBindings.findChildViewById(rootView, R.id.badge);
        TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
        if (avatar == null || badge == null || name == null) {
            throw new NullPointerException("Missing required view in item_group_chat");
        }
        // The cast requires the row's root to be a LinearLayout.
        return new ItemGroupChatBinding((LinearLayout) rootView, avatar, badge, name);
    }
}
