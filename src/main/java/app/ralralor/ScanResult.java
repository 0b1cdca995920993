/*
 * Message class with an Object payload, a text message, an int case code and a bit field, backed
 * by one default instance registered with zbuk at class load. Its five-entry field table names
 * ResultSet.class. zbb otherwise answers with an initialization byte, a new instance, a
 * ModelBuilder, or the default.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ScanResult extends zbuk implements zbvy {
  private static final ScanResult DEFAULT_INSTANCE;
  private Object payload_;
  private String message_ = "";
  /**
   * A fresh instance starts with this at 0 and payload_ at null, before either is written.
   */
  private int kindCase_ = 0;
  private int bitField;

  public ScanResult() {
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
            "",
            "",
            ResultSet.class
        };
        String info = "";
        return zbuk.zbA(DEFAULT_INSTANCE, info, objects);
      case 3:
        return new ScanResult();
      case 4:
        return new ModelBuilder((Object) null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  static {
    ScanResult defaultInstance = new ScanResult();
    DEFAULT_INSTANCE = defaultInstance;
    zbuk.zbD(ScanResult.class, defaultInstance);
  }

  public static ScanResult getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
