/*
 * Three scan states, PREVIEW, SUCCESS and DONE. getEntries returns them as a list built once from
 * values().
 */
package app.scanner.camera;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScanState {
    PREVIEW, SUCCESS, DONE
    ;

    private final static EnumEntries<ScanState> ENTRIES = EnumEntriesKt.enumEntries(values());

    public final static EnumEntries<ScanState> getEntries() {
        return ENTRIES;
    }
}
