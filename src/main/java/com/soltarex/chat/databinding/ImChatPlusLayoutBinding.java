package com.soltarex.chat.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public final class ImChatPlusLayoutBinding {
    public final FrameLayout container;
    public final LinearLayout dotsContainer;
    public final ViewPager viewPager;

    /**
     * Arguments run viewPager, container, dotsContainer, which differs from the field order.
     */
    public ImChatPlusLayoutBinding(ViewPager viewPager, FrameLayout frameLayout, LinearLayout linearLayout) {
        this.viewPager = viewPager;
        this.container = frameLayout;
        this.dotsContainer = linearLayout;
    }
}
