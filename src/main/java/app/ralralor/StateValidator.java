/*
 * Shared zbuo check, used in LineResult's field table, whose zba accepts only 0, 1 and 2, so 3 or
 * -1 return false.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuo;

public final class StateValidator implements zbuo {
  public static final StateValidator INSTANCE = new StateValidator();

  @Override
  public final boolean zba(int number) {
    return number == 0 || number == 1 || number == 2;
  }
}
