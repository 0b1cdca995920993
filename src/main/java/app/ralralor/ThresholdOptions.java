/*
 * Message carrying a long timeoutMillis and a float scale defaulting to 0.5, with a default
 * instance registered with zbuk at class load. Its zbb returns a new ResultBuilder for code 5, and
 * ResultBuilder's no-argument constructor seeds itself from the ThresholdOptions default, so
 * builder and message refer to each other.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ThresholdOptions extends zbuk implements zbvy {
    private static final ThresholdOptions DEFAULT_INSTANCE;
    private int bitField0_;
    private long timeoutMillis;
    private float scale = 0.5f;

    static {
        ThresholdOptions thresholdOptions = new ThresholdOptions();
        DEFAULT_INSTANCE = thresholdOptions;
        zbuk.zbD(ThresholdOptions.class, thresholdOptions);
    }

    public static ThresholdOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        // With i=1 this returns byte 1; i=4 makes a fresh instance and i=6 returns the shared one.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new ThresholdOptions();
            }
            if (i2 != 4) {
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new ResultBuilder();
        }
        Object[] objArr = {"", "", ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", objArr);
    }
}
