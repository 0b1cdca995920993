/*
 * Holds the listener set and the shared Gson used to send cross-platform events. sendEvent moves
 * each event off the caller's thread as a CrossPlatformEventTask.
 */
package crossplatform;

import com.google.gson.Gson;
import com.lorvodex.rn.bridge.business.CrossPlatformEvent;

import app.log.AppLogger;
import tasks.ThreadManager;

import java.util.LinkedHashSet;

public final class CrossPlatformEventBridge {


    /**
     * Its monitor guards listeners. Registration and CrossPlatformEventTask both synchronize on
     * this instance.
     */
    public static final CrossPlatformEventBridge instance = new CrossPlatformEventBridge();


    public static final Gson gson = new Gson();

    /**
     * Keeps listeners in registration order, and adding the same listener twice has no effect.
     */
    public static final LinkedHashSet<CrossPlatformListener> listeners = new LinkedHashSet<>();

    public static void sendEvent(CrossPlatformEvent event) {
        // Marks the event as local, so the task may forward it to another process.
        ThreadManager.executeIo(new CrossPlatformEventTask(event, false));
    }

    public final synchronized void registerListener(CrossPlatformListener listener) {
        listeners.add(listener);
        AppLogger.debug("XhsCPEventBridge", "registerEvent, broadcast: " + listeners);
    }

    public final synchronized void unregisterListener(CrossPlatformListener listener) {
        listeners.remove(listener);
        AppLogger.debug("XhsCPEventBridge", "unregisterEvent, broadcast: " + listeners);
    }
}
