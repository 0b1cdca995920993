/*
 * Four mutable boolean switches; enabled and debugMode start true, and the other two start false.
 */
package app.network2;

public final class FeatureFlags {
    public boolean enabled = true;
    public boolean debugMode = true;
    public boolean strictMode = false;
    public boolean ignoreErrors = false;
}
