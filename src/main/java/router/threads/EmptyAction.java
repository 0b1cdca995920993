/*
 * Zero-argument Kotlin lambda that does nothing and returns Unit. The static block builds one
 * instance when the class loads and discards it.
 */
package router.threads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyAction extends Lambda implements Function0 {
   public static final int arity = 0;

   static {
      new EmptyAction();
   }

   public EmptyAction() {
      super(0);
   }

   public final Object invoke() {
      return Unit.INSTANCE;
   }
}
