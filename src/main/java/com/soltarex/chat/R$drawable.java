package com.soltarex.chat;

/**
 * Drawable IDs carry type byte 0x08. Values rise with the names but skip numbers, so an ID can't
 * be worked out by adding to a nearby one.
 */
public final class R$drawable {
  public static final int bg_group_invite_btn_disabled = 0x7f0800e4;

  public static final int bg_rect_radius_12 = 0x7f0800f0;

  public static final int bg_unread_count_circle = 0x7f0800fe;

  public static final int chat_daily_share_bg = 0x7f080176;

  public static final int chat_feed_text_bg = 0x7f080177;

  public static final int chat_profile_empty_bg = 0x7f080179;

  public static final int ic_album_placeholder = 0x7f08025d;

  public static final int ic_announcement = 0x7f08025e;

  public static final int ic_camera_placeholder = 0x7f080275;

  public static final int ic_default_avatar = 0x7f080283;

  public static final int ic_group_apply = 0x7f080289;

  /**
   * The name is used exactly as spelled. A lookup by name must match that spelling.
   */
  public static final int ic_meaasge_small_mute = 0x7f080298;

  public static final int ic_message_item_mute = 0x7f08029b;

  public static final int ic_message_item_top = 0x7f08029c;

  public static final int ic_message_item_un_mute = 0x7f08029d;

  public static final int ic_message_spamed = 0x7f08029f;

  public static final int ic_yearbook_placeholder = 0x7f0802c9;

  public static final int icon_announce_avatar = 0x7f0802cd;

  public static final int im_chat_keyboard = 0x7f080302;

  public static final int im_chat_push_failure_ic = 0x7f080304;

  public static final int im_chat_sending = 0x7f080308;

  /**
   * This is a separate drawable from im_chat_sending. Choosing between the day and night version
   * is up to the caller.
   */
  public static final int im_chat_sending_night = 0x7f080309;

  public static final int im_chat_status_failed = 0x7f08030a;

  public static final int im_chat_status_sending = 0x7f08030b;

  public static final int im_chat_voice_ic = 0x7f080310;

  public static final int im_long_press_menu_copy_ic = 0x7f080318;

  public static final int im_long_press_menu_delete_ic = 0x7f080319;

  public static final int im_long_press_menu_report_ic = 0x7f08031b;

  public static final int im_long_press_menu_revoke_ic = 0x7f08031c;

  public static final int im_message_item_un_top = 0x7f08031e;

  public static final int im_more_emoji_btn_red_dot = 0x7f08031f;

  public static final int im_personal_emoji_icon = 0x7f080321;

  public static final int im_personal_emoji_icon_night = 0x7f080322;

  public static final int im_select_emoji = 0x7f080325;

  public static final int recommend_bg = 0x7f080406;

  public static final int red_switch_thumb = 0x7f080428;

  public static final int red_switch_track = 0x7f080429;

  public static final int red_view_emoji_cancel_button = 0x7f080528;

  /**
   * This is a different ID from red_view_emoji_cancel_button. Swapping them shows the other image
   * and raises no error.
   */
  public static final int red_view_emoji_cancel_button_empty = 0x7f080529;

  public static final int red_view_tab_emoji = 0x7f08067e;

  public static final int round_voice_bar_bg = 0x7f0806ec;

  public static final int round_voice_bar_bg_pressed = 0x7f0806ed;
}
