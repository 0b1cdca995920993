/*
 * Declares one no-argument refresh callback for anything that can reload itself.
 */
package app.chat2;

public interface Refreshable {
    void refresh();
}
