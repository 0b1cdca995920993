/*
 * EMPTY is a unique anonymous object, a marker distinct from null and any real value.
 */
package constants;

public final class Holder {

  public static final Object EMPTY = new Object() {
  };
}
