/*
 * Unlike its sibling classes, this keeps a memoized byte in each instance: zbb code 1 returns that
 * byte boxed, and an unlisted code stores whether arg1 was non-null.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbaeb;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class FlagMessage extends zbuk implements zbvy {
    private static final FlagMessage DEFAULT_INSTANCE;
    private int bitField0 = 0;
    private zbut fields = zby();
    /**
     * Starts at 2, a value distinct from the 0 and 1 that the setter branch writes.
     */
    private byte memoizedIsInitialized = 2;
    private Object value;

    static {
        FlagMessage messageLite = new FlagMessage();
        DEFAULT_INSTANCE = messageLite;
        zbD(FlagMessage.class, messageLite);
    }

    public static FlagMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int method, Object arg1, Object arg2) {
        int selector = method - 1;
        if (selector != 0) {
            int zero = 0;
            if (selector != 2) {
                if (selector != 3) {
                    if (selector != 4) {
                        if (selector != 5) {
                            // Reached for selector 1 (code 2) and for any code outside 1 to 6. For
                            // example, code 2 with a non-null arg1 stores 1 and returns null.
                            this.memoizedIsInitialized = (byte) (arg1 != null ? 1 : 0);
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    // The zero local only selects the int constructor of ScanSettings.
                    return new ScanSettings(zero);
                }
                return new FlagMessage();
            }
            Object[] os = {"", "", "", zbaeb.class};
            return zbuk.zbA(DEFAULT_INSTANCE, "", os);
        }
        return Byte.valueOf(this.memoizedIsInitialized);
    }
}
