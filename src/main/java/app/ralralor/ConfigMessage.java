/*
 * Holds a mode starting at 2, a language string and a width; the static block builds one default
 * instance and registers it with zbuk.zbD at class load.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ConfigMessage extends zbuk implements zbvy {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int mode = 2;
    private String language = "";
    private int width;

    static {
        ConfigMessage messageLite = new ConfigMessage();
        DEFAULT_INSTANCE = messageLite;
        zbuk.zbD(ConfigMessage.class, messageLite);
    }

    public static ConfigMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int method, Object arg1, Object arg2) {
        // Codes shift down by one, so code 6 reaches selector 5 and returns the default instance,
        // while code 2, or any code outside 1 and 3 to 6, returns null.
        int selector = method - 1;
        if (selector != 0) {
            if (selector != 2) {
                if (selector != 3) {
                    if (selector != 4) {
                        if (selector != 5) return null;
                        return DEFAULT_INSTANCE;
                    }
                    return new ResultBuilder((Object) null);
                }
                return new ConfigMessage();
            }
            // StatusCheck.INSTANCE travels in the array passed with the default instance to zbA.
            Object[] os = {"", "", StatusCheck.INSTANCE, "", ""};
            return zbuk.zbA(DEFAULT_INSTANCE, "", os);
        }
        return (byte) 1;
    }
}
