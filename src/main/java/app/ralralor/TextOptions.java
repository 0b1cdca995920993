/*
 * Extends zbue and chooses which default instance goes to super purely by constructor overload;
 * every argument value is ignored. For example, new TextOptions(7) wraps LabelMessage's default,
 * while a String argument falls to the Object overload and wraps BlockGroup's.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

import unnamed.LifecycleLogUtils;
import unnamed.TextHashUtils;

public final class TextOptions extends zbue implements zbvy {
    public TextOptions() {
        super(OptionMessage2.getDefaultInstance());
    }

    public TextOptions(int i) {
        super(LabelMessage.getDefaultInstance());
    }

    public TextOptions(TextHashUtils result) {
        super(ScoreMessage.getDefaultInstance());
    }

    public TextOptions(LifecycleLogUtils log) {
        super(BoxMessage.getDefaultInstance());
    }

    public TextOptions(Object platformVersion) {
        super(BlockGroup.getDefaultInstance());
    }
}
