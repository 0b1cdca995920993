package network;

import fz.k;

public final class LazyConfigHolder {
  /**
   * Holds ConfigFactory.INSTANCE itself, not the client it builds.
   */
  public static final k CONFIG = new k<>(ConfigFactory.INSTANCE);
}
