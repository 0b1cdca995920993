/*
 * Supplies, as a no-argument Kotlin function, the string set kept under the config key
 * "andr_rn_s0_bundle_config" in the config center held by ConfigHolder, passing an empty
 * LinkedHashSet as the default value.
 */
package app.zalsavan;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import config3.ConfigHolder;
import config3.XYConfigCenterImpl;

public final class BundleConfigSupplier extends Lambda implements Function0 {
   public static final BundleConfigSupplier INSTANCE = new BundleConfigSupplier();

   public BundleConfigSupplier() {
      super(0);
   }

   @Override
   public final Object invoke() {
      XYConfigCenterImpl config = ConfigHolder.instance;
      LinkedHashSet set = new LinkedHashSet<>();
      return (Set) config.getValue("andr_rn_s0_bundle_config", new StringSetTypeToken().getType(), set);
   }
}
