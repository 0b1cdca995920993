/*
 * A one-argument Kotlin function that drops its argument and returns Unit;
 * ReactBundleStore.saveFontInfo wraps it as its error callback.
 */
package app.zalsavan;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
public final class IgnoreError extends Lambda implements Function1 {
   public static final IgnoreError INSTANCE = new IgnoreError();

   public IgnoreError() {
      super(1);
   }

   @Override
   public final Object invoke(Object obj) {
      return Unit.INSTANCE;
   }
}
