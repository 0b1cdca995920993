/*
 * Reports the bundle type and whether developer support is turned on.
 */
package app.reactnative.monitor;

public interface BundleTypeProvider {
    boolean isDevSupport();

    String getBundleType();
}
