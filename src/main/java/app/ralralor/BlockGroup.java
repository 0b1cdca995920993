/*
 * Message class holding a bit field and one BlockEntry field, with a single default instance
 * created and registered with zbuk when the class loads. Its zbb method answers numbered requests
 * with an initialization byte, the field table for zbuk.zbA, a fresh instance, a TextOptions
 * object, or the shared default.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class BlockGroup extends zbuk implements zbvy {
  private static final BlockGroup DEFAULT_INSTANCE;
  private int bitField;
  private BlockEntry entries_;

  public BlockGroup() {
  }

  @Override
  public final Object zbb(int method, Object arg0, Object arg1) {
    // Requests are shifted down by one, so request 1 reaches case 0, and request 2 or any number
    // outside 1 to 6 falls to default and gets null.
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
        return new BlockGroup();
      case 4:
        return new TextOptions((Object) null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  static {
    BlockGroup defaultInstance = new BlockGroup();
    DEFAULT_INSTANCE = defaultInstance;
    zbuk.zbD(BlockGroup.class, defaultInstance);
  }

  public static BlockGroup getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
