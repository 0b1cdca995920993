/*
 * Callback interface: implementations receive each BaseEvent passed to dispatch.
 */
package event;

public interface EventListener<T> {
    void dispatch(BaseEvent event);
}
