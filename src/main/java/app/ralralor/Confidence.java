/*
 * Message class with a bit field, three long fields and one float field, backed by one default
 * instance registered with zbuk at class load. zbb serves numbered requests and hands zbuk.zbA a
 * five-entry table together with that default instance.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class Confidence extends zbuk implements zbvy {
  private static final Confidence DEFAULT_INSTANCE;
  private int bitField;
  private long startMs_;
  private long endMs_;
  private long durationMs_;
  private float weight_;

  public Confidence() {
  }

  @Override
  public final Object zbb(int method, Object arg0, Object arg1) {
    // Request 1 maps to case 0 and always gets the byte 1, because this class keeps no
    // initialization state. Unmatched numbers, request 2 included, get null.
    switch (method - 1) {
      case 0:
        return Byte.valueOf((byte) 1);
      case 2:
        Object[] objects = new Object[] {
            "",
            "",
            "",
            "",
            ""
        };
        String info = "";
        return zbuk.zbA(DEFAULT_INSTANCE, info, objects);
      case 3:
        return new Confidence();
      case 4:
        return new ResultBuilder(0);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  static {
    Confidence defaultInstance = new Confidence();
    DEFAULT_INSTANCE = defaultInstance;
    zbuk.zbD(Confidence.class, defaultInstance);
  }

  public static Confidence getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
