/*
 * Final class that declares no fields or methods.
 */
package zindex;

public final class ZIndexHelper {
}
