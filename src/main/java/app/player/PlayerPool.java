/*
 * Holds one lazily created, process-wide PlayerPool whose queue of XavAVPlayer instances can be
 * shared across threads without locking.
 */
package app.player;

import com.lorvodex.library.videoedit.XavAVPlayer;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class PlayerPool {
    public static final class SingletonHolder {
        public static final PlayerPool INSTANCE = new PlayerPool();
    }

    public final ConcurrentLinkedQueue<XavAVPlayer> players = new ConcurrentLinkedQueue<>();
}
