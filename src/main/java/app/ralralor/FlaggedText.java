/*
 * Holds a flagged boolean and a label string behind one shared default instance, which is created
 * and registered with zbuk.zbD as the class loads.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class FlaggedText extends zbuk implements zbvy {
    private static final FlaggedText DEFAULT_INSTANCE;
    private int bitField0;
    private boolean flagged;
    private String label = "";

    static {
        FlaggedText messageLite = new FlaggedText();
        DEFAULT_INSTANCE = messageLite;
        zbuk.zbD(FlaggedText.class, messageLite);
    }

    public static FlaggedText defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int method, Object arg1, Object arg2) {
        // Code 5 gives selector 4 and a fresh OptionsBuilder. Code 1 always reports byte 1 here,
        // without consulting any stored state.
        int selector = method - 1;
        if (selector != 0) {
            if (selector != 2) {
                if (selector != 3) {
                    if (selector != 4) {
                        if (selector != 5) return null;
                        return DEFAULT_INSTANCE;
                    }
                    return new OptionsBuilder(0);
                }
                return new FlaggedText();
            }
            // Three array entries are passed with the default instance to zbA.
            Object[] os = {"", "", ""};
            return zbuk.zbA(DEFAULT_INSTANCE, "", os);
        }
        return (byte) 1;
    }
}
