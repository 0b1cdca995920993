/*
 * Message class whose only field is a zbut collection, with TimeRange.class named in its field
 * table. One default instance is registered with zbuk at class load. Case 4 of zbb yields a
 * ScanSettings built through its Object constructor, which wraps this default.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ResultSet extends zbuk implements zbvy {
  private static final ResultSet DEFAULT_INSTANCE;
  private zbut elements_;

  public ResultSet() {
    // The collection comes from zbuk.zby() in the constructor, so even the default instance starts
    // with a non-null elements_.
    elements_ = zbuk.zby();
  }

  @Override
  public final Object zbb(int method, Object arg0, Object arg1) {
    switch (method - 1) {
      case 0:
        return Byte.valueOf((byte) 1);
      case 2:
        Object[] objects = new Object[] {
            "",
            TimeRange.class
        };
        String info = "";
        return zbuk.zbA(DEFAULT_INSTANCE, info, objects);
      case 3:
        return new ResultSet();
      case 4:
        return new ScanSettings((Object) null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  static {
    ResultSet defaultInstance = new ResultSet();
    DEFAULT_INSTANCE = defaultInstance;
    zbuk.zbD(ResultSet.class, defaultInstance);
  }

  public static ResultSet getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
