/*
 * Holds an enabled flag and a level that starts at 1, and is the type that TextRecordBuilder
 * builds. newBuilder gets a builder from the default instance, and resetLevel restores the level
 * on any instance.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class SettingsMessage extends zbuk implements zbvy {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private int bitField0;
    private boolean enabled;
    private int level = 1;

    static {
        SettingsMessage messageLite = new SettingsMessage();
        DEFAULT_INSTANCE = messageLite;
        zbD(SettingsMessage.class, messageLite);
    }

    public static TextRecordBuilder newBuilder() {
        // The cast succeeds only when zbq returns a TextRecordBuilder; any other type throws
        // ClassCastException.
        return (TextRecordBuilder) DEFAULT_INSTANCE.zbq();
    }

    public static SettingsMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Sets level to 1 and marks it as present.
    public static void resetLevel(SettingsMessage message) {
        message.level = 1;
        // ORing in 1 sets bit 0 and keeps the other bits, so a bitField0 of 2 becomes 3.
        message.bitField0 = 1 | message.bitField0;
    }

    @Override
    public final Object zbb(int method, Object arg1, Object arg2) {
        int selector = method - 1;
        if (selector != 0) {
            if (selector != 2) {
                if (selector != 3) {
                    if (selector != 4) {
                        if (selector != 5) return null;
                        return DEFAULT_INSTANCE;
                    }
                    return new TextRecordBuilder(0);
                }
                return new SettingsMessage();
            }
            // BinaryStateVerifier.INSTANCE is passed in the array, as WrapperMessage also does.
            Object[] os = {"", "", BinaryStateVerifier.INSTANCE, ""};
            return zbuk.zbA(DEFAULT_INSTANCE, "", os);
        }
        return (byte) 1;
    }
}
