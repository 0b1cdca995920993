package app.connection;

/**
 * Told when the server kicks a client's long link out (another sign-in took the session). Written
 * from its caller, LongLinkStatusDispatcher.onKickOut, beside ConnectionListener and LoginListener.
 */
public interface KickOutListener {
    void onKickOut();
}
