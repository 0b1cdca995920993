/*
 * Builder whose constructor overload alone chooses which default instance the zbue base starts
 * from.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ModelBuilder2 extends zbue implements zbvy {
    public ModelBuilder2() {
        super(ResultMessage2.getDefaultInstance());
    }

    /**
     * No constructor reads its argument; callers such as WrapperMessage pass a cast null just to
     * reach the wanted overload.
     */
    public ModelBuilder2(int unused) {
        super(TimingRecord.getDefaultInstance());
    }

    public ModelBuilder2(Object unused) {
        super(TimeRange.getDefaultInstance());
    }

    public ModelBuilder2(ConfigHolder config) {
        super(TextRecognizerConfig.getDefaultInstance());
    }

    public ModelBuilder2(UploadRegion region) {
        super(WrapperMessage.defaultInstance());
    }

    public ModelBuilder2(ListSource source) {
        super(ListHolder.getDefaultInstance());
    }
}
