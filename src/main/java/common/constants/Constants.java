/*
 * Holds one shared BufferPool, built with the value 4 when the class first loads.
 */
package common.constants;

import pool.BufferPool;

public final class Constants {
  public static final BufferPool BUFFER_POOL = new BufferPool(4);
}
