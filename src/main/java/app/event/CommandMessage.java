package app.event;

/**
 * The long link's command message (a protobuf message of the IM protocol; its generated class is
 * not in the tree): a command type and its content, for example an @-mention (AtMe) with the
 * mentioned users as JSON. Stored with a message as its ChatCommandBean
 * (com.soltarex.chat.datacenter.model.ChatCommandBean: type name and info).
 */
public final class CommandMessage {

    private static final CommandMessage DEFAULT_INSTANCE = new CommandMessage(CommandType.CommandType_Default, "");

    private final CommandType type;
    private final String content;

    private CommandMessage(CommandType type, String content) {
        this.type = type;
        this.content = content;
    }

    public static CommandMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public CommandType getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public Builder toBuilder() {
        return new Builder(type, content);
    }

    public enum CommandType {
        CommandType_Default,
        AtMe
    }

    public static final class Builder {
        private CommandType type;
        private String content;

        Builder(CommandType type, String content) {
            this.type = type;
            this.content = content;
        }

        public Builder setType(CommandType type) {
            this.type = type;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public CommandMessage build() {
            return new CommandMessage(type, content);
        }
    }
}
