package app.event;

import com.google.protobuf.Internal;

/**
 * Wire numbers of a ChatSignal's type (ChatSignal field 1): the long-link receiver
 * (app.chat3.MediaHelper) handles a revoke request and acks it with the same type.
 */
public enum ChatSignalType implements Internal.EnumLite {
    MESSAGE_REVOKE_REQ(1),
    UNRECOGNIZED(-1);

    private final int value;

    /** Numbers no type has give null. */
    public static ChatSignalType forNumber(int i) {
        return i == 1 ? MESSAGE_REVOKE_REQ : null;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }

    private ChatSignalType(int i) {
        this.value = i;
    }
}
