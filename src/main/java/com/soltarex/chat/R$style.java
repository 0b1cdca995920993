package com.soltarex.chat;

/**
 * Style IDs carry type byte 0x14. They are passed where a theme or animation style is expected.
 */
public final class R$style {
  public static final int IMPopupMenuAnimation = 0x7f140144;

  public static final int RedLoadingDialog = 0x7f140170;
}
