/*
 * Message class whose only field is a zbut collection, with TextBlock.class named in its field
 * table. One default instance is created and registered with zbuk at class load. zbb serves
 * numbered requests for an initialization byte, the table, a new instance, an OptionsBuilder, or
 * that default.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ResultList2 extends zbuk implements zbvy {
  private static final ResultList2 DEFAULT_INSTANCE;
  private zbut items_;

  public ResultList2() {
    // Every instance, the default included, gets its collection from zbuk.zby() here, so items_ is
    // never null after construction.
    items_ = zbuk.zby();
  }

  @Override
  public final Object zbb(int method, Object arg0, Object arg1) {
    switch (method - 1) {
      case 0:
        return Byte.valueOf((byte) 1);
      case 2:
        Object[] objects = new Object[] {
            "",
            TextBlock.class
        };
        String info = "";
        return zbuk.zbA(DEFAULT_INSTANCE, info, objects);
      case 3:
        return new ResultList2();
      case 4:
        return new OptionsBuilder((Object) null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  static {
    ResultList2 defaultInstance = new ResultList2();
    DEFAULT_INSTANCE = defaultInstance;
    zbuk.zbD(ResultList2.class, defaultInstance);
  }

  public static ResultList2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
