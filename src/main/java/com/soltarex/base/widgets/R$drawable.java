package com.soltarex.base.widgets;

/**
 * Drawable identifiers. They must match the packaged resource table.
 */
public final class R$drawable {
    public static final int icon_locate_point;
    public static final int where_to_vote;

    static {
        icon_locate_point = 2131231449;
        where_to_vote = 2131232611;
    }
}
