package event;

/** The base class that the app's event and holder classes extend; it carries no state of its own. */
public class BaseEvent {
}
