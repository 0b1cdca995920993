/*
 * Inflates a member row of the mention panel: a ConstraintLayout root with an avatar, a nickname
 * and a subtitle. It looks each one up in turn and throws naming the first missing view.
 */
package com.soltarex.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import com.soltarex.chat.R;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvodex.widgets.XYImageView;

public final class ItemAtPanelMemberBinding {
    public final XYImageView avatar;
    public final TextView name;
    public final ConstraintLayout root;
    public final TextView subtitle;

    public ItemAtPanelMemberBinding(ConstraintLayout constraintLayout, XYImageView xYImageView, TextView textView, TextView textView2) {
        this.root = constraintLayout;
        this.avatar = xYImageView;
        this.name = textView;
        this.subtitle = textView2;
    }

    public static ItemAtPanelMemberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_at_panel_member, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // id is updated before each lookup, so at the throw it holds the id that failed; e.g. with
        // the nickname missing, id is R.id.tvNickname.
        int id = R.id.ivAvatar;
        XYImageView avatar = ViewBindings.findChildViewById(view, id);
        if (avatar != null) {
            id = R.id.tvNickname;
            TextView name = ViewBindings.findChildViewById(view, id);
            if (name != null) {
                id = R.id.subTitle;
                TextView subtitle = ViewBindings.findChildViewById(view, id);
                if (subtitle != null) {
                    return new ItemAtPanelMemberBinding((ConstraintLayout) view, avatar, name, subtitle);
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
