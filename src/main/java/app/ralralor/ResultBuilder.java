/*
 * Builder with seven constructor overloads, each seeding zbue with a different default instance.
 * The no-argument form starts from ThresholdOptions, which is what ThresholdOptions.zbb returns
 * for its builder code. The int, PartTag, TextHashUtils, UnitTag, ValueTag and Object forms pick
 * Confidence, LineResult, FlagMessage, ConfigMessage, ImageFrame and GroupMessage.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ResultBuilder extends zbue implements zbvy {
    public ResultBuilder() {
        super(ThresholdOptions.getDefaultInstance());
    }

    public ResultBuilder(int i) {
        super(Confidence.getDefaultInstance());
    }

    public ResultBuilder(unnamed.PartTag tag) {
        super(LineResult.getDefaultInstance());
    }

    public ResultBuilder(unnamed.TextHashUtils tag) {
        super(FlagMessage.getDefaultInstance());
    }

    public ResultBuilder(unnamed.UnitTag tag) {
        super(ConfigMessage.getDefaultInstance());
    }

    public ResultBuilder(unnamed.ValueTag tag) {
        super(ImageFrame.getDefaultInstance());
    }

    public ResultBuilder(Object obj) {
        super(GroupMessage.getDefaultInstance());
    }
}
