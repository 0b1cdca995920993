/*
 * Builder over SettingsMessage whose reset first calls zbn and then sets the level back to 1 on
 * the instance held in zba.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TextRecordBuilder extends zbue implements zbvy {
    public TextRecordBuilder() {
        super(SettingsMessage.defaultInstance());
    }

    public TextRecordBuilder(int unused) {
        super(SettingsMessage.defaultInstance());
    }

    public final void reset() {
        zbn();
        // Throws ClassCastException if zba does not hold a SettingsMessage.
        SettingsMessage.resetLevel((SettingsMessage) this.zba);
    }
}
