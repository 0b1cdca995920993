/*
 * Message class with zbdy, zbagf and zbjb references, a LineDetail, an int count and a bit field,
 * plus a cached initialization byte. Its field table for zbuk.zbA includes
 * StateValidator.INSTANCE, whose check accepts only 0, 1 and 2. One default instance is registered
 * with zbuk at class load. zbb creates instances or a ResultBuilder, or returns that default.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbagf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbdy;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbjb;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;
import unnamed.BuilderMarker;

public final class LineResult extends zbuk implements zbvy {
  private static final LineResult DEFAULT_INSTANCE;
  private int bitField;

  private zbdy meta;

  /**
   * Starts at 2. Only the default branch of zbb changes it, and only to 0 or 1.
   */
  private byte memoizedIsInitialized = 2;

  private zbagf rawData;

  private zbjb shape_;

  private LineDetail detail_;

  private int lineCount_;

  public LineResult() {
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
            StateValidator.INSTANCE,
            "",
            ""
        };
        String info = "";
        return zbuk.zbA(DEFAULT_INSTANCE, info, objects);
      case 3:
        return new LineResult();
      case 4:
        // The BuilderMarker cast picks which ResultBuilder constructor receives the null.
        return new ResultBuilder((BuilderMarker) null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        // Unmatched requests, request 2 included, store 0 for a null arg0 and 1 otherwise, then
        // return null.
        memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
        return null;
    }
  }

  static {
    LineResult defaultInstance = new LineResult();
    DEFAULT_INSTANCE = defaultInstance;
    zbuk.zbD(LineResult.class, defaultInstance);
  }

  public static LineResult getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
