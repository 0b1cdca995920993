/*
 * Bundles small function bodies chosen by the type code. Types 0, 1, 2 and 9 just return Unit, 3
 * posts a capture-start event on the bus, 6 records a tracking event when a touch goes down and
 * returns false, and 8 builds an ImageView from the Context argument. Any other code throws when
 * invoked, not when constructed.
 */
package app.preview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;


import java.util.HashMap;

import eventbus.RxBus;
import app.media.MaterialSelectStartCaptureEvent;
import kotlin.jvm.functions.Function1;
import red.data.platform.tracker_lite.TrackLite;
import tracker.TrackEvent;
import tracker.Tracker;
import tracker.TrackerFactory;

/* Several small lambdas sharing one class; type selects the body. */
public final class SwitchFunction1 implements Function1 {
    public final int type;

    public SwitchFunction1(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object o) {
        switch (type) {
            case 0:
                return kotlin.Unit.INSTANCE;
            case 1:
                return kotlin.Unit.INSTANCE;
            case 2:
                return kotlin.Unit.INSTANCE;
            case 3:
                // The argument is ignored, and a new event object is posted on each call.
                RxBus.post(new MaterialSelectStartCaptureEvent());
                return kotlin.Unit.INSTANCE;
            case 6:
                {
                    MotionEvent event = (MotionEvent) o;
                    // Only ACTION_DOWN is tracked, so one touch sequence records one event; false
                    // is returned for every action.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Tracker tracker = TrackerFactory.getTracker();
                        HashMap map = new HashMap<>();
                        TrackLite.TrackAction actionType = TrackLite.TrackAction.CLICK;
                        // The event is built and sent while holding the tracker's lock, the same
                        // way the chat-cell click is tracked.
                        synchronized (tracker) {
                            TrackEvent trackEvent = new TrackEvent();
                            trackEvent.source = TrackEvent.TrackSource.NATIVE;
                            trackEvent.pointId = 85439;
                            trackEvent.extra = null;
                            trackEvent.elementName = "chat_text_input_box";
                            trackEvent.action = actionType;
                            trackEvent.params = map;
                            tracker.track(trackEvent);
                        }
                    }
                    return Boolean.FALSE;
                }
            case 8:
                // The argument must be a Context, and each call returns a new view.
                return new ImageView((Context) o);
            case 9:
                return kotlin.Unit.INSTANCE;
            // Kinds 4, 5, 7, 10 and the rest (a view state's idle status, the chat's loading event,
            // the incoming message stream, the OCR module's transform and the map's polyline
            // arguments, written nowhere in these forms) are left out: nothing makes them.
            default:
                // The message carries the unknown code; for example, type 7 gives "SwitchFunction1
                // type 7".
                throw new IllegalArgumentException("SwitchFunction1 type " + type);
        }
    }
}
