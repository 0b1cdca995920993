/*
 * Holds a text string, a zbbe detector, a zbmm location and three zbut lists (lines, symbols,
 * words); the static block creates and registers the shared default instance.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbbe;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbmm;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

import unnamed.LifecycleLogUtils;

public final class ResultMessage extends zbuk implements zbvy {
    private static final ResultMessage DEFAULT_INSTANCE;
    private int bitField0;
    /**
     * The two object fields start null, whereas the three list fields start with zby() values.
     */
    private zbbe detector;
    private zbut lines = zby();
    private zbmm location;
    private String text = "";
    private zbut symbols = zby();
    private zbut words = zby();

    static {
        ResultMessage messageLite = new ResultMessage();
        DEFAULT_INSTANCE = messageLite;
        zbuk.zbD(ResultMessage.class, messageLite);
    }

    public static ResultMessage defaultInstance() {
        return DEFAULT_INSTANCE;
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
                    // The LifecycleLogUtils-cast null picks this OptionsBuilder constructor;
                    // FlaggedText reaches another one with the int 0.
                    return new OptionsBuilder((LifecycleLogUtils) null);
                }
                return new ResultMessage();
            }
            // Seven entries travel with the default instance into zbA; none of them is a class or
            // check object.
            Object[] os = {"", "", "", "", "", "", ""};
            return zbuk.zbA(DEFAULT_INSTANCE, "", os);
        }
        return (byte) 1;
    }
}
