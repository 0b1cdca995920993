/*
 * Singleton zbuo check that ConfigMessage passes to zbA; zba returns true for 2 or 3 and false for
 * 4 or -1.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuo;

public final class StatusCheck implements zbuo {
    public static final StatusCheck INSTANCE = new StatusCheck();

    // Accepts only the known enum values 0..3.
    @Override
    public final boolean zba(int value) {
        if (value == 0 || value == 1 || value == 2 || value == 3) return true;
        return false;
    }
}
