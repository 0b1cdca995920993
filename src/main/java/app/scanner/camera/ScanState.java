package app.scanner.camera;

import mz.EnumEntries;
import mz.EnumEntriesList;

public enum ScanState {
    PREVIEW, SUCCESS, DONE
    ;

    /**
     * values() runs once here, and getEntries returns this same list every call.
     */
    private final static EnumEntries<ScanState> ENTRIES = new EnumEntriesList<>(values());

    public final static EnumEntries<ScanState> getEntries() {
        return ENTRIES;
    }
}
