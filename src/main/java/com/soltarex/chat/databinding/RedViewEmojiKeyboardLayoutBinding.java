/*
 * Inflates the emoji keyboard into a parent, always attaching it. It finds the divider line, the
 * tab layout, the pager and the search icon in turn and throws naming the first one that is
 * missing. The root view is not stored in the binding.
 */
package com.soltarex.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.soltarex.chat.R;
import com.lorvodex.ui.roudview.RoundLinearLayout;
import com.lorvodex.widgets.XYTabLayout;

public final class RedViewEmojiKeyboardLayoutBinding {
    public final View emojiLine;
    public final XYTabLayout tabLayout;
    public final ImageView searchIcon;

    public final ViewPager viewPager;

    public RedViewEmojiKeyboardLayoutBinding(View view, XYTabLayout xYTabLayout, ViewPager viewPager, ImageView imageView) {
        this.emojiLine = view;
        this.tabLayout = xYTabLayout;
        this.viewPager = viewPager;
        this.searchIcon = imageView;
    }

    /**
     * Takes no attach flag; the new view is always added to viewGroup.
     */
    public static RedViewEmojiKeyboardLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.red_view_emoji_keyboard_layout, viewGroup, false);
        // Inflating with attach set to false still gives the view the parent's layout params, and
        // the view is then added by hand.
        viewGroup.addView(inflate);
        // i is updated before each lookup, so at the throw it names the first missing view; e.g.
        // with no tab layout, i is R.id.emojiTabLayout.
        int i = R.id.emojiLine;
        View findChildViewById = ViewBindings.findChildViewById(inflate, i);
        if (findChildViewById != null) {
            i = R.id.emojiTabLayout;
            XYTabLayout xYTabLayout = (XYTabLayout) ViewBindings.findChildViewById(inflate, i);
            if (xYTabLayout != null) {
                i = R.id.emotionViewPager;
                ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(inflate, i);
                if (viewPager != null) {
                    i = R.id.ivEmojiSearch;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, i);
                    if (imageView != null) {
                        // The inflated root must be a RoundLinearLayout.
                        RoundLinearLayout roundLinearLayout = (RoundLinearLayout) inflate;
                        return new RedViewEmojiKeyboardLayoutBinding(findChildViewById, xYTabLayout, viewPager, imageView);
                    }
                }
            }
        }
        // Reached when any lookup returns null; the view has already been added to viewGroup by
        // then.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
