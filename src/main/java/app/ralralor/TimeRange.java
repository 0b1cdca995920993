/*
 * Message class with two long fields and a bit field, named by class in ResultSet's field table.
 * One default instance is registered with zbuk at class load. zbb answers numbered requests with
 * an initialization byte, the three-entry table, a new instance, a ModelBuilder2, or that default.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TimeRange extends zbuk implements zbvy {
  private static final TimeRange DEFAULT_INSTANCE;
  private int bitField;
  private long startTime_;
  private long endTime_;

  public TimeRange() {
  }

  @Override
  public final Object zbb(int method, Object arg0, Object arg1) {
    // Request 1 reaches case 0. Request 2 and any number outside 1 to 6 fall to default and return
    // null.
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
        return new TimeRange();
      case 4:
        return new ModelBuilder2((Object) null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  static {
    TimeRange defaultInstance = new TimeRange();
    DEFAULT_INSTANCE = defaultInstance;
    zbuk.zbD(TimeRange.class, defaultInstance);
  }

  public static TimeRange getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
