/*
 * Delivers one event to every registered listener as JSON, and forwards it over IPC when it did
 * not arrive that way and this is not the main process. Delivery holds the bridge's lock for its
 * whole run.
 */
package crossplatform;

import android.os.Bundle;

import app.log.AppLogger;
import app.process.CrossPlatformBridge;
import app.threading.ThreadPriority;
import com.lorvodex.rn.bridge.business.CrossPlatformEvent;
import com.lorvodex.rn.bridge.business.HybridEventData;
import kotlin.Unit;
import task.RunnableTask;
import process.ProcessInfo;

import java.util.Iterator;

public final class CrossPlatformEventTask extends RunnableTask {

    public final CrossPlatformEvent event;
    /**
     * True when the event came in over IPC, which stops it being sent out again.
     */
    public final boolean fromIpc;

    public CrossPlatformEventTask(CrossPlatformEvent event, boolean isFromIPC) {
        super("cpEvent", ThreadPriority.NORMAL);
        this.event = event;
        this.fromIpc = isFromIPC;
    }


    @Override
    public final void execute() {
        CrossPlatformEventBridge bridge = CrossPlatformEventBridge.instance;
        CrossPlatformEvent event = this.event;
        boolean fromIpc = this.fromIpc;
        // Taking the same lock as registerListener and unregisterListener prevents the set from
        // changing during the loop below.
        synchronized (bridge) {
            try {
                HybridEventData wrapper = new HybridEventData(event);
                // Serializes the event once, and every listener receives the same string.
                String json = CrossPlatformEventBridge.gson.toJson(wrapper);

                Iterator iterator = CrossPlatformEventBridge.listeners.iterator();
                while (iterator.hasNext()) {
                    ((CrossPlatformListener) iterator.next()).onCrossPlatformEvent(json);
                }

                AppLogger.debug("XhsCPEventBridge", "sendCrossPlatformEvent, broadcast: " + CrossPlatformEventBridge.listeners + ", isFromIPC = " + fromIpc);

                // Events that came from IPC are never re-sent, and the main process never
                // forwards.
                boolean shouldForwardToIpc = !fromIpc
                        && ProcessInfo.Holder.INSTANCE.processType != ProcessInfo.ProcessType.MainProcess;
                if (shouldForwardToIpc) {
                    int code = CrossPlatformBridge.DEFAULT_CODE;
                    Bundle bundle = new Bundle();
                    bundle.putString("eventKey", event.getEventKey());
                    bundle.putString("data", event.getData());
                    Unit unit = Unit.INSTANCE;
                    CrossPlatformBridge.EventSender.sendEvent(bundle, null);
                }
            } catch (Exception e) {
                AppLogger.warn("XhsCPEventBridge", "sendCrossPlatformEvent: " + e);
            }
            Unit result = Unit.INSTANCE;
        }
    }
}
