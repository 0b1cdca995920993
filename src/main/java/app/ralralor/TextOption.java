/*
 * Message class with a name string, a boolean flag and a bit field, used as the type of
 * ScanRequest's status_ field. One default instance is registered with zbuk at class load. Case 4
 * of zbb returns a ScanStatus through its ComposeUiUtils constructor, which wraps this default.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;
import unnamed.ComposeUiUtils;

public final class TextOption extends zbuk implements zbvy {
  private static final TextOption DEFAULT_INSTANCE;
  private int bitField;
  private String name_;
  private boolean active_;

  public TextOption() {
    // The name is set here rather than at the declaration, which still leaves every new instance,
    // the default included, with a non-null name.
    name_ = "";
  }

  @Override
  public final Object zbb(int method, Object arg0, Object arg1) {
    switch (method - 1) {
      case 0:
        return Byte.valueOf((byte) 1);
      case 2:
        Object[] objects = new Object[] {
            "",
            "",
            ""
        };
        String info = "";
        return zbuk.zbA(DEFAULT_INSTANCE, info, objects);
      case 3:
        return new TextOption();
      case 4:
        return new ScanStatus((ComposeUiUtils) null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  static {
    TextOption defaultInstance = new TextOption();
    DEFAULT_INSTANCE = defaultInstance;
    zbuk.zbD(TextOption.class, defaultInstance);
  }

  public static TextOption getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
