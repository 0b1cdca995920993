/*
 * Wrapper over zbue with six constructor overloads, each seeding zbue with another message's
 * default instance. TextBlock's zbb uses the no-argument form and TextOption's uses the
 * ComposeUiUtils form.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;
import unnamed.ComposeUiUtils;
import unnamed.LifecycleLogUtils;
import unnamed.TextHashUtils;

// The constructor parameter only selects which default instance is wrapped.
public final class ScanStatus extends zbue implements zbvy {
  public ScanStatus() {
    super(TextBlock.getDefaultInstance());
  }

  public ScanStatus(Object dummy) {
    super(ModelInfo.getDefaultInstance());
  }

  public ScanStatus(int dummy) {
    super(TimedMessage.getDefaultInstance());
  }

  public ScanStatus(TextHashUtils dummy) {
    super(ResultList.getDefaultInstance());
  }

  public ScanStatus(LifecycleLogUtils dummy) {
    super(ResultConfig.getDefaultInstance());
  }

  /**
   * TextOption reaches this overload through a null cast to ComposeUiUtils.
   */
  public ScanStatus(ComposeUiUtils dummy) {
    super(TextOption.getDefaultInstance());
  }
}
