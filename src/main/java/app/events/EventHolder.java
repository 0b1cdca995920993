/*
 * Holds process-wide static state: a BehaviorSubject that replays its latest Unit to new
 * subscribers, and a counter.
 */
package app.events;

import kotlin.Unit;
import io.reactivex.subjects.BehaviorSubject;

public final class EventHolder {
    public static final BehaviorSubject<Unit> subject = BehaviorSubject.create();
    public static int counter;
}
