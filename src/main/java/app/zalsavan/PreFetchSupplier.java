/*
 * Returns, as a no-argument Kotlin function, the Boolean A/B flag "andr_rn_res_pre_fetch" read
 * through AbTestHolder's experiment cache, with FALSE as the default value.
 */
package app.zalsavan;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import experiment.ExpCache;

import abtest.AbTestHolder;

public final class PreFetchSupplier extends Lambda implements Function0 {
   public static final PreFetchSupplier INSTANCE = new PreFetchSupplier();

   public PreFetchSupplier() {
      super(0);
   }

   @Override
   public final Object invoke() {
      ExpCache abConfig = AbTestHolder.abConfig;
      Boolean defaultValue = Boolean.FALSE;
      return (Boolean) abConfig.getOrCache("andr_rn_res_pre_fetch", new BooleanTypeToken().getType(), defaultValue);
   }
}
