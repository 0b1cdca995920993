package albumevent;

/**
 * Posted on the bus when the preview's live photo switch is turned on or off (the switch sits on
 * the item; the event carries nothing).
 */
public final class LivePhotoStatusEvent {
}
