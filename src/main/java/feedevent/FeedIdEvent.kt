package feedevent

import event.BaseEvent

/** Asks an open post detail to reload that post (or, with no id, the one it shows) and scroll to its comments. */
class FeedIdEvent(val feedId: String?) : BaseEvent()
