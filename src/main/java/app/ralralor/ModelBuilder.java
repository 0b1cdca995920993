/*
 * Builder whose constructor overloads each seed zbue with a different message's default instance:
 * LanguageHint for the no-argument form, and ScanResult, Dimensions, ProcessorMessage or
 * ModelEntry for the int, SettingsTag, TaskTag and Object forms.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ModelBuilder extends zbue implements zbvy {
    public ModelBuilder() {
        super(LanguageHint.getDefaultInstance());
    }

    public ModelBuilder(int i) {
        super(ScanResult.getDefaultInstance());
    }

    public ModelBuilder(unnamed.SettingsTag tag) {
        super(Dimensions.getDefaultInstance());
    }

    public ModelBuilder(unnamed.TaskTag tag) {
        super(ProcessorMessage.getDefaultInstance());
    }

    public ModelBuilder(Object obj) {
        super(ModelEntry.getDefaultInstance());
    }
}
