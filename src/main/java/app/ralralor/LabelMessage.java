/*
 * Holds a text string and a visible boolean; the static block creates the single default instance
 * and registers it through zbD.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class LabelMessage extends zbuk implements zbvy {
    private static final LabelMessage DEFAULT_INSTANCE;
    private int bitField0;
    private String text = "";
    private boolean visible;

    static {
        LabelMessage messageLite = new LabelMessage();
        DEFAULT_INSTANCE = messageLite;
        zbD(LabelMessage.class, messageLite);
    }

    public static LabelMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int method, Object arg1, Object arg2) {
        // Unlisted codes such as 2 or 7 fall through every check and return null.
        int selector = method - 1;
        if (selector != 0) {
            if (selector != 2) {
                if (selector != 3) {
                    if (selector != 4) {
                        if (selector != 5) return null;
                        return DEFAULT_INSTANCE;
                    }
                    // Code 5 returns a TextOptions made through its int constructor with 0.
                    return new TextOptions(0);
                }
                return new LabelMessage();
            }
            // Three entries go with the default instance to zbA.
            Object[] os = {"", "", ""};
            return zbuk.zbA(DEFAULT_INSTANCE, "", os);
        }
        return (byte) 1;
    }
}
