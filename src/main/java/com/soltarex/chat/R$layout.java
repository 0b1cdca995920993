package com.soltarex.chat;

/**
 * Layout IDs carry type byte 0x0d. They are what you pass to inflate or setContentView, which is
 * why a view ID such as R$id.root can't stand in here. Like every field in these classes, the
 * value is inlined into callers, so a changed ID calls for rebuilding them.
 */
public final class R$layout {
  public static final int activity_announce = 0x7f0d001c;

  public static final int activity_group_at_panel = 0x7f0d0023;

  public static final int activity_message = 0x7f0d0027;

  public static final int announce_layout_card = 0x7f0d0031;

  public static final int announce_layout_item_loading = 0x7f0d0032;

  public static final int banner_section_item = 0x7f0d0033;

  public static final int bottom_sheet_add_options = 0x7f0d0035;

  public static final int bottom_sheet_choose_group = 0x7f0d0036;

  public static final int bottom_sheet_create_group = 0x7f0d0037;

  public static final int chat_common_share_card = 0x7f0d0061;

  public static final int chat_daily_card = 0x7f0d0062;

  public static final int chat_feed_card = 0x7f0d0063;

  public static final int chat_group_invite_card = 0x7f0d0064;

  public static final int chat_pet_gift_card = 0x7f0d0066;

  public static final int chat_poi_card = 0x7f0d0067;

  public static final int chat_profile_card = 0x7f0d0068;

  public static final int dialog_delete_chat = 0x7f0d0084;

  public static final int dialog_link_join_group = 0x7f0d0086;

  public static final int fragment_message_list = 0x7f0d00b1;

  public static final int fragment_message_page = 0x7f0d00b2;

  public static final int group_announcement_banner = 0x7f0d00b3;

  public static final int group_invalid_banner = 0x7f0d00b5;

  public static final int group_viewport_act_task = 0x7f0d00b6;

  public static final int group_viewport_birthday = 0x7f0d00b7;

  public static final int group_viewport_update_tip = 0x7f0d00b8;

  public static final int im_base_chat_activity = 0x7f0d00ba;

  public static final int im_chat_blank_item_layout = 0x7f0d00bb;

  public static final int im_chat_hint_item_layout = 0x7f0d00bc;

  public static final int im_chat_left_common_item_layout = 0x7f0d00bd;

  public static final int im_chat_pet_loading_item_layout = 0x7f0d00c0;

  public static final int im_chat_plus_item_layout = 0x7f0d00c1;

  public static final int im_chat_plus_layout = 0x7f0d00c2;

  public static final int im_chat_plus_page_layout = 0x7f0d00c3;

  public static final int im_chat_server_hint_item_layout = 0x7f0d00c4;

  public static final int im_chat_setting_dialog_layout = 0x7f0d00c5;

  public static final int im_chat_setting_item_layout = 0x7f0d00c6;

  public static final int im_chat_subitem_image_layout = 0x7f0d00c7;

  public static final int im_chat_subitem_text_left_style_layout = 0x7f0d00c9;

  public static final int im_chat_voice_layout = 0x7f0d00cc;

  public static final int im_common_chat_toolbar = 0x7f0d00cd;

  public static final int im_input_box = 0x7f0d00ce;

  public static final int im_layout_chat_upload_progress = 0x7f0d00cf;

  public static final int im_layout_long_press_menu_item = 0x7f0d00d0;

  public static final int im_long_press_menu_layout = 0x7f0d00d1;

  /**
   * The three item_at_panel_* layouts are separate resources. An adapter has to map each row type
   * to its own layout.
   */
  public static final int item_at_panel_at_all = 0x7f0d00d6;

  public static final int item_at_panel_member = 0x7f0d00d7;

  public static final int item_at_panel_section_header = 0x7f0d00d8;

  public static final int item_chat_msg = 0x7f0d00db;

  public static final int item_chat_set_msg = 0x7f0d00dc;

  public static final int item_create_group = 0x7f0d00dd;

  public static final int item_group_chat = 0x7f0d00e0;

  public static final int item_group_msg = 0x7f0d00e1;

  public static final int item_recommend_friend = 0x7f0d00e5;

  public static final int item_recommend_section = 0x7f0d00e6;

  public static final int message_page_empty_item = 0x7f0d00ff;

  public static final int message_page_verification_item = 0x7f0d0100;

  public static final int red_loading_dialog = 0x7f0d0141;

  /**
   * red_view_emoji_keyboard_layout and red_view_emoji_layout are two different layouts. Their
   * names share a prefix, but inflating the wrong one gives a different view tree.
   */
  public static final int red_view_emoji_keyboard_layout = 0x7f0d0142;

  public static final int red_view_emoji_layout = 0x7f0d0143;

  public static final int red_view_emotion_item = 0x7f0d0145;

  public static final int red_view_lottie_emoji_layout = 0x7f0d0147;

  public static final int red_view_lottie_emotion_item = 0x7f0d0148;

  public static final int year_book_card = 0x7f0d01b5;
}
