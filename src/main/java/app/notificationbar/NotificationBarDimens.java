package app.notificationbar;

import androidx.compose.ui.unit.Dp;

/**
 * Notification bar sizes in dp; each constructor_impl wraps a raw number, so 24 means 24.dp.
 */
public final class NotificationBarDimens {

    public static final float paddingSmall = Dp.constructor_impl(24);
    public static final float paddingMedium = Dp.constructor_impl(32);
    public static final float heightStart = Dp.constructor_impl(33);
    public static final float heightEnd = Dp.constructor_impl(33);
    public static final float offsetStart = Dp.constructor_impl(26);
    public static final float offsetEnd = Dp.constructor_impl(26);
    public static final float strokeWidth = Dp.constructor_impl(1);
    public static final float paddingLarge = Dp.constructor_impl(16);
}
