package pageevent

/** Posted when the media preview page finishes. */
class PreviewFinishEvent
