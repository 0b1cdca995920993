package da;

import app.tracker.EventBuilder;
import kotlin.Unit;
import trackproto.TrackProto;

/**
 * The tracker's timer tasks, picked by index. 4: the heartbeat record UbtTracker schedules every
 * 60 seconds while the app is in the foreground.
 */
public final class TrackerTimerTask implements Runnable {
    public final int a;

    public TrackerTimerTask(int a) {
        this.a = a;
    }

    @Override
    public final void run() {
        switch (a) {
            case 4: {
                EventBuilder builder = new EventBuilder();
                builder.editPayload(event -> {
                    ((TrackProto.EventInfo.Builder) event).setPageType(TrackProto.PageType.heart_beat);
                    return Unit.INSTANCE;
                });
                builder.send();
                break;
            }
            default:
                break;
        }
    }
}
