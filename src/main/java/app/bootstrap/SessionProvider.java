/*
 * Supplies a session id and a map of string request headers.
 */
package app.bootstrap;

import java.util.HashMap;

public interface SessionProvider {
    HashMap<String, String> getHeaders();

    String getSessionId();
}
