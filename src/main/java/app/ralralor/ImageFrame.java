/*
 * Message class holding a zbbk header, a zbagf value, two zbiy values and a bit field, plus a
 * cached initialization byte. One default instance is registered with zbuk at class load. zbb
 * reports and updates the cached byte, supplies the field table to zbuk.zbA, and creates instances
 * or a ResultBuilder.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbagf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbbk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbiy;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;
import unnamed.TextHashUtils;

public final class ImageFrame extends zbuk implements zbvy {
  private static final ImageFrame DEFAULT_INSTANCE;
  private int bitField;

  private zbbk header_;

  private zbagf pixels_;

  private zbiy footer_;

  private zbiy payload_;

  /**
   * Holds 2 until an unmatched zbb request overwrites it with 0 or 1. Case 0 returns the current
   * value.
   */
  private byte memoizedIsInitialized = 2;

  public ImageFrame() {
  }

  @Override
  public final Object zbb(int method, Object arg0, Object arg1) {
    switch (method - 1) {
      case 0:
        return memoizedIsInitialized;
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
        return new ImageFrame();
      case 4:
        // Casting null to TextHashUtils selects that ResultBuilder constructor overload at compile
        // time.
        return new ResultBuilder((TextHashUtils) null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        // A null arg0 stores 0 and any other value stores 1. Request 2 lands here because there is
        // no case 1.
        memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
        return null;
    }
  }

  static {
    ImageFrame defaultInstance = new ImageFrame();
    DEFAULT_INSTANCE = defaultInstance;
    zbuk.zbD(ImageFrame.class, defaultInstance);
  }

  public static ImageFrame getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
