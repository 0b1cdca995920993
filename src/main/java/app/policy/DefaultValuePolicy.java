/*
 * Chooses between no special handling and always returning the default value.
 */
package app.policy;

public enum DefaultValuePolicy {
    NONE,
    ALWAYS_RETURN_DEFAULT_VALUE
}
