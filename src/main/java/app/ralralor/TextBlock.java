/*
 * Message class with a text field, two zbut collections, a long value and a bit field, and its
 * field table names Confidence.class. One default instance is registered with zbuk at class load.
 * Case 4 of zbb returns a ScanStatus from its no-argument constructor, which wraps this default.
 * ResultList2 lists TextBlock.class in its own table.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TextBlock extends zbuk implements zbvy {
  private static final TextBlock DEFAULT_INSTANCE;
  private int bitField;
  private String text_ = "";
  private zbut words_;
  private zbut lines_;
  private long timestamp_;

  public TextBlock() {
    // Both collections come from zbuk.zby(), so no instance starts with a null list.
    words_ = zbuk.zby();
    lines_ = zbuk.zby();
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
            Confidence.class,
            ""
        };
        String info = "";
        return zbuk.zbA(DEFAULT_INSTANCE, info, objects);
      case 3:
        return new TextBlock();
      case 4:
        return new ScanStatus();
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  static {
    TextBlock defaultInstance = new TextBlock();
    DEFAULT_INSTANCE = defaultInstance;
    zbuk.zbD(TextBlock.class, defaultInstance);
  }

  public static TextBlock getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
