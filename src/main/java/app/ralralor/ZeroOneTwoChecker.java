/*
 * Stateless zbuo predicate shared through INSTANCE; zba accepts only 0, 1 and 2, so 3 or -1 gives
 * false, and DetectionConfig hands INSTANCE to zbA.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuo;

public final class ZeroOneTwoChecker implements zbuo {
    public static final ZeroOneTwoChecker INSTANCE = new ZeroOneTwoChecker();

    @Override
    public final boolean zba(int i) {
        return i == 0 || i == 1 || i == 2;
    }
}
