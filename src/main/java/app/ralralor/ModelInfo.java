/*
 * Message that nests a zbdg header and a TextRecognizerConfig beside an int kind, with a default
 * instance registered with zbuk at class load. Depending on the shifted code, its zbb returns a
 * marker byte, a zbA descriptor whose array includes ZeroOrOneVerifier.INSTANCE, a new ModelInfo,
 * a TrackEvent builder or the default.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbdg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ModelInfo extends zbuk implements zbvy {
    private static final ModelInfo DEFAULT_INSTANCE;
    private int bitField0_;
    private zbdg header;
    private int kind;
    private TextRecognizerConfig config;

    static {
        ModelInfo modelInfo = new ModelInfo();
        DEFAULT_INSTANCE = modelInfo;
        zbuk.zbD(ModelInfo.class, modelInfo);
    }

    public static ModelInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        // As in the other messages, i=1 yields byte 1, while i=2 or any code above 6 yields null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new ModelInfo();
            }
            if (i2 != 4) {
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            // The (Object) cast on null selects TrackEvent's Object constructor.
            return new TrackEvent((Object) null);
        }
        Object[] objArr = {"", "", ZeroOrOneVerifier.INSTANCE, "", ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", objArr);
    }
}
