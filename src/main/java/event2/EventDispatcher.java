package event2;

import android.os.Process;

import com.lorvodex.android.xhscomm.event.Event;

import app.event2.EventListener;

import java.util.HashMap;
import java.util.List;

public final class EventDispatcher {
    /** The app's one dispatcher of data events (the RN bridge's listeners register with it). */
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    public final HashMap listeners = new HashMap();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Only listeners registered under event.type are notified; an unknown type does nothing, and
     * null entries in the list are skipped.
     */
    public final void dispatch(Event event) {
        Process.myPid();
        String type = event.type;
        List typeListeners = (List) listeners.get(type);
        if (typeListeners == null) {
            Process.myPid();
            return;
        }
        // Listeners are notified from the last registered to the first
        for (int index = typeListeners.size(); --index >= 0; ) {
            EventListener listenerItem = (EventListener) typeListeners.get(index);
            if (listenerItem != null) {
                listenerItem.onEvent(event);
            }
        }
    }
}
