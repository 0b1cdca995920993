/*
 * Feed-specific event type deriving from BaseEvent, adding no state of its own.
 */
package app.feed3;

import event.BaseEvent;

public final class FeedEvent extends BaseEvent {}
