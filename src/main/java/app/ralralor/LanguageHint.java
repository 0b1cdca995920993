/*
 * Message class with a text label, an int count and a bit field, backed by one default instance
 * registered with zbuk at class load. zbb answers numbered requests with an initialization byte,
 * the three-entry field table, a new instance, a ModelBuilder from its no-argument constructor, or
 * the shared default.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class LanguageHint extends zbuk implements zbvy {
  private static final LanguageHint DEFAULT_INSTANCE;
  private int bitField;
  /**
   * Starts as an empty string, so a new instance, the default included, never holds a null label
   * at construction.
   */
  private String label_ = "";
  private int count_;

  public LanguageHint() {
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
        return new LanguageHint();
      case 4:
        return new ModelBuilder();
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  static {
    LanguageHint defaultInstance = new LanguageHint();
    DEFAULT_INSTANCE = defaultInstance;
    zbuk.zbD(LanguageHint.class, defaultInstance);
  }

  public static LanguageHint getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
