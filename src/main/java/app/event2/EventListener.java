/*
 * Single-method callback that receives each delivered Event through onEvent.
 */
package app.event2;

import com.lorvodex.android.xhscomm.event.Event;

public interface EventListener {
    void onEvent(Event event);
}
