/*
 * Returns the A/B config string "andr_rn_none_s0_bundles_expr_new" read through AbTestHolder's
 * experiment cache, as a no-argument Kotlin function with the empty string as default.
 */
package app.zalsavan;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import abtest.AbTestHolder;

public final class ExprConfigSupplier extends Lambda implements Function0 {
   public static final ExprConfigSupplier INSTANCE = new ExprConfigSupplier();

   public ExprConfigSupplier() {
      super(0);
   }

   @Override
   public final Object invoke() {
      return (String) AbTestHolder.abConfig.getOrCache("andr_rn_none_s0_bundles_expr_new", new StringTypeToken().getType(), "");
   }
}
