/*
 * Maps three message states to the wire numbers 0, 1 and 2 for protobuf lite. forNumber converts
 * numbers back, and internalValueMap hands that lookup to the runtime.
 */
package app.event;

import com.google.protobuf.Internal;

public enum MessageStatus implements Internal.EnumLite {
    MESSAGE_STATUS_NORMAL(0),
    MESSAGE_STATUS_RECALL(1),
    MESSAGE_STATUS_DELETE(2),
    /**
     * Used for numbers the enum does not know. forNumber never yields it, and its getNumber
     * returns -1.
     */
    UNRECOGNIZED(-1);

    public static final int MESSAGE_STATUS_DELETE_VALUE = 2;
    public static final int MESSAGE_STATUS_NORMAL_VALUE = 0;
    public static final int MESSAGE_STATUS_RECALL_VALUE = 1;
    private static final Internal.EnumLiteMap<MessageStatus> internalValueMap = new Internal.EnumLiteMap<MessageStatus>() {
        @Override
        public MessageStatus findValueByNumber(int number) {
            return MessageStatus.forNumber(number);
        }
    };
    private final int value;

    @Deprecated
    public static MessageStatus valueOf(int i) {
        return forNumber(i);
    }

    public static MessageStatus forNumber(int i) {
        if (i == 0) {
            return MESSAGE_STATUS_NORMAL;
        }
        if (i == 1) {
            return MESSAGE_STATUS_RECALL;
        }
        // Numbers other than 0, 1 and 2 return null, and that includes -1, so callers must handle
        // a null result.
        if (i != 2) {
            return null;
        }
        return MESSAGE_STATUS_DELETE;
    }

    public static Internal.EnumLiteMap<MessageStatus> internalGetValueMap() {
        return internalValueMap;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }

    private MessageStatus(int i) {
        this.value = i;
    }
}
