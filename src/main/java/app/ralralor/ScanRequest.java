/*
 * Message class that aggregates other messages from this package, namely ItemList,
 * ThresholdOptions, GroupMessage, Dimensions, ResultList2, FlaggedText and TextOption, plus a
 * boolean flag and a bit field. One default instance is registered with zbuk at class load. zbb
 * passes a nine-entry table to zbuk.zbA and creates instances or an OptionsBuilder.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;
import unnamed.ComposeUiUtils;

public final class ScanRequest extends zbuk implements zbvy {
  private static final ScanRequest DEFAULT_INSTANCE;
  private int bitField;
  private ItemList config_;
  private ThresholdOptions options_;
  private GroupMessage imageInfo_;
  private Dimensions region_;
  private boolean enabled_;
  private ResultList2 metadata_;
  private FlaggedText timing_;
  private TextOption status_;

  /**
   * The constructor assigns nothing, so every message-typed field starts null and enabled_ starts
   * false.
   */
  public ScanRequest() {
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
            "",
            "",
            "",
            "",
            ""
        };
        String info = "";
        return zbuk.zbA(DEFAULT_INSTANCE, info, objects);
      case 3:
        return new ScanRequest();
      case 4:
        // The ComposeUiUtils cast chooses this OptionsBuilder overload, while ResultList2 reaches
        // a different one with an Object cast.
        return new OptionsBuilder((ComposeUiUtils) null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  static {
    ScanRequest defaultInstance = new ScanRequest();
    DEFAULT_INSTANCE = defaultInstance;
    zbuk.zbD(ScanRequest.class, defaultInstance);
  }

  public static ScanRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
