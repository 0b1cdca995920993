/*
 * Tests a string for acceptance and, separately, for being ignored.
 */
package select.api;

public interface StringPredicate {

    boolean isAccepted(String str);
    boolean isIgnored(String str);
}
