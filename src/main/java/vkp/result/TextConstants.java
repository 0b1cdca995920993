/*
 * Holds one shared constant, a zbki built from a newline string.
 */
package vkp.result;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbki;

public final class TextConstants {

  @VisibleForTesting
  public static final zbki LINE_SEPARATOR = zbki.zba("\n");
}
