package com.soltarex.account;

/**
 * Values are inlined into callers, so callers must be recompiled together.
 */
public final class R$anim {
    public static final int fade_in = 2130772010;
    public static final int fade_out = 2130772011;
    public static final int login_loading_anim = 2130772024;
}
