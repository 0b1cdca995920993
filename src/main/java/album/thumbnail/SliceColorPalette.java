/*
 * Fixed list of eight slice colours, each mask being its dot colour with an alpha byte of 0x33, 51
 * of 255 or about 20 percent opacity.
 */
package album.thumbnail;

import android.graphics.Color;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class SliceColorPalette {

    /**
     * parseColor reads "#RRGGBB" as fully opaque and "#AARRGGBB" with the given alpha, so
     * "#FF2442" gives 0xFFFF2442 and "#33FF2442" gives 0x33FF2442.
     */
    public static final ArrayList colors = CollectionsKt.arrayListOf(new SliceColor[]{
            new SliceColor(Color.parseColor("#FF2442"), Color.parseColor("#33FF2442")),
            new SliceColor(Color.parseColor("#F1A252"), Color.parseColor("#33F1A252")),
            new SliceColor(Color.parseColor("#71DF7D"), Color.parseColor("#3371DF7D")),
            new SliceColor(Color.parseColor("#5A8EEE"), Color.parseColor("#335A8EEE")),
            new SliceColor(Color.parseColor("#FFFFFF"), Color.parseColor("#33FFFFFF")),
            new SliceColor(Color.parseColor("#7A50F0"), Color.parseColor("#337A50F0")),
            new SliceColor(Color.parseColor("#5BE1D1"), Color.parseColor("#335BE1D1")),
            new SliceColor(Color.parseColor("#EB5AEE"), Color.parseColor("#33EB5AEE"))
    });
}
