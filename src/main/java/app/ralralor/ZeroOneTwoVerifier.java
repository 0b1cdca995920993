/*
 * Stateless zbuo predicate shared through INSTANCE; zba returns true only for 0, 1 or 2, and any
 * other int, such as 3 or -1, gives false.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuo;

public final class ZeroOneTwoVerifier implements zbuo {
    public static final ZeroOneTwoVerifier INSTANCE = new ZeroOneTwoVerifier();

    @Override
    public final boolean zba(int i) {
        return i == 0 || i == 1 || i == 2;
    }
}
