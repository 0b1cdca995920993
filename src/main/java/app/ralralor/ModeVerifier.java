/*
 * Implements zbuo through a shared INSTANCE whose check passes only for 0 and 1.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuo;

public final class ModeVerifier implements zbuo {
    public static final ModeVerifier INSTANCE = new ModeVerifier();

    @Override
    public final boolean zba(int number) {
        return number == 0 || number == 1;
    }
}
