package com.soltarex.base.widgets;

public final class R {

    /**
     * Colour identifier. It must match the packaged resource table.
     */
    public static final class color {
        public static final int color_c3c3c3;

        static {
            color_c3c3c3 = 2131099777;
        }
    }

    /**
     * Drawable identifiers. They must match the packaged resource table.
     */
    public static final class drawable {
        public static final int icon_locate_point;
        public static final int where_to_vote;
        public static final int bg_image_card;
        public static final int bg_image_secondary_card;
        public static final int bg_image_stroke_overlay;
        public static final int bg_profile_collage;

        static {
            icon_locate_point = 2131231449;
            where_to_vote = 2131232611;
            bg_image_card = 2131241472;
            bg_image_secondary_card = 2131241473;
            bg_image_stroke_overlay = 2131241474;
            bg_profile_collage = 2131241475;
        }
    }

    /**
     * View identifiers for the marker, POI and network-error layouts. Bindings look children up by
     * these ids and report a missing one by its resource name. A value out of step with the packaged
     * resources therefore shows up as a missing-view exception when the layout is inflated, not at
     * compile time.
     */
    public static final class id {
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
        public static final int card_body;
        public static final int collage_post_id_tag;
        public static final int ll_text_card_body;
        public static final int tv_duration;
        public static final int view_image_bg;
        public static final int view_image_container;
        public static final int view_image_stroke;
        public static final int view_user_tag;
        public static final int view_waveform;
        public static final int tv_content;
        public static final int tv_title;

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
            card_body = 2131372544;
            collage_post_id_tag = 2131372545;
            ll_text_card_body = 2131372546;
            tv_duration = 2131372547;
            view_image_bg = 2131372548;
            view_image_container = 2131372549;
            view_image_stroke = 2131372550;
            view_user_tag = 2131372551;
            view_waveform = 2131372552;
            tv_content = 2131363482;
            tv_title = 2131363592;
        }
    }

    /**
     * Layout identifiers for the feed error and marker views. Inflation with a stale value loads the
     * wrong layout or fails to find it.
     */
    public static final class layout {
        public static final int feed_layout_error;
        public static final int view_feed_detail_with_poi_marker;
        public static final int view_feed_with_poi_marker;
        public static final int view_poi_detail_marker;
        public static final int view_poi_detail_small_marker;
        public static final int view_poi_text_marker;
        public static final int view_poi_with_avatar_marker;
        public static final int item_collage_audio;
        public static final int item_collage_image;
        public static final int item_collage_text;

        static {
            feed_layout_error = 2131558565;
            view_feed_detail_with_poi_marker = 2131558756;
            view_feed_with_poi_marker = 2131558757;
            view_poi_detail_marker = 2131558759;
            view_poi_detail_small_marker = 2131558760;
            view_poi_text_marker = 2131558761;
            view_poi_with_avatar_marker = 2131558762;
            item_collage_audio = 2131569152;
            item_collage_image = 2131569153;
            item_collage_text = 2131569154;
        }
    }

    /**
     * String identifiers for group-invite labels and toasts and the verification text. Each must match
     * the packaged table, or the wrong text is shown.
     */
    public static final class string {
        public static final int group_invite_applied;
        public static final int group_invite_chat_now;
        public static final int group_invite_full;
        public static final int group_invite_go_chat;
        public static final int group_invite_go_chat_now;
        public static final int group_invite_join;
        public static final int group_invite_toast_already_in;
        public static final int group_invite_toast_applied;
        public static final int group_invite_toast_cannot_join;
        public static final int group_invite_toast_full;
        public static final int group_invite_toast_joined;
        public static final int verify_pending_text;

        static {
            group_invite_applied = 2131952008;
            group_invite_chat_now = 2131952009;
            group_invite_full = 2131952011;
            group_invite_go_chat = 2131952012;
            group_invite_go_chat_now = 2131952013;
            group_invite_join = 2131952014;
            group_invite_toast_already_in = 2131952015;
            group_invite_toast_applied = 2131952016;
            group_invite_toast_cannot_join = 2131952017;
            group_invite_toast_full = 2131952018;
            group_invite_toast_joined = 2131952019;
            verify_pending_text = 2131952448;
        }
    }

    /**
     * ShadowWrapperLayout's attributes (res/values/attrs_album-post.xml, pinned in
     * public_album-post.xml); the index constants follow the array's order.
     */
    public static final class styleable {
        public static final int[] CollageView = new int[]{2130782720, 2130782721, 2130782722, 2130782723, 2130782724, 2130782725};
        public static final int CollageView_showUserTag = 0;
        public static final int CollageView_collageBottomPadding = 1;
        public static final int CollageView_collageLayoutDensity = 2;
        public static final int CollageView_classicItemVerticalGap = 3;
        public static final int CollageView_collageTextMinLines = 4;
        public static final int CollageView_collageTextMaxLines = 5;
        public static final int[] ShadowWrapperLayout = new int[]{2130773488, 2130773489, 2130773490, 2130773491, 2130773492};
        public static final int ShadowWrapperLayout_shadowDx = 0;
        public static final int ShadowWrapperLayout_shadowDy = 1;
        public static final int ShadowWrapperLayout_shadowBlur = 2;
        public static final int ShadowWrapperLayout_shadowColor = 3;
        public static final int ShadowWrapperLayout_shadowVisible = 4;
    }
}
