package publish

/** A post started publishing; the map reloads its campus when it comes back. */
class PublishStartEvent

/** A post was published; the map reloads its campus. */
class PublishDoneEvent
