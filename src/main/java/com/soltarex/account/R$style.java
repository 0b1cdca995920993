package com.soltarex.account;

/**
 * Style ids. A style's attributes are applied by passing this id, not read as fields.
 */
public final class R$style {
    public static final int DialogPermission = 2132017466;
    public static final int FullScreenDialog = 2132017474;
}
