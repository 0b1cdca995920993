/*
 * Wraps a single zbut list of items behind a shared default instance, which is registered with zbD
 * when the class initializes.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

import unnamed.ComposerUtils;

public final class GroupMessage extends zbuk implements zbvy {
    private static final GroupMessage DEFAULT_INSTANCE;
    private zbut items = zby();

    static {
        GroupMessage messageLite = new GroupMessage();
        DEFAULT_INSTANCE = messageLite;
        zbD(GroupMessage.class, messageLite);
    }

    public static GroupMessage defaultInstance() {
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
                    // The null is cast to ComposerUtils only to pick this ResultBuilder
                    // constructor; ConfigMessage picks a different one with an Object cast.
                    return new ResultBuilder((ComposerUtils) null);
                }
                // Code 4 gives selector 3 and a new empty GroupMessage.
                return new GroupMessage();
            }
            // OptionMessage.class is handed to zbA in the array, next to one descriptor entry.
            Object[] os = {"", OptionMessage.class};
            return zbuk.zbA(DEFAULT_INSTANCE, "", os);
        }
        return (byte) 1;
    }
}
