/*
 * Builder whose seven constructor overloads each seed zbue with a different default instance. Only
 * the no-argument form starts from ModelList, matching ModelList.zbb. The int, BuilderTag,
 * RecordTag, SettingsTag, TaskTag and Object forms pick FlaggedText, ScanRequest, TaskMessage,
 * ResultMessage, ItemList and ResultList2.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class OptionsBuilder extends zbue implements zbvy {
    public OptionsBuilder() {
        super(ModelList.getDefaultInstance());
    }

    public OptionsBuilder(int i) {
        super(FlaggedText.defaultInstance());
    }

    public OptionsBuilder(unnamed.BuilderTag tag) {
        super(ScanRequest.getDefaultInstance());
    }

    public OptionsBuilder(unnamed.RecordTag tag) {
        super(TaskMessage.getDefaultInstance());
    }

    public OptionsBuilder(unnamed.SettingsTag tag) {
        super(ResultMessage.defaultInstance());
    }

    public OptionsBuilder(unnamed.TaskTag tag) {
        super(ItemList.defaultInstance());
    }

    public OptionsBuilder(Object obj) {
        super(ResultList2.getDefaultInstance());
    }
}
