/*
 * Protocol-buffer lite message with an optional header record (field 1) and a oneof event holding
 * either a MessageSendEvent (field 30001) or a CommonDataEvent (field 30002). The eventCase number
 * records which alternative event currently holds, with 0 meaning none. Merging, stream parsing,
 * sizing and writing all branch on that number and cast event to match. The protobuf runtime calls
 * dynamicMethod as the single dispatch point for creation, merging, parsing and parser lookup. The
 * default instance is built and frozen once in the static initializer and backs both the builder
 * and the parser.
 */
package app.event;

import java.io.IOException;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class AppEvent extends GeneratedMessageLite<AppEvent, AppEvent.AppEventBuilder> implements MessageLiteOrBuilder {

    /**
     * Shared frozen empty message, returned for GET_DEFAULT_INSTANCE and used to seed the builder
     * and the parser.
     */
    public static final AppEvent defaultInstance;

    public static Parser<AppEvent> parser() {
        return defaultInstance.getParserForType();
    }

    static {
        defaultInstance = new AppEvent();
        defaultInstance.makeImmutable();
    }

    /**
     * Must stay in step with event, since every cast of event is chosen by this number: 30001
     * means MessageSendEvent, 30002 means CommonDataEvent, 0 means unset.
     */
    public int eventCase = 0;
    public Object event;

    public MessageRecord header;

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new AppEvent();
            case IS_INITIALIZED:
                return defaultInstance;
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                AppEvent other = (AppEvent) arg1;

                // The header is merged field by field through the visitor, independent of the
                // oneof.
                header = visitor.visitMessage(header, other.header);

                // The branch is chosen by the other message's case, so it is the incoming
                // alternative that is visited.
                switch (EventCase.forNumber(other.eventCase)) {
                    case MESSAGESENDEVENT: {
                        // The boolean tells the visitor whether this message already holds the
                        // same alternative, so it can merge into it rather than replace it.
                        event = visitor.visitOneofMessage(eventCase == 30001, event, other.event);
                        break;
                    }
                    case COMMONDATAEVENT: {
                        event = visitor.visitOneofMessage(eventCase == 30002, event, other.event);
                        break;
                    }
                    case PAYLOAD_NOT_SET: {
                        visitor.visitOneofNotSet(eventCase != 0);
                        break;
                    }
                }
                // The case number is copied only when merging, and only if the other message has
                // an event set; otherwise this message keeps its current case.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    if (other.eventCase != 0) {
                        eventCase = other.eventCase;
                    }
                }
                return this;
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new AppEventBuilder();
            case GET_PARSER:
                // Double-checked locking: the volatile field ensures that a parser built by one
                // thread is seen fully constructed by others.
                if (parserInstance == null) {
                    synchronized (AppEvent.class) {
                        if (parserInstance == null) {
                            parserInstance = new DefaultInstanceBasedParser<>(defaultInstance);
                        }
                    }
                }
                return parserInstance;
            case MERGE_FROM_STREAM: {
                CodedInputStream stream = (CodedInputStream) arg0;
                ExtensionRegistryLite extension = (ExtensionRegistryLite) arg1;

                boolean part = false;

                // Reads tags until end of input (tag 0), or until skipField returns false for a
                // tag that ends a group.
                while (!part) {
                    try {
                        int tag = stream.readTag();
                        if (tag == 0)
                            break;

                        switch (tag) {
                            // A tag is the field number shifted left three bits, OR the wire type;
                            // 10 is 1*8+2, field 1 length-delimited.
                            case 10: {
                                MessageRecord.MessageRecordBuilder builder = null;
                                // If a header is already present, the newly read one is merged
                                // onto a builder of the old one, so repeated field-1 entries
                                // combine instead of overwrite.
                                if (this.header != null) {
                                    builder = this.header.toBuilder();
                                }
                                this.header = stream.readMessage(MessageRecord.defaultInstance.getParserForType(), extension);
                                if (builder != null) {
                                    builder.mergeFrom(this.header);
                                    this.header = builder.buildPartial();
                                }
                                break;
                            }
                            // 240010 is 30001*8+2, the length-delimited tag for field 30001.
                            case 240010: {
                                MessageSendEvent.MessageSendEventBuilder builder = null;
                                // Merging happens only when the current case is the same
                                // alternative. If event held a CommonDataEvent, that value is
                                // replaced outright.
                                if (eventCase == 30001) {
                                    builder = ((MessageSendEvent) event).toBuilder();
                                }
                                event = stream.readMessage(MessageSendEvent.defaultInstance.getParserForType(), extension);
                                if (builder != null) {
                                    builder.mergeFrom((MessageSendEvent) event);
                                    event = builder.buildPartial();
                                }
                                eventCase = 30001;
                                break;
                            }
                            // 240018 is 30002*8+2, the length-delimited tag for field 30002.
                            case 240018: {
                                CommonDataEvent.CommonDataEventBuilder builder = null;
                                if (eventCase == 30002) {
                                    builder = ((CommonDataEvent) event).toBuilder();
                                }
                                event = stream.readMessage(CommonDataEvent.defaultInstance.getParserForType(), extension);
                                if (builder != null) {
                                    builder.mergeFrom((CommonDataEvent) event);
                                    event = builder.buildPartial();
                                }
                                eventCase = 30002;
                                break;
                            }
                            default: {
                                // Unknown fields are consumed and discarded, not retained on the
                                // message.
                                if (!stream.skipField(tag)) {
                                    part = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception so the caller can
                        // inspect what was read.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are rewrapped as InvalidProtocolBufferException to
                        // keep a single error type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return defaultInstance;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<AppEvent> parserInstance;

    public static final class AppEventBuilder extends GeneratedMessageLite.Builder<AppEvent, AppEventBuilder> implements MessageLiteOrBuilder {
        public AppEventBuilder() {
            super(AppEvent.defaultInstance);
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks "not yet computed". Once stored, the cached size is returned unchanged on later
        // calls.
        int serialized = memoizedSerializedSize;
        if (serialized != -1) {
            return serialized;
        }

        serialized = 0;
        if (this.header != null) {
            serialized += CodedOutputStream.computeMessageSize(1, header == null ? MessageRecord.defaultInstance : header);
        }

        // Only the active oneof alternative adds to the size, sized under its own field number.
        if (eventCase == 30001) {
            serialized += CodedOutputStream.computeMessageSize(30001, (MessageSendEvent) event);
        }

        if (eventCase == 30002) {
            serialized += CodedOutputStream.computeMessageSize(30002, (CommonDataEvent) event);
        }

        memoizedSerializedSize = serialized;
        return serialized;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in ascending field-number order: header, then whichever event is
        // active.
        if (this.header != null) {
            output.writeMessage(1, header == null ? MessageRecord.defaultInstance : header);
        }

        if (eventCase == 30001) {
            output.writeMessage(30001, (MessageSendEvent) event);
        }
        if (eventCase == 30002) {
            output.writeMessage(30002, (CommonDataEvent) event);
        }
    }

    /**
     * Maps oneof case numbers to named constants; the numbers are the same field numbers that
     * eventCase holds.
     */
    public enum EventCase implements Internal.EnumLite {
        MESSAGESENDEVENT(30001),
        COMMONDATAEVENT(30002),
        PAYLOAD_NOT_SET(0);

        private final int value;

        @Deprecated
        public static EventCase valueOf(int value) {
            return forNumber(value);
        }

        EventCase(int value) {
            this.value = value;
        }

        /**
         * @param value field number of the oneof case
         * @return The enum associated with the given number, or {@code null} if there is none.
         */
        public static EventCase forNumber(int value) {
            switch (value) {
                case 30001:
                    return MESSAGESENDEVENT;
                case 30002:
                    return COMMONDATAEVENT;
                case 0:
                    return PAYLOAD_NOT_SET;
                default:
                    return null;
            }
        }

        @Override
        public int getNumber() {
            return value;
        }
    }
}
