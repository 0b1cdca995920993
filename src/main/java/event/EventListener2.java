package event;

/**
 * Receives each dispatched event, whose payload has type T.
 */
public interface EventListener2<T> {
    void dispatch(BaseEvent2 event);
}
