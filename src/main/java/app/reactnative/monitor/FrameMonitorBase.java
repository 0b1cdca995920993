package app.reactnative.monitor;

import event.BaseEvent2;

/**
 * This event class is what StartFrameMonitorTask subscribes to on EventBus.
 */
public final class FrameMonitorBase extends BaseEvent2 {
}
