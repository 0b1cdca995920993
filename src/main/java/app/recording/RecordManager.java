package app.recording;

/**
 * Process-wide static state. It starts at NONE with no listener set.
 */
public final class RecordManager {

    public static final RecordManager INSTANCE = new RecordManager();

    public static RecordState state = RecordState.NONE;

    public static RecordCallback listener = null;
}
