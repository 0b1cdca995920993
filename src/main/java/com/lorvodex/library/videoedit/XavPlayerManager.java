/*
 * Keeps a process-wide pool of XavAVPlayer objects in a concurrent queue, reached through a
 * singleton held in a nested holder class. tryCreatePlayer hands out an idle player with a
 * matching flag, or creates and queues a new one, and marks it in use. tryReleasePlayer clears
 * that mark so the player can be handed out again. Players stay queued until they are destroyed by
 * releaseAllPlayer or by the size-capped cleanup.
 */
package com.lorvodex.library.videoedit;

import logging.LogPrinter;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class XavPlayerManager {
    public static final String TAG = "XavPlayerManager";

    private static final int MAX_PLAYER_CACHE_SIZE = 3;

    private XavPlayerManager() {
    }

    /**
     * The holder class creates the single instance when it is initialized, which the JVM does once
     * and thread-safely.
     */
    public static XavPlayerManager getInstance() {
        return XavPlayerManagerInner.instance;
    }

    public static class XavPlayerManagerInner {
        private static final XavPlayerManager instance = new XavPlayerManager();

        private XavPlayerManagerInner() {
        }
    }

    private ConcurrentLinkedQueue<XavAVPlayer> mPlayerQueue = new ConcurrentLinkedQueue<>();

    /**
     * Scans in insertion order and takes the first idle player with an equal flag. The method is
     * synchronized so two callers cannot claim the same idle player between the check and setting
     * mIsUsing. Example: with idle players of flags 0x1 and 0x2 queued, a request for 0x2 reuses
     * the second, while a request for 0x4 queues a third.
     */
    public synchronized XavAVPlayer tryCreatePlayer(int flag) {
        XavAVPlayer resultPlayer = null;
        for (XavAVPlayer player : mPlayerQueue) {
            if (!player.mIsUsing && player.getFlag() == flag) {
                resultPlayer = player;
                LogPrinter.debug(TAG, "tryCreatePlayer: reused player with flag: 0x" + Integer.toHexString(flag));
                break;
            }
        }
        if (resultPlayer == null) {
            resultPlayer = new XavAVPlayer(flag);
            mPlayerQueue.add(resultPlayer);
            LogPrinter.debug(TAG, "Created new player with flag: 0x" + Integer.toHexString(flag));
        } else {
            LogPrinter.debug(TAG, "Reused existing player with flag: 0x" + Integer.toHexString(flag));
        }
        resultPlayer.mIsUsing = true;
        return resultPlayer;
    }

    /**
     * Clean up unused players when the cache size exceeds the limit
     */
    private void cleanupUnusedPlayersIfNeeded() {
        if (mPlayerQueue.size() <= MAX_PLAYER_CACHE_SIZE) {
            LogPrinter.debug(TAG, "cleanupUnusedPlayersIfNeeded: queue size: " + mPlayerQueue.size());
            return;
        }

        // Find unused players and remove them
        Iterator<XavAVPlayer> iterator = mPlayerQueue.iterator();
        int cleanedCount = 0;
        // Stops once the size drops to the cap, and players in use are skipped. Example: with 5
        // players where the first three are idle, only the first two are destroyed and removed.
        while (iterator.hasNext() && mPlayerQueue.size() > MAX_PLAYER_CACHE_SIZE) {
            XavAVPlayer player = iterator.next();
            if (!player.mIsUsing) {
                LogPrinter.debug(TAG, "Cleaning up unused player with flag: 0x" +
                        Integer.toHexString(player.getFlag()) + " (queue size: " + mPlayerQueue.size() + ")");
                player.destroy();
                iterator.remove();
                cleanedCount++;
            }
        }

        if (cleanedCount > 0) {
            LogPrinter.debug(TAG, "Cleaned up " + cleanedCount + " unused player(s), current queue size: " + mPlayerQueue.size());
        }
    }

    /**
     * player must not be null. It stays queued and is not destroyed; it is only made available for
     * reuse.
     */
    public synchronized void tryReleasePlayer(XavAVPlayer player) {
        player.mIsUsing = false;
        LogPrinter.debug(TAG, "tryReleasePlayer: released player with flag: 0x" + Integer.toHexString(player.getFlag()));
    }

    /**
     * Release all players and clear the cache
     */
    public void releaseAllPlayer() {
        // Use poll() to remove and destroy players in one step
        while (!mPlayerQueue.isEmpty()) {
            LogPrinter.debug(TAG, "releaseAllPlayer: queue size: " + mPlayerQueue.size());
            XavAVPlayer player = mPlayerQueue.poll();
            if (player != null) {
                player.destroy();
            }
        }
    }
}
