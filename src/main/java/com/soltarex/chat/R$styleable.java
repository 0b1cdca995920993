package com.soltarex.chat;

/**
 * Each index is a position in the matching array. Reads after obtainStyledAttributes rely on the
 * index order matching the order of the attribute IDs (type 0x04).
 */
public final class R$styleable {
  public static final int EmojiKeyboard_emoji_type = 0;

  public static final int RedSwitch_enableLoadingState = 0;

  public static final int RedViewRichEditTextPro_red_view_is_editable_rich = 0;

  public static final int RedViewRichEditTextPro_red_view_is_video_feed = 1;

  public static final int[] EmojiKeyboard = { 0x7f0401bc };

  public static final int[] RedSwitch = { 0x7f0401be };

  /**
   * Index 0 maps to 0x7f040407 and index 1 to 0x7f040408. Reordering the array breaks both index
   * constants.
   */
  public static final int[] RedViewRichEditTextPro = { 0x7f040407, 0x7f040408 };
}
