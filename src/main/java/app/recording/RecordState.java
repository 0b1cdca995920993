package app.recording;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesImpl;

public enum RecordState {
    NONE,
    PREPARING,
    RECORDING,
    FINISHED;

    /**
     * Built once from values(), so the entries keep the declaration order NONE to FINISHED.
     */
    private static final EnumEntries $ENTRIES = new EnumEntriesImpl<>(values());

    public static EnumEntries<RecordState> getEntries() {
        return $ENTRIES;
    }
}
