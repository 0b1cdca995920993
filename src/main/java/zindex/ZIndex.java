/*
 * Named layer levels, each carrying a float z value from 99 to 2000. ZIndex100 and ZIndexPolyline
 * share the value 100.
 */
package zindex;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ZIndex {
    ZIndex100(100.0f),
    ZIndexPolylineMinus1(99.0f),
    ZIndexPolyline(100.0f),
    ZIndexLow(200.0f),
    ZIndexNormal(500.0f),
    ZIndexMiddle(1000.0f),
    ZIndexHigh(1500.0f),
    ZIndexHighPlus1(1501.0f),
    ZIndexHighest(2000.0f);

    /**
     * Entries follow declaration order, not the order of their values.
     */
    private static final EnumEntries<ZIndex> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final float indexValue;

    ZIndex(float indexValue) {
        this.indexValue = indexValue;
    }

    public static EnumEntries<ZIndex> getEntries() {
        return ENTRIES;
    }

    public final float getIndexValue() {
        return this.indexValue;
    }
}
