/*
 * The states of RecordManager's recorder: NONE at the start, PREPARING while the microphone opens,
 * RECORDING once started, and FINISHED when opening fails.
 */
package app.recording;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RecordState {
    NONE,
    PREPARING,
    RECORDING,
    FINISHED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<RecordState> getEntries() {
        return $ENTRIES;
    }
}
