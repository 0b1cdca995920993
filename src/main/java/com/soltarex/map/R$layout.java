package com.soltarex.map;

/**
 * Layout resource ids passed to inflation. The values belong to the build, not to hand edits.
 */
public final class R$layout {

	public static final int activity_map = 2131558438;

	public static final int overlay_welcome = 2131558711;

	public static final int view_barrage_marker = 2131558754;

	public static final int view_pet_marker = 2131558758;

	public static final int view_school_marker = 2131558763;
}
