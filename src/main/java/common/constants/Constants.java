package common.constants;

import pool.ObjectPool;

public final class Constants {
  /**
   * Static, so a single pool is shared across the whole process.
   */
  public static final ObjectPool BUFFER_POOL = new ObjectPool(4);
}
