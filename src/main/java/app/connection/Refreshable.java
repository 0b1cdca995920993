/*
 * Single-method contract letting callers ask an object to refresh itself.
 */
package app.connection;

public interface Refreshable {
    void refresh();
}
