package com.soltarex.chat;

/**
 * Color IDs carry type byte 0x06. Each field is a compile-time constant, so classes that use it
 * hold a copy of the number and must be rebuilt when it changes.
 */
public final class R$color {
  public static final int black = 0x7f060039;

  public static final int chat_link_blue = 0x7f06007d;

  public static final int color_333 = 0x7f060080;

  public static final int fa_white = 0x7f0600c6;

  public static final int im_color_plus_indicator_default = 0x7f0600e1;

  /**
   * This is its own entry, apart from the non-night color. The ID does not switch with the theme,
   * so callers pick one of the two.
   */
  public static final int im_color_plus_indicator_default_night = 0x7f0600e2;

  public static final int im_color_plus_indicator_selected = 0x7f0600e3;

  public static final int im_color_plus_indicator_selected_night = 0x7f0600e4;

  public static final int reds_Bg1 = 0x7f0603d1;

  public static final int reds_Description = 0x7f0603da;

  public static final int reds_Primary = 0x7f06041e;

  public static final int reds_Title = 0x7f060440;

  public static final int reds_White = 0x7f060446;

  public static final int white = 0x7f060471;

  public static final int yellow = 0x7f0607b1;
}
