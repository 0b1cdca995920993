package app.server;

/**
 * Server routing control. AccountUtils.logout calls preloadRouting after the session is cleared;
 * the tree holds no routing table of its own, so there is nothing to reload yet.
 */
public final class ServerCtrl {
    public static void preloadRouting() {
    }
}
