/*
 * Kotlin Function0 with no effect that returns Unit. The static initializer creates one instance
 * and keeps no reference to it.
 */
package router.threads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction extends Lambda implements Function0 {
   public static final int arity = 0;

   static {
      new NoOpAction();
   }

   public NoOpAction() {
      super(0);
   }

   public final Object invoke() {
      return Unit.INSTANCE;
   }
}
