package com.soltarex.poi;

/**
 * Generated layout IDs. The values must match the packaged resources.
 */
public final class R$layout {
    public static final int campus_poi_search_layout = 2131558458;
    public static final int item_search_result = 2131558631;
}
