package com.soltarex.chat;

/**
 * Resource IDs use the 0xPPTTEEEE layout: package, type, entry. Here 0x7f010031 has package 0x7f,
 * type 0x01 and entry 0x0031 (49).
 */
public final class R$anim {
  public static final int im_chat_sending_anim = 0x7f010031;

  public static final int slide_out_bottom = 0x7f01005c;
}
