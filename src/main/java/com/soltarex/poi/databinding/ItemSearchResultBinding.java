package com.soltarex.poi.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View holder for one search result row. root is the row's LinearLayout.
 */
public final class ItemSearchResultBinding {
    public final TextView addressText;
    public final TextView nameText;
    public final LinearLayout root;
    public final ImageView selectedIcon;

    /**
     * Takes views already found in the layout. It does no lookup of its own.
     */
    public ItemSearchResultBinding(LinearLayout rootView, ImageView selectedIcon,
                                   TextView nameText, TextView addressText) {
        this.root = rootView;
        this.selectedIcon = selectedIcon;
        this.nameText = nameText;
        this.addressText = addressText;
    }
}
