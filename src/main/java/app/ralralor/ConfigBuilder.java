/*
 * Builder that starts from ConfigFactory's default instance and copies option objects into the
 * message it holds in zba. Each setter first calls zbn(). It then calls zbk() on its argument,
 * casts the result to the type the matching ConfigFactory apply method takes (zbiy on the legacy
 * path, zbbe on the current one), and passes it along with zba cast to ConfigFactory.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbbb;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbbe;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbiv;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbiy;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;

public final class ConfigBuilder extends zbuf {
    public ConfigBuilder() {
        super(ConfigFactory.getDefaultInstance());
    }

    public ConfigBuilder(int i) {
        super(ConfigFactory.getDefaultInstance());
    }

    @Deprecated
    public final void setLegacyOptions(zbiv zbiv) {
        zbn();
        ConfigFactory.applyLegacyOptions((ConfigFactory) this.zba, (zbiy) zbiv.zbk());
    }

    public final void setOptions(zbbb zbbb) {
        zbn();
        ConfigFactory.applyOptions((ConfigFactory) this.zba, (zbbe) zbbb.zbk());
    }
}
