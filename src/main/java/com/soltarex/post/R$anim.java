package com.soltarex.post;

/**
 * Generated animation IDs. The values must match the packaged resources.
 */
public final class R$anim {
    public static final int anim_post_entrance_in = 2130771981;
    public static final int anim_post_entrance_out = 2130771982;
}
