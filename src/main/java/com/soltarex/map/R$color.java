package com.soltarex.map;

/**
 * Color resource ids for the map module. They are passed to resource lookups, not used as color
 * values.
 */
public final class R$color {

	public static final int alpha_black_80 = 2131099686;

	public static final int black = 2131099705;
}
