/*
 * Defines a zbuk subclass holding header, visibility, key and options fields. Unlike a fixed
 * reply, its zbb method reports a cached byte and can also update that byte. Index 2 builds
 * through zbA, index 3 creates a new instance, index 4 creates a TextOptions builder seeded with
 * this class's default, and index 5 returns the default itself.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zblo;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbny;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class OptionMessage2 extends zbuk implements zbvy {
    private static final OptionMessage2 DEFAULT_INSTANCE;
    private int bitField0;
    private zblo header_;
    private boolean isVisible_;
    private String key_ = "";
    private zbny options_;
    /**
     * Starts at 2, and zbb only ever overwrites it with 0 or 1. A value of 2 therefore means the
     * storing branch has not yet run on this instance.
     */
    private byte memoizedIsInitialized = 2;

    static {
        OptionMessage2 optionMessage2 = new OptionMessage2();
        DEFAULT_INSTANCE = optionMessage2;
        zbuk.zbD(OptionMessage2.class, optionMessage2);
    }

    public static OptionMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk
    public final Object zbb(int methodToInvoke, Object arg1, Object arg2) {
        int index = methodToInvoke - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            // Reached for index 1 and for any index outside 0 to 5. A null arg1
                            // stores 0, and any other arg1 stores 1. For example, methodToInvoke 2
                            // with a non-null arg1 makes later calls with methodToInvoke 1 return
                            // 1.
                            this.memoizedIsInitialized = arg1 == null ? (byte) 0 : (byte) 1;
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new TextOptions();
                }
                return new OptionMessage2();
            }
            Object[] objects = {"", "", "", "", ""};
            return zbuk.zbA(
                    DEFAULT_INSTANCE,
                    "", objects);
        }
        return Byte.valueOf(this.memoizedIsInitialized);
    }
}
