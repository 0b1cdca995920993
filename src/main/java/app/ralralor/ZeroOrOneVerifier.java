/*
 * Stateless zbuo predicate shared through INSTANCE that accepts only 0 and 1, so 2 yields false;
 * ModelInfo passes INSTANCE in its zbA descriptor array.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuo;

public final class ZeroOrOneVerifier implements zbuo {
    public static final ZeroOrOneVerifier INSTANCE = new ZeroOrOneVerifier();

    @Override
    public final boolean zba(int i) {
        return i == 0 || i == 1;
    }
}
