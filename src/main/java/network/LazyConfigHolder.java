/*
 * Holds a network configuration built lazily by ConfigFactory on its first access and reused
 * afterwards.
 */
package network;

import kotlin.LazyKt;

import kotlin.Lazy;


public final class LazyConfigHolder {
  public static final Lazy CONFIG = LazyKt.lazy(ConfigFactory.INSTANCE);
}
