/*
 * Holds the views of a single search result row: the root layout, the selection icon, and the POI
 * name and address text views, each stored once by the constructor.
 */
package com.soltarex.poi.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemSearchResultBinding {
    public final TextView tvPoiAddress;
    public final TextView tvPoiName;
    public final LinearLayout root;
    public final ImageView ivSelected;

    public ItemSearchResultBinding(LinearLayout rootView, ImageView ivSelected,
                                   TextView tvPoiAddress, TextView tvPoiName) {
        this.root = rootView;
        this.ivSelected = ivSelected;
        this.tvPoiAddress = tvPoiAddress;
        this.tvPoiName = tvPoiName;
    }
}
