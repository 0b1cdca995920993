/*
 * Immutable location result holding coordinates, an integer accuracy and an error code with
 * message, compared and hashed by value over all five fields. The nested AccuracyLevel grades
 * quality from UNKNOWN (0) to GOOD (3). The constructor takes a bit mask whose set bits replace
 * the accuracy, error code and error message with fixed values.
 */
package app.map2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import unnamed.AppHelpers;
import unnamed.HashStringHelpers;
import unnamed.WindowInsetsHelper;


public final class XYLocation {

    public static enum AccuracyLevel {
        UNKNOWN(0),
        BAD(1),
        MIDDLE(2),
        GOOD(3);

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
        /**
         * Stored grade; getValue returns it as a plain int, as the constructor does for UNKNOWN.
         */
        private final int value;

        AccuracyLevel(int value) {
            this.value = value;
        }

        public static EnumEntries<AccuracyLevel> getEntries() {
            return entries;
        }

        public final int getValue() {
            return value;
        }
    }

    public final double latitude;
    public final double longitude;
    public final int accuracy;
    public final int errorCode;
    public final String errorInfo;

    @Override
    public final String toString() {
        // The builder stops at "errorInfo=" and is handed, with errorInfo and the closing
        // parenthesis, to AppHelpers.appendTwoStrings to finish the text.
        return AppHelpers.appendTwoStrings(new StringBuilder("XYLocation(latitude=").append(this.latitude)
                .append(", longitude=").append(this.longitude).append(", accuracy=").append(this.accuracy)
                .append(", errorCode=").append(this.errorCode).append(", errorInfo="), this.errorInfo, ")");
    }

    @Override
    public final int hashCode() {
        int result = Double.hashCode(this.latitude) * 31;
        int hash = HashStringHelpers.hashDouble(this.longitude, result, 31);
        hash = WindowInsetsHelper.combineIntHashPlain(this.accuracy, hash, 31);
        hash = WindowInsetsHelper.combineIntHashPlain(this.errorCode, hash, 31);
        String info = this.errorInfo;
        // errorInfo is added last with no trailing multiply; null contributes 0, matching equals,
        // where two null messages are equal.
        return hash + (info == null ? 0 : info.hashCode());
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        if (this != obj) {
            if (!(obj instanceof XYLocation)) {
                result = false;
            } else {
                XYLocation xyobj = (XYLocation) obj;
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
                // keeps equals consistent with Double.hashCode.
                if ((Double.compare(this.latitude, xyobj.latitude) != 0)
                        || (Double.compare(this.longitude, xyobj.longitude) != 0)
                        || (this.accuracy != xyobj.accuracy)
                        || (this.errorCode != xyobj.errorCode)) {
                    result = false;
                } else {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.errorInfo, xyobj.errorInfo))
                        result = true;
                    else result = false;
                }
            }

        } else {
            result = true;
        }
        return result;
    }

    public XYLocation(double latitude, double longitude, int errorCode, String errorInfo, int mask) {
        // With bit 4 set the accuracy is AccuracyLevel.UNKNOWN's value, 0; when it is clear the
        // literal 0 is used, so accuracy is 0 for every mask.
        int accuracy = (mask & 4) != 0 ? AccuracyLevel.UNKNOWN.getValue() : 0;
        String info;
        // Example: mask 24 sets bits 8 and 16, so errorCode becomes 0 and errorInfo an empty
        // string whatever was passed; mask 0 keeps both arguments.
        if ((mask & 8) != 0)
            errorCode = 0;
        if ((mask & 16) != 0)
            info = "";
        else
            info = errorInfo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.errorCode = errorCode;
        this.errorInfo = info;
    }
}
