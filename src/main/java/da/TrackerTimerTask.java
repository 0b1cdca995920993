package da;

import app.tracker.EventBuilder;
import kotlin.Unit;
import trackproto.TrackProto;

/**
 * The tracker's timer tasks, picked by index. 4: the heartbeat record UbtTracker schedules every
 * 60 seconds while the app is in the foreground.
 */
public final class TrackerTimerTask implements Runnable {
    public final int kind;

    public TrackerTimerTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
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
