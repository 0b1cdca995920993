/*
 * Holds two fixed integer code lists: codes has 13 entries in no sorted order, and subsetCodes has
 * 4 entries, each of which also appears in codes.
 */
package app.types;

public final class TypeCodes {
    public static final Integer[] codes = new Integer[]{Integer.valueOf(12), Integer.valueOf(38), Integer.valueOf(39), Integer.valueOf(52), Integer.valueOf(53), Integer.valueOf(60), Integer.valueOf(7), Integer.valueOf(94), Integer.valueOf(95), Integer.valueOf(103), Integer.valueOf(100), Integer.valueOf(110), Integer.valueOf(104)};
    public static final Integer[] subsetCodes = new Integer[]{Integer.valueOf(38), Integer.valueOf(52), Integer.valueOf(53), Integer.valueOf(60)};

}
