package app.zalsavan;

import function.Function1;

import app.jvminternal.FunctionBase;
import app.lang.Unit;

/**
 * Success callback for saveFontInfo; it drops the result and does nothing.
 */
public final class IgnoreResult extends FunctionBase implements Function1 {
   public static final IgnoreResult INSTANCE = new IgnoreResult();

   public IgnoreResult() {
      super(1);
   }

   @Override
   public final Object invoke(Object obj) {
      return Unit.INSTANCE;
   }
}
