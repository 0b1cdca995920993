package postevent;

/** Posted on the bus (eventbus.RxBus) when the post composer has saved the user's draft. */
public final class DraftSavedEvent {
}
