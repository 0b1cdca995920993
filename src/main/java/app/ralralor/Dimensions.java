/*
 * Message class with a single int field and a bit field, backed by one default instance registered
 * with zbuk when the class loads. Its zbb method sends numbered requests to an initialization
 * byte, the two-entry field table, a new instance, a ModelBuilder, or the shared default.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class Dimensions extends zbuk implements zbvy {
  private static final Dimensions DEFAULT_INSTANCE;
  private int width_;
  private int bitField;

  public Dimensions() {
  }

  @Override
  public final Object zbb(int method, Object arg0, Object arg1) {
    // Request 1 reaches case 0. Request 2 and numbers outside 1 to 6 fall to default and return
    // null.
    switch (method - 1) {
      case 0:
        return Byte.valueOf((byte) 1);
      case 2:
        Object[] objects = new Object[] {
            "",
            ""
        };
        String info = "";
        return zbuk.zbA(DEFAULT_INSTANCE, info, objects);
      case 3:
        return new Dimensions();
      case 4:
        return new ModelBuilder(0);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  static {
    Dimensions defaultInstance = new Dimensions();
    DEFAULT_INSTANCE = defaultInstance;
    zbuk.zbD(Dimensions.class, defaultInstance);
  }

  public static Dimensions getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
