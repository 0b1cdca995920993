/*
 * Maps a create/destroy operation to the wire numbers 0 and 1 for protobuf lite. forNumber decodes
 * numbers, and internalValueMap exposes that lookup to the runtime.
 */
package app.event;

import com.google.protobuf.Internal;

public enum VirtualLinkOp implements Internal.EnumLite {
    VIRTUAL_LINK_CREATE(0),
    VIRTUAL_LINK_DESTROY(1),
    /**
     * Covers numbers outside 0 and 1. forNumber never returns it, and its getNumber gives -1.
     */
    UNRECOGNIZED(-1);

    public static final int VIRTUAL_LINK_CREATE_VALUE = 0;
    public static final int VIRTUAL_LINK_DESTROY_VALUE = 1;
    private static final Internal.EnumLiteMap<VirtualLinkOp> internalValueMap = new Internal.EnumLiteMap<VirtualLinkOp>() {
        @Override
        public VirtualLinkOp findValueByNumber(int number) {
            return VirtualLinkOp.forNumber(number);
        }
    };
    private final int value;

    @Deprecated
    public static VirtualLinkOp valueOf(int i) {
        return forNumber(i);
    }

    public static VirtualLinkOp forNumber(int i) {
        if (i == 0) {
            return VIRTUAL_LINK_CREATE;
        }
        // Any number other than 0 or 1 returns null, -1 included, rather than UNRECOGNIZED.
        if (i != 1) {
            return null;
        }
        return VIRTUAL_LINK_DESTROY;
    }

    public static Internal.EnumLiteMap<VirtualLinkOp> internalGetValueMap() {
        return internalValueMap;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }

    private VirtualLinkOp(int i) {
        this.value = i;
    }
}
