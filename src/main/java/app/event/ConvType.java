/*
 * Maps three conversation kinds to the wire numbers 0, 1 and 2 for protobuf lite. forNumber turns
 * a number back into a constant, and internalValueMap exposes that same lookup to the runtime.
 */
package app.event;

import com.google.protobuf.Internal;

public enum ConvType implements Internal.EnumLite {
    CONV_TYPE_UNKNOWN(0),
    CONV_TYPE_SINGLE(1),
    CONV_TYPE_GROUP(2),
    /**
     * Stands for numbers outside the known set. forNumber never returns it, and getNumber on it
     * gives -1.
     */
    UNRECOGNIZED(-1);

    public static final int CONV_TYPE_GROUP_VALUE = 2;
    public static final int CONV_TYPE_SINGLE_VALUE = 1;
    public static final int CONV_TYPE_UNKNOWN_VALUE = 0;
    private static final Internal.EnumLiteMap<ConvType> internalValueMap = new Internal.EnumLiteMap<ConvType>() {
        @Override
        public ConvType findValueByNumber(int number) {
            return ConvType.forNumber(number);
        }
    };
    private final int value;

    @Deprecated
    public static ConvType valueOf(int i) {
        return forNumber(i);
    }

    public static ConvType forNumber(int i) {
        if (i == 0) {
            return CONV_TYPE_UNKNOWN;
        }
        if (i == 1) {
            return CONV_TYPE_SINGLE;
        }
        // Any number other than 0, 1 or 2 returns null rather than UNRECOGNIZED, and that includes
        // -1.
        if (i != 2) {
            return null;
        }
        return CONV_TYPE_GROUP;
    }

    public static Internal.EnumLiteMap<ConvType> internalGetValueMap() {
        return internalValueMap;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }

    private ConvType(int i) {
        this.value = i;
    }
}
