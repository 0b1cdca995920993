/*
 * Maps an off/on choice to the wire numbers 0 and 1 for protobuf lite. forNumber decodes numbers,
 * and internalValueMap passes that lookup to the runtime.
 */
package app.event;

import com.google.protobuf.Internal;

public enum RedPointPolicy implements Internal.EnumLite {
    RED_POINT_POLICY_OFF(0),
    RED_POINT_POLICY_ON(1),
    /**
     * Represents numbers outside 0 and 1. forNumber never returns it, and its getNumber returns
     * -1.
     */
    UNRECOGNIZED(-1);

    public static final int RED_POINT_POLICY_OFF_VALUE = 0;
    public static final int RED_POINT_POLICY_ON_VALUE = 1;
    private static final Internal.EnumLiteMap<RedPointPolicy> internalValueMap = new Internal.EnumLiteMap<RedPointPolicy>() {
        @Override
        public RedPointPolicy findValueByNumber(int number) {
            return RedPointPolicy.forNumber(number);
        }
    };
    private final int value;

    @Deprecated
    public static RedPointPolicy valueOf(int i) {
        return forNumber(i);
    }

    public static RedPointPolicy forNumber(int i) {
        if (i == 0) {
            return RED_POINT_POLICY_OFF;
        }
        // Every number except 0 and 1 gives null, for example 2 or -1.
        if (i != 1) {
            return null;
        }
        return RED_POINT_POLICY_ON;
    }

    public static Internal.EnumLiteMap<RedPointPolicy> internalGetValueMap() {
        return internalValueMap;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }

    private RedPointPolicy(int i) {
        this.value = i;
    }
}
