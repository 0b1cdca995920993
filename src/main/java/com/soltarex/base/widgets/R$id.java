package com.soltarex.base.widgets;

/**
 * View identifiers for the marker, POI and network-error layouts. Bindings look children up by
 * these ids and report a missing one by its resource name. A value out of step with the packaged
 * resources therefore shows up as a missing-view exception when the layout is inflated, not at
 * compile time.
 */
public final class R$id {
    public static final int iv_arrow;
    public static final int iv_avatar_1;
    public static final int iv_avatar_2;
    public static final int iv_avatar_3;
    public static final int ll_user_avatars;
    public static final int maker_avatar;
    public static final int maker_avatar_container;
    public static final int maker_type_name;
    public static final int marker_arrow;
    public static final int marker_content_container;
    public static final int marker_icon;
    public static final int marker_icon_bg;
    public static final int marker_single_image;
    public static final int marker_text;
    public static final int marker_text_barrier;
    public static final int marker_time_1;
    public static final int marker_time_2;
    public static final int marker_type_icon;
    public static final int netErrorDesc;
    public static final int netErrorIcon;
    public static final int netErrorTitle;
    public static final int poi_hot;
    public static final int poi_name;
    public static final int poi_title;
    public static final int refreshButton;
    public static final int tv_poi_name;

    static {
        iv_arrow = 2131362585;
        iv_avatar_1 = 2131362588;
        iv_avatar_2 = 2131362589;
        iv_avatar_3 = 2131362592;
        ll_user_avatars = 2131362778;
        maker_avatar = 2131362832;
        maker_avatar_container = 2131362833;
        maker_type_name = 2131362834;
        marker_arrow = 2131362838;
        marker_content_container = 2131362839;
        marker_icon = 2131362840;
        marker_icon_bg = 2131362841;
        marker_single_image = 2131362842;
        marker_text = 2131362843;
        marker_text_barrier = 2131362844;
        marker_time_1 = 2131362845;
        marker_time_2 = 2131362846;
        marker_type_icon = 2131362847;
        netErrorDesc = 2131362934;
        netErrorIcon = 2131362935;
        netErrorTitle = 2131362936;
        poi_hot = 2131363046;
        poi_name = 2131363047;
        poi_title = 2131363048;
        refreshButton = 2131363117;
        tv_poi_name = 2131363561;
    }
}
