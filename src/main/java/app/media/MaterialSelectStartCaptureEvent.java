package app.media;

/**
 * Posted on the bus (eventbus.RxBus) when the picker's capture cell is tapped; the picker
 * (MaterialSelectFragment) then checks the selection limit and the camera permission and opens the
 * camera.
 */
public final class MaterialSelectStartCaptureEvent {
}
