/*
 * Inflates or binds the chat plus panel: a FrameLayout root holding a ViewPager and a LinearLayout
 * of indicator dots. inflate attaches the view only on request and then hands the root to bind.
 * bind looks up both children and throws if either is absent.
 */
package com.soltarex.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.soltarex.chat.R;

public final class ImChatPlusLayoutBinding {
    public final FrameLayout container;
    public final LinearLayout dotsContainer;
    public final ViewPager viewPager;

    public ImChatPlusLayoutBinding(ViewPager viewPager, FrameLayout frameLayout, LinearLayout linearLayout) {
        this.viewPager = viewPager;
        this.container = frameLayout;
        this.dotsContainer = linearLayout;
    }

    /** Inflates im_chat_plus_layout (a FrameLayout holding the pager and the indicator dots). */
    public static ImChatPlusLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the new root instead of the parent while
        // still taking the parent's layout params; addView then attaches it when asked.
        View root = inflater.inflate(R.layout.im_chat_plus_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImChatPlusLayoutBinding bind(View rootView) {
        ViewPager viewPager = rootView.findViewById(R.id.chat_plus_view_pager);
        LinearLayout dots = rootView.findViewById(R.id.ll_indicator);
        // Both children are required; the message does not say which one is missing.
        if (viewPager == null || dots == null) {
            throw new NullPointerException("Missing required view in im_chat_plus_layout");
        }
        // The cast requires the root of the layout to be a FrameLayout.
        return new ImChatPlusLayoutBinding(viewPager, (FrameLayout) rootView, dots);
    }
}
