package com.lorvodex.redmap;

/**
 * Android view id constant; the value must match the packaged resource table.
 */
public final class R$id {
    public static final int red_map_poi_mini= 2131363106;
}
