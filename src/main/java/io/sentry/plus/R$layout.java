package io.sentry.plus;

/**
 * Holds a layout resource ID constant; refer to it by name, not by its numeric value.
 */
public final class R$layout {
    public static final int activity_phoenix = 2131558441;
}
