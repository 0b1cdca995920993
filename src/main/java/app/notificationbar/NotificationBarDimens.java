package app.notificationbar;

/**
 * Notification bar sizes in dp: a Dp is its float value on the JVM, so 24f means 24.dp.
 */
public final class NotificationBarDimens {

    public static final float paddingSmall = 24f;
    public static final float paddingMedium = 32f;
    public static final float heightStart = 33f;
    public static final float heightEnd = 33f;
    public static final float offsetStart = 26f;
    public static final float offsetEnd = 26f;
    public static final float strokeWidth = 1f;
    public static final float paddingLarge = 16f;
}
