/*
 * Message with a long startTime and an events list starting from zbuk.zby(), plus a default
 * instance registered with zbuk at class load. Its zbb maps a code shifted by one to a marker
 * byte, a zbA descriptor, a new TimingRecord, an UploadManager builder or DEFAULT_INSTANCE.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TimingRecord extends zbuk implements zbvy {
    private static final TimingRecord DEFAULT_INSTANCE;
    private int bitField0_;
    private long startTime;
    private zbut events = zbuk.zby();

    static {
        TimingRecord timingRecord = new TimingRecord();
        DEFAULT_INSTANCE = timingRecord;
        zbuk.zbD(TimingRecord.class, timingRecord);
    }

    public static TimingRecord getDefaultInstance() {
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
                return new TimingRecord();
            }
            if (i2 != 4) {
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            // The int literal 0 selects UploadManager's int constructor rather than the overloads
            // taking ComposerUtils or FeedDetailComponent.
            return new UploadManager(0);
        }
        Object[] objArr = {"", "", ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", objArr);
    }
}
