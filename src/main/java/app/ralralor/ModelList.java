/*
 * Message with a list of entries and a string tag, typed through zbuk's generics with
 * OptionsBuilder as its builder. Its zbb returns a new OptionsBuilder for code 5, and
 * OptionsBuilder's no-argument constructor starts from ModelList's default instance, so the two
 * types point at each other. The descriptor array passed to zbA includes LanguageHint.class.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ModelList extends zbuk<ModelList, OptionsBuilder> implements zbvy {
    private static final ModelList DEFAULT_INSTANCE;
    private int bitField0_;
    private zbut entries = zbuk.zby();
    private String tag = "";

    static {
        ModelList modelList = new ModelList();
        DEFAULT_INSTANCE = modelList;
        zbuk.zbD(ModelList.class, modelList);
    }

    public static ModelList getDefaultInstance() {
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
                return new ModelList();
            }
            if (i2 != 4) {
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new OptionsBuilder();
        }
        Object[] objArr = {"", "", LanguageHint.class, ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", objArr);
    }
}
