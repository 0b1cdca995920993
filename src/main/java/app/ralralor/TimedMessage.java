/*
 * Holds a zbut list of entries and a long timestamp behind one default instance, which is created
 * and registered with zbuk.zbD when the class loads.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TimedMessage extends zbuk implements zbvy {
    private static final TimedMessage DEFAULT_INSTANCE;
    private int bitField0;
    private zbut entries = zby();
    private long timestampMicros;

    static {
        TimedMessage messageLite = new TimedMessage();
        DEFAULT_INSTANCE = messageLite;
        zbuk.zbD(TimedMessage.class, messageLite);
    }

    public static TimedMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int method, Object arg1, Object arg2) {
        // Code 6 returns the shared default instance; code 2 and any code outside 1 to 6 return
        // null.
        int selector = method - 1;
        if (selector != 0) {
            if (selector != 2) {
                if (selector != 3) {
                    if (selector != 4) {
                        if (selector != 5) return null;
                        return DEFAULT_INSTANCE;
                    }
                    // Code 5 returns a ScanStatus built through its int constructor.
                    return new ScanStatus(0);
                }
                return new TimedMessage();
            }
            // Three entries accompany the default instance into zbA.
            Object[] os = {"", "", ""};
            return zbuk.zbA(DEFAULT_INSTANCE, "", os);
        }
        return (byte) 1;
    }
}
