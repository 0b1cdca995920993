package com.soltarex.chat;

/**
 * String IDs carry type byte 0x13. Pass them to getString. They are not text themselves, so
 * concatenating one yields its number.
 */
public final class R$string {
  public static final int already_applied_group_fill_yearbook = 0x7f130070;

  public static final int at_panel_loading_failed = 0x7f130076;

  /**
   * The "other" and "self" revoke strings are separate entries. Callers choose by who revoked the
   * message.
   */
  public static final int chat_base_other_revoked_message = 0x7f1300ec;

  public static final int chat_base_self_revoked_message = 0x7f1300ed;

  public static final int enter_group_immediately = 0x7f13013d;

  public static final int group_chat_card_title = 0x7f130184;

  public static final int im_cannot_send_message_to_someone = 0x7f13019f;

  public static final int im_chat_invalid_empty_content_toast = 0x7f1301a1;

  public static final int im_chat_max_length_content_toast = 0x7f1301a2;

  public static final int im_chat_plus_album = 0x7f1301a3;

  public static final int im_chat_plus_camera = 0x7f1301a4;

  public static final int im_chat_revoke = 0x7f1301a8;

  public static final int im_clear_history = 0x7f1301aa;

  public static final int im_confirm = 0x7f1301ab;

  public static final int im_copy = 0x7f1301ac;

  public static final int im_delete = 0x7f1301ad;

  public static final int im_delete_message = 0x7f1301ae;

  public static final int im_group_apply_tip = 0x7f1301b0;

  public static final int im_group_chat_announcement_text = 0x7f1301b1;

  public static final int im_group_chat_apply_hint = 0x7f1301b2;

  public static final int im_group_chat_at_all_hint = 0x7f1301b3;

  public static final int im_group_chat_at_hint = 0x7f1301b4;

  public static final int im_group_is_block = 0x7f1301b5;

  public static final int im_group_is_dismiss = 0x7f1301b6;

  public static final int im_group_is_not_in = 0x7f1301b7;

  public static final int im_group_is_not_verify = 0x7f1301b8;

  public static final int im_hint_version_deprecated = 0x7f1301ba;

  public static final int im_image_size_exceed = 0x7f1301c0;

  public static final int im_message_copy_success = 0x7f1301c5;

  public static final int im_pet_send_failed = 0x7f1301c7;

  public static final int im_report = 0x7f1301c8;

  public static final int im_revoke_message = 0x7f1301c9;

  public static final int im_time_day_ago = 0x7f1301ce;

  /**
   * The weekday strings sort by name, not by calendar order. Friday is 0x01cf and Monday is
   * 0x01d3, so a day can't be reached as im_time_monday plus an offset.
   */
  public static final int im_time_friday = 0x7f1301cf;

  public static final int im_time_hour_ago = 0x7f1301d0;

  public static final int im_time_just_now = 0x7f1301d1;

  public static final int im_time_minute_ago = 0x7f1301d2;

  public static final int im_time_monday = 0x7f1301d3;

  public static final int im_time_saturday = 0x7f1301d4;

  public static final int im_time_sunday = 0x7f1301d5;

  public static final int im_time_thursday = 0x7f1301d6;

  public static final int im_time_tuesday = 0x7f1301d7;

  public static final int im_time_wednesday = 0x7f1301d8;

  public static final int im_time_yesterday = 0x7f1301d9;

  public static final int join_group_fill_yearbook = 0x7f1301e3;

  public static final int join_group_immediately = 0x7f1301e4;

  public static final int red_view_press_to_talk = 0x7f1302d8;

  public static final int red_view_release_to_end = 0x7f1302da;
}
