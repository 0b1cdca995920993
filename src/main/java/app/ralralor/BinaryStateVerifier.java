/*
 * Implements zbuo with one shared INSTANCE that accepts only the ints 0 and 1 and rejects every
 * other value.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuo;

public final class BinaryStateVerifier implements zbuo {
    public static final BinaryStateVerifier INSTANCE = new BinaryStateVerifier();

    @Override
    public final boolean zba(int value) {
        return value == 0 || value == 1;
    }
}
