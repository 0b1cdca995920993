/*
 * Adapts several single-method callback interfaces to one object, each method passing its argument
 * to a single helper call and returning that result unchanged. The methods share no state, so they
 * can be called in any order.
 */
package app.bridge6;

import android.util.Pair;

import androidx.arch.core.util.Function;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.tencent.gaya.framework.tools.Streams;
import com.tencent.mapsdk.internal.ta_2;

/** @noinspection deprecation*/
public final class FunctionAdapter implements DoubleFunction, androidx.arch.core.util.Function, ShapeAppearanceModel.CornerSizeUnaryOperator, Streams.ReturnCallback, mapping.Mapper {
  @Override
  public final CornerSize apply(CornerSize cornerSize) {
    return MaskableFrameLayout.b(cornerSize);
  }

  @Override
  public final double invoke(double d) {
    return ColorSpaces.a(d);
  }

  /**
   * Casts its argument to SupportSQLiteDatabase, so an argument of any other type throws
   * ClassCastException; the result is that database's file path.
   */
  @Override
  public final Object apply(Object databaseConfiguration) {
    return ((SupportSQLiteDatabase) databaseConfiguration).getPath();
  }

  @Override
  public final Object callback(Object pair) {
    return ta_2.m((Pair) pair);
  }
}
