package com.soltarex.utils;

/**
 * Animation resource ids for slide and stay transitions.
 */
public final class R$anim {
    public static final int slide_in_bottom = 2130772059;
    public static final int slide_out_top = 2130772061;
    public static final int stay = 2130772062;
}
