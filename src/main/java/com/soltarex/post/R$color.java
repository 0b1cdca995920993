package com.soltarex.post;

/**
 * Generated color IDs. The values must match the packaged resources.
 */
public final class R$color {
    public static final int card_half_gray = 2131099765;
    public static final int card_half_select_gray = 2131099766;
    public static final int location_text_selected_color = 2131099886;
    public static final int location_text_unselected_color = 2131099887;
}
