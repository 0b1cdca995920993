/*
 * Holds the views of the long press menu: a header icon, the menu container, an arrow icon and the
 * RecyclerView listing the menu items.
 */
package com.soltarex.chat.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ImLongPressMenuLayoutBinding {
    public final ImageView arrowIcon;
    public final ImageView headerIcon;
    public final LinearLayout menuContainer;
    public final RecyclerView menuList;

    /**
     * Arguments two to five fill headerIcon, menuContainer, arrowIcon and menuList, in that order.
     */
    public ImLongPressMenuLayoutBinding(LinearLayout linearLayout, ImageView imageView, LinearLayout linearLayout2, ImageView imageView2, RecyclerView recyclerView) {
        this.headerIcon = imageView;
        this.menuContainer = linearLayout2;
        this.arrowIcon = imageView2;
        this.menuList = recyclerView;
    }
}
