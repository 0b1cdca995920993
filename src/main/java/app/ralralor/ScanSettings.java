/*
 * Wrapper over zbue with six constructor overloads, each handing a different message's default
 * instance to the zbue constructor. DetectionResult's zbb uses the no-argument form and
 * ResultSet's uses the Object form.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;
import unnamed.ComposerUtils;
import unnamed.HashStringHelpers;
import unnamed.MultiListenerHelper;

// The constructor parameter only selects which default instance is wrapped.
public final class ScanSettings extends zbue implements zbvy {
  public ScanSettings() {
    super(DetectionResult.getDefaultInstance());
  }

  /**
   * The Object cast at the call site in ResultSet is what selects this overload for a null
   * argument.
   */
  public ScanSettings(Object dummy) {
    super(ResultSet.getDefaultInstance());
  }

  public ScanSettings(int dummy) {
    super(FlagMessage.getDefaultInstance());
  }

  public ScanSettings(HashStringHelpers dummy) {
    super(ScoreType.getDefaultInstance());
  }

  public ScanSettings(MultiListenerHelper dummy) {
    super(ConfigMessage2.getDefaultInstance());
  }

  public ScanSettings(ComposerUtils dummy) {
    super(TextRecord.defaultInstance());
  }
}
