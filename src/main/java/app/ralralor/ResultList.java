/*
 * Message holding an int total and two lists, scores and boxes, each starting from zbuk.zby(),
 * with a default instance registered with zbuk at class load. Its zbb dispatches on a code shifted
 * by one, and the descriptor array it hands to zbA carries zbiy.class alongside the string
 * entries.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbiy;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ResultList extends zbuk implements zbvy {
    private static final ResultList DEFAULT_INSTANCE;
    private int bitField0_;
    private int total;
    private zbut scores = zbuk.zby();
    private zbut boxes = zbuk.zby();

    static {
        ResultList resultList = new ResultList();
        DEFAULT_INSTANCE = resultList;
        zbuk.zbD(ResultList.class, resultList);
    }

    public static ResultList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new ResultList();
            }
            if (i2 != 4) {
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            // Casting null to TextHashUtils selects that TrackEvent constructor; ModelInfo reaches
            // TrackEvent through its Object overload instead.
            return new TrackEvent((unnamed.TextHashUtils) null);
        }
        Object[] objArr = {"", "", zbiy.class, "", ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", objArr);
    }
}
