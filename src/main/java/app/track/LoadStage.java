/*
 * Ordered page-load stages; each carries an int code from 0 to 6 that matches its declaration
 * order.
 */
package app.track;

public enum LoadStage {
    Uninitialized(0),
    RouterLoaded(1),
    ContainerLoaded(2),
    EngineLoaded(3),
    FrameLoaded(4),
    ViewLoaded(5),
    FMPLoaded(6);

    LoadStage(int value) {
        this.value = value;
    }

    private final int value;

    public final int getValue() {
        return this.value;
    }
}
