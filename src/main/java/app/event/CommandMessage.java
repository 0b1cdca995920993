package app.event;

/**
 * The long link's command message (a protobuf message of the IM protocol; its generated class is
 * not in the tree). Holds the command types that chat commands map to
 * (com.soltarex.chat.datacenter.model.ChatCommandBean).
 */
public final class CommandMessage {

    private CommandMessage() {
    }

    public enum CommandType {
        CommandType_Default,
        AtMe
    }
}
