/*
 * Holds an int kind and a nested ConfigMessage2 settings field that starts null, with one shared
 * default instance registered through zbD. ModelBuilder2 uses that instance as a builder base.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class WrapperMessage extends zbuk implements zbvy {
    private static final WrapperMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int kind;
    private ConfigMessage2 settings;

    static {
        WrapperMessage messageLite = new WrapperMessage();
        DEFAULT_INSTANCE = messageLite;
        zbD(WrapperMessage.class, messageLite);
    }

    public static WrapperMessage defaultInstance() {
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
                    // The UploadRegion-cast null only selects the ModelBuilder2 constructor that
                    // starts from this class's default instance.
                    return new ModelBuilder2((UploadRegion) null);
                }
                return new WrapperMessage();
            }
            // Shares BinaryStateVerifier.INSTANCE with the array in SettingsMessage.
            Object[] os = {"", "", BinaryStateVerifier.INSTANCE, ""};
            return zbuk.zbA(DEFAULT_INSTANCE, "", os);
        }
        // Code 1 always answers byte 1.
        return (byte) 1;
    }
}
