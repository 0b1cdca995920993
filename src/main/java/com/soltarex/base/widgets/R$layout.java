package com.soltarex.base.widgets;

/**
 * Layout identifiers for the feed error and marker views. Inflation with a stale value loads the
 * wrong layout or fails to find it.
 */
public final class R$layout {
    public static final int feed_layout_error;
    public static final int view_feed_detail_with_poi_marker;
    public static final int view_feed_with_poi_marker;
    public static final int view_poi_detail_marker;
    public static final int view_poi_detail_small_marker;
    public static final int view_poi_text_marker;
    public static final int view_poi_with_avatar_marker;

    static {
        feed_layout_error = 2131558565;
        view_feed_detail_with_poi_marker = 2131558756;
        view_feed_with_poi_marker = 2131558757;
        view_poi_detail_marker = 2131558759;
        view_poi_detail_small_marker = 2131558760;
        view_poi_text_marker = 2131558761;
        view_poi_with_avatar_marker = 2131558762;
    }
}
