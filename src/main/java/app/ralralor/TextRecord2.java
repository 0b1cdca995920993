/*
 * Defines a zbuk subclass with status, compression flag, name, result and version fields. Its
 * static block creates the default instance and passes it to zbuk.zbD. Its zbb method routes a
 * zero-based index to a constant byte, the zbA result, a fresh TextRecord2, a DetectorBuilder or
 * the default instance.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbajk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TextRecord2 extends zbuk implements zbvy {
    private static final TextRecord2 DEFAULT_INSTANCE;
    private int bitField0;
    private int status_;
    private boolean isCompressed_;
    private String name_ = "";
    private zbajk result_;
    private int version_;

    static {
        TextRecord2 textRecord2 = new TextRecord2();
        DEFAULT_INSTANCE = textRecord2;
        zbuk.zbD(TextRecord2.class, textRecord2);
    }

    public static TextRecord2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk
    public final Object zbb(int methodToInvoke, Object arg1, Object arg2) {
        // For example, methodToInvoke 1 gives index 0 and the byte 1, and 4 gives index 3 and a
        // new TextRecord2. A value of 2 falls through every branch to null.
        int index = methodToInvoke - 1;
        if (index != 0) {
            if (index == 2) {
                // BinaryStateVerifier.INSTANCE goes last in the array handed to zbA, and its check
                // accepts only 0 and 1.
                Object[] objects = {"", "", "", "", "", "", BinaryStateVerifier.INSTANCE};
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
                return new DetectorBuilder(null);
            }
            return new TextRecord2();
        }
        return (byte) 1;
    }
}
