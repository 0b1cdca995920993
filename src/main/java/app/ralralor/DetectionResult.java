/*
 * Message class with a held value and kind code, float scores, zbiy, zbhg and zbbq references,
 * several boolean flags and an int index. Unlike the simpler classes here, it tracks
 * initialization in a byte that zbb both reports and updates. A single default instance is created
 * and registered with zbuk at class load. Case 4 of zbb produces a ScanSettings that wraps that
 * default.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbagf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbbq;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbcz;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbhg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbiy;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class DetectionResult extends zbuk implements zbvy {
  private static final DetectionResult DEFAULT_INSTANCE;
  private int bitField;

  private Object value_;
  private int kind_ = 0;

  private float opacity_;

  private zbiy options_;

  private zbhg metadata_;

  private zbbq extension_;

  private float score_;

  private boolean visible_;

  private boolean flagged_;

  private boolean hasBounds_;

  private boolean hidden_;

  private boolean selected_;

  private int index_;

  /**
   * Starts at 2, a value zbb never writes back: the default branch stores only 0 or 1, and case 0
   * returns whatever is held, autoboxed to Byte.
   */
  private byte memoizedIsInitialized = 2;

  private int memoizedSize = -1;

  public DetectionResult() {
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
            zbagf.class,
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            zbcz.class
        };
        String info = "";
        return zbuk.zbA(DEFAULT_INSTANCE, info, objects);
      case 3:
        return new DetectionResult();
      case 4:
        // The no-argument ScanSettings constructor wraps DetectionResult.getDefaultInstance().
        return new ScanSettings();
      case 5:
        return DEFAULT_INSTANCE;
      default:
        // Any unmatched request, request 2 included, records whether arg0 was null: null stores 0
        // and anything else stores 1.
        memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
        return null;
    }
  }

  static {
    DetectionResult defaultInstance = new DetectionResult();
    DEFAULT_INSTANCE = defaultInstance;
    zbuk.zbD(DetectionResult.class, defaultInstance);
  }

  public static DetectionResult getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
