/*
 * A recording outcome listener: onFinished takes a boolean flag and onCanceled takes none.
 * RecordManager keeps one as its listener.
 */
package app.recording;

public interface RecordCallback {
    void onFinished(boolean isFillSpace);

    void onCanceled();
}
