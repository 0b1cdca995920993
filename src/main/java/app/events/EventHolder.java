package app.events;

import app.core.Unit;
import app.rx.subjects.BehaviorSubject;

public final class EventHolder {
    /**
     * A BehaviorSubject replays its latest value to each new subscriber.
     */
    public static final BehaviorSubject<Unit> subject = new BehaviorSubject<>();
    public static int counter;
}
