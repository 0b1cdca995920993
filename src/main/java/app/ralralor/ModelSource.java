/*
 * Wrapper over zbue seeded with PipelineHandle's default instance. Each setter calls zbn before
 * writing into the wrapped zba through a static PipelineHandle setter.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ModelSource extends zbue implements zbvy {
  public ModelSource() {
    super(PipelineHandle.getDefaultInstance());
  }

  public ModelSource(int dummy) {
    super(PipelineHandle.getDefaultInstance());
  }

  public final void setResult(ConfigBuilder value) {
    zbn();
    // Both casts are checked at run time, so a zbk result that is not a ConfigFactory throws
    // ClassCastException before the setter runs.
    PipelineHandle.setConfigFactory((PipelineHandle) zba, (ConfigFactory) value.zbk());
  }

  public final void setFallback(TextRecordBuilder value) {
    zbn();
    PipelineHandle.setSettings((PipelineHandle) zba, (SettingsMessage) value.zbk());
  }
}
