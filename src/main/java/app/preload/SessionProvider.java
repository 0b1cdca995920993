/*
 * Supplies the identifier of the current session as a string.
 */
package app.preload;

public interface SessionProvider {
    String getSessionId();
}
