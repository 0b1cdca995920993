/*
 * Encodes and decodes a four-field protobuf lite message: three UTF-8 strings for sender id,
 * receiver id and text (fields 1 to 3) and an int64 timestamp (field 4). dynamicMethod is the
 * entry point the runtime uses for new instances, builders, the shared parser, visitor-based
 * merging and stream parsing into this instance. writeTo emits only the fields that are non-empty
 * or nonzero, in field-number order, and getSerializedSize mirrors those same checks to compute a
 * byte count cached in memoizedSerializedSize. One frozen default instance and one lazily built
 * parser are shared by all instances.
 */
package app.event;

import java.io.IOException;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

public final class MessageRecord extends GeneratedMessageLite<MessageRecord, MessageRecord.MessageRecordBuilder> implements MessageLiteOrBuilder {
    /**
     * Lazily created in GET_PARSER; volatile so that the double-checked lock publishes it safely.
     */
    public static volatile DefaultInstanceBasedParser parser;
    /**
     * Made immutable in the static block below, before any builder is seeded from it.
     */
    public static final MessageRecord defaultInstance = new MessageRecord();
    public long timestamp_;
    public String senderId_ = "";
    public String receiverId_ = "";
    public String text_ = "";

    static {
        defaultInstance.makeImmutable();
    }

    public static final class MessageRecordBuilder extends Builder<MessageRecord, MessageRecordBuilder> implements MessageLiteOrBuilder {
        public MessageRecordBuilder() {
            super(MessageRecord.defaultInstance);
        }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new MessageRecord();
            case IS_INITIALIZED:
                return defaultInstance;
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case NEW_BUILDER:
                return new MessageRecordBuilder();
            case GET_PARSER:
                DefaultInstanceBasedParser currentParser = parser;
                if (currentParser == null) {
                    // Re-reading under the class lock ensures that only one parser is ever stored
                    // even when threads race.
                    synchronized (MessageRecord.class) {
                        currentParser = parser;
                        if (currentParser == null) {
                            currentParser = new DefaultInstanceBasedParser<>(defaultInstance);
                            parser = currentParser;
                        }
                    }
                }
                return currentParser;
            case MAKE_IMMUTABLE:
                return null;
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                MessageRecord other = (MessageRecord) arg1;
                // The strings report presence as non-empty, so an empty string behaves like an
                // unset field during merging.
                this.senderId_ = visitor.visitString(!this.senderId_.isEmpty(), this.senderId_, !other.senderId_.isEmpty(), other.senderId_);
                this.receiverId_ = visitor.visitString(!this.receiverId_.isEmpty(), this.receiverId_, !other.receiverId_.isEmpty(), other.receiverId_);
                this.text_ = visitor.visitString(!this.text_.isEmpty(), this.text_, !other.text_.isEmpty(), other.text_);
                // The timestamp reports presence as nonzero. Visiting it last does not change the
                // result, because each field is merged independently.
                this.timestamp_ = visitor.visitLong(this.timestamp_ != 0, this.timestamp_, other.timestamp_ != 0, other.timestamp_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                // Read until the end of input or a field that cannot be skipped.
                while (!done) {
                    try {
                        // Tag values are the field number times 8 plus the wire type: 10, 18 and
                        // 26 are fields 1 to 3 as length-delimited strings, 32 is field 4 as a
                        // varint, and 0 ends the input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // A field that appears twice in the stream keeps its last value.
                            this.senderId_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            this.receiverId_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            this.text_ = input.readStringRequireUtf8();
                        } else if (tag == 32) {
                            // readInt64 accepts negative values, which arrive as 10-byte varints.
                            this.timestamp_ = input.readInt64();
                        } else if (!input.skipField(tag)) {
                            // skipField returns false at an end-group tag, and that also stops the
                            // loop.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly parsed message is attached to the exception for the caller.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                // The parsed data is in this instance, not in the returned default.
                return defaultInstance;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if (!this.senderId_.isEmpty()) {
            output.writeString(1, this.senderId_);
        }
        if (!this.receiverId_.isEmpty()) {
            output.writeString(2, this.receiverId_);
        }
        if (!this.text_.isEmpty()) {
            output.writeString(3, this.text_);
        }
        // Zero counts as unset, so a record with a timestamp of 0 carries no field 4 on the wire.
        long timestamp = this.timestamp_;
        if (timestamp != 0) {
            output.writeInt64(4, timestamp);
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed. The cached total is reused even if a field is reassigned
        // afterwards.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int total = 0;
        if (!this.senderId_.isEmpty()) {
            // Example: a senderId_ of "u1" costs a tag byte, a length byte and two data bytes,
            // which is 4.
            total = 0 + CodedOutputStream.computeStringSize(1, this.senderId_);
        }
        if (!this.receiverId_.isEmpty()) {
            total += CodedOutputStream.computeStringSize(2, this.receiverId_);
        }
        if (!this.text_.isEmpty()) {
            // Strings longer than 127 UTF-8 bytes need a two-byte length prefix, which
            // computeStringSize accounts for.
            total += CodedOutputStream.computeStringSize(3, this.text_);
        }
        long timestamp = this.timestamp_;
        if (timestamp != 0) {
            // Example: a timestamp of 1,000,000 fits in a three-byte varint, so it adds 4 bytes
            // with the tag.
            total += CodedOutputStream.computeInt64Size(4, timestamp);
        }
        this.memoizedSerializedSize = total;
        return total;
    }
}
