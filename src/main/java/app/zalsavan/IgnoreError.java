package app.zalsavan;

import function.Function1;

import app.jvminternal.FunctionBase;
import app.lang.Unit;

/**
 * Error callback for saveFontInfo; it drops the throwable without logging anything.
 */
public final class IgnoreError extends FunctionBase implements Function1 {
   public static final IgnoreError INSTANCE = new IgnoreError();

   public IgnoreError() {
      super(1);
   }

   @Override
   public final Object invoke(Object obj) {
      return Unit.INSTANCE;
   }
}
