/*
 * Event type with no fields of its own, used as the class key for frame monitor bus subscriptions.
 */
package app.reactnative.monitor;

import event.BaseEvent;

public final class FrameMonitorBase extends BaseEvent {
}
