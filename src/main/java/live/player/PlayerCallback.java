/*
 * Receives the error, prepared and completion events that the player's listeners relay.
 */
package live.player;

public interface PlayerCallback {
    void onError();

    void onPrepared();

    void onComplete();
}
