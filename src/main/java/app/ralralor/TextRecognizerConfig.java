/*
 * Message with an int count, a zbajk items field, an int level defaulting to 93 and a string name,
 * plus a default instance registered with zbuk at class load. ModelInfo holds one of these in its
 * config field. By shifted code, its zbb returns a marker byte, a zbA descriptor, a new instance,
 * an UploadManager builder or DEFAULT_INSTANCE.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbajk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TextRecognizerConfig extends zbuk implements zbvy {
    private static final TextRecognizerConfig DEFAULT_INSTANCE;
    private int bitField0_;
    private int count;
    private zbajk items;
    private int level = 93;
    private String name = "";

    static {
        TextRecognizerConfig textRecognizerConfig = new TextRecognizerConfig();
        DEFAULT_INSTANCE = textRecognizerConfig;
        zbuk.zbD(TextRecognizerConfig.class, textRecognizerConfig);
    }

    public static TextRecognizerConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new TextRecognizerConfig();
            }
            if (i2 != 4) {
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            // The null cast to FeedDetailComponent selects that UploadManager overload; ListHolder
            // and TimingRecord reach different ones.
            return new UploadManager((FeedDetailComponent) null);
        }
        Object[] objArr = {"", "", "", "", ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", objArr);
    }
}
