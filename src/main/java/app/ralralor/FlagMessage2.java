/*
 * Defines a zbuk subclass holding a single boolean, enabled_. Its zbb method maps a zero-based
 * index to a constant byte 1, the zbA result, a new FlagMessage2, a ResultBuilder or the default
 * instance. That default instance is created in the static block and handed to zbuk.zbD.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

import unnamed.BuilderMarker;

public final class FlagMessage2 extends zbuk implements zbvy {
    private static final FlagMessage2 DEFAULT_INSTANCE;
    private int bitField0;
    private boolean enabled_;

    static {
        FlagMessage2 flagMessage2 = new FlagMessage2();
        DEFAULT_INSTANCE = flagMessage2;
        zbuk.zbD(FlagMessage2.class, flagMessage2);
    }

    public static FlagMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk
    public final Object zbb(int methodToInvoke, Object arg1, Object arg2) {
        // For example, methodToInvoke 1 returns the byte 1, and 3 calls zbA. A value of 5 creates
        // a ResultBuilder with a null marker. Any value outside 1, 3, 4, 5 and 6 returns null.
        int index = methodToInvoke - 1;
        if (index != 0) {
            if (index == 2) {
                Object[] objects = {"", ""};
                return zbuk.zbA(
                        DEFAULT_INSTANCE,
                        "", objects);
            }
            if (index != 3) {
                if (index != 4) {
                    if (index != 5) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new ResultBuilder((BuilderMarker) null);
            }
            return new FlagMessage2();
        }
        return (byte) 1;
    }
}
