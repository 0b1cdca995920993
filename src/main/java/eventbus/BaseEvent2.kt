package eventbus

/** The base of the events posted on the app's event bus (RxBus). */
abstract class BaseEvent2
