/*
 * Builder whose zbuf base starts from ExtendableMessage's default instance.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;

public final class DefaultBuilder extends zbuf {
    public DefaultBuilder() {
        super(ExtendableMessage.getDefaultInstance());
    }
}
