/*
 * Singleton zbuo check whose zba compares the value against each allowed integer, so 4 passes
 * while 5 or -1 returns false.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuo;

public final class ModeCheck implements zbuo {
    public static final ModeCheck INSTANCE = new ModeCheck();

    // Accepts only the known enum values 0..4.
    @Override
    public final boolean zba(int value) {
        if (value == 0 || value == 1 || value == 2 || value == 3 || value == 4) return true;
        return false;
    }
}
