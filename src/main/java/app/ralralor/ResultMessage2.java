/*
 * Defines a zbuk subclass holding meta_, segments_ and summary_ references plus a bit field. Its
 * static block creates the default instance and gives it to zbuk.zbD. Its zbb method turns
 * methodToInvoke into a zero-based index and returns a constant byte, the zbA result, a new
 * instance, an UploadManager builder or the default instance.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbef;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbei;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbel;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ResultMessage2 extends zbuk implements zbvy {
    private static final ResultMessage2 DEFAULT_INSTANCE;
    private int bitField0;
    private zbef meta_;
    private zbel segments_;
    private zbei summary_;

    static {
        ResultMessage2 resultMessage2 = new ResultMessage2();
        DEFAULT_INSTANCE = resultMessage2;
        zbuk.zbD(ResultMessage2.class, resultMessage2);
    }

    public static ResultMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk
    public final Object zbb(int methodToInvoke, Object arg1, Object arg2) {
        // For example, methodToInvoke 5 gives index 4 and a new UploadManager. A methodToInvoke of
        // 0 gives index -1, which matches no branch and returns null.
        int index = methodToInvoke - 1;
        if (index != 0) {
            if (index == 2) {
                Object[] objects = {"", "", "", ""};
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
                return new UploadManager();
            }
            return new ResultMessage2();
        }
        return (byte) 1;
    }
}
