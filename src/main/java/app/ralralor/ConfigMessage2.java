/*
 * Defines a zbuk subclass. Its static block creates the default instance and passes it to zbuk.zbD
 * before getDefaultInstance can return it. Its zbb method turns a request number into an index and
 * returns one of five things: a constant byte, the zbA result, a fresh instance, a ScanSettings
 * builder or the default instance.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

import unnamed.BuilderMarker;

public final class ConfigMessage2 extends zbuk implements zbvy {
    private static final ConfigMessage2 DEFAULT_INSTANCE;
    private int bitField0;
    private int level_ = 1;
    /**
     * Every fresh instance, DEFAULT_INSTANCE included, starts with level_ at 1 and limit_ at 5
     * rather than zero.
     */
    private int limit_ = 5;

    static {
        ConfigMessage2 configMessage2 = new ConfigMessage2();
        DEFAULT_INSTANCE = configMessage2;
        zbuk.zbD(ConfigMessage2.class, configMessage2);
    }

    public static ConfigMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk
    public final Object zbb(int methodToInvoke, Object arg1, Object arg2) {
        // The index is methodToInvoke minus one. For example, 4 gives index 3 and a new
        // ConfigMessage2, and 6 gives index 5 and DEFAULT_INSTANCE. A value of 2, or any value
        // above 6, matches no branch and returns null.
        int index = methodToInvoke - 1;
        if (index != 0) {
            if (index == 2) {
                Object[] objects = {"", "", ModeCheck.INSTANCE, ""};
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
                return new ScanSettings((BuilderMarker) null);
            }
            return new ConfigMessage2();
        }
        return (byte) 1;
    }
}
