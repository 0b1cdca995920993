/*
 * Builder whose constructor overloads are chosen by argument type, and each one seeds zbue with a
 * different default instance. The no-argument form uses DetectionConfig, which is what
 * DetectionConfig.zbb returns; the int, Object and DetectorTag forms use OptionMessage, TextRecord
 * and DetectorSettings.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class DetectorBuilder extends zbue implements zbvy {
    public DetectorBuilder() {
        super(DetectionConfig.getDefaultInstance());
    }

    public DetectorBuilder(int i) {
        super(OptionMessage.getDefaultInstance());
    }

    public DetectorBuilder(Object obj) {
        super(TextRecord.getDefaultInstance());
    }

    public DetectorBuilder(DetectorTag tag) {
        super(DetectorSettings.getDefaultInstance());
    }
}
