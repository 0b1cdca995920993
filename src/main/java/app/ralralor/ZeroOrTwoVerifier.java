/*
 * Stateless zbuo predicate shared through INSTANCE that accepts 0 and 2 but not 1, so zba(1)
 * returns false, as does any value outside those two.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuo;

public final class ZeroOrTwoVerifier implements zbuo {
    public static final ZeroOrTwoVerifier INSTANCE = new ZeroOrTwoVerifier();

    @Override
    public final boolean zba(int i) {
        return i == 0 || i == 2;
    }
}
