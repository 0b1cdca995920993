package io.sentry.plus;

public final class R {

    /**
     * Holds a layout resource ID constant; refer to it by name, not by its numeric value.
     */
    public static final class layout {
        public static final int activity_phoenix = 2131558441;
    }
}
