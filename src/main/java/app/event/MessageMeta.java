/*
 * Encodes and decodes a three-field protobuf lite message: a bool (field 1), an int32 (field 2)
 * and a UTF-8 string (field 3). The runtime reaches it through dynamicMethod, which creates
 * instances and builders, returns the shared lazily built parser, merges fields through a visitor
 * and parses the wire stream into this instance. writeTo writes only the fields that differ from
 * their defaults (false, 0 and empty), in field-number order, and getSerializedSize computes and
 * caches the matching byte count. The static default instance is frozen at class load and seeds
 * every builder.
 */
package app.event;

import java.io.IOException;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

public final class MessageMeta extends GeneratedMessageLite<MessageMeta, MessageMeta.MessageMetaBuilder> implements MessageLiteOrBuilder {
    /**
     * Built once on first request under the class lock; volatile so that readers outside the lock
     * see a complete object.
     */
    public static volatile DefaultInstanceBasedParser parser;
    public static final MessageMeta defaultInstance = new MessageMeta();
    public boolean enabled_;
    public int count_;
    public String label_ = "";

    static {
        defaultInstance.makeImmutable();
    }

    public static final class MessageMetaBuilder extends Builder<MessageMeta, MessageMetaBuilder> implements MessageLiteOrBuilder {
        public MessageMetaBuilder() {
            super(MessageMeta.defaultInstance);
        }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new MessageMeta();
            case IS_INITIALIZED:
                return defaultInstance;
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case NEW_BUILDER:
                return new MessageMetaBuilder();
            case GET_PARSER:
                DefaultInstanceBasedParser currentParser = parser;
                if (currentParser == null) {
                    // The second null check inside the lock stops two racing threads from each
                    // building a parser.
                    synchronized (MessageMeta.class) {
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
                MessageMeta other = (MessageMeta) arg1;
                // For the bool the value doubles as the presence flag, so false is treated exactly
                // like an absent field.
                this.enabled_ = visitor.visitBoolean(this.enabled_, this.enabled_, other.enabled_, other.enabled_);
                // A count of 0 likewise reports as unset.
                this.count_ = visitor.visitInt(this.count_ != 0, this.count_, other.count_ != 0, other.count_);
                this.label_ = visitor.visitString(!this.label_.isEmpty(), this.label_, !other.label_.isEmpty(), other.label_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                // Read until the end of input or a field that cannot be skipped.
                while (!done) {
                    try {
                        // Tags are the field number times 8 plus the wire type: 8 and 16 are
                        // fields 1 and 2 as varints, 26 is field 3 as length-delimited, and 0 ends
                        // the input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            // readBool treats any nonzero varint as true.
                            this.enabled_ = input.readBool();
                        } else if (tag == 16) {
                            // A repeated tag overwrites the earlier value, so the last occurrence
                            // wins.
                            this.count_ = input.readInt32();
                        } else if (tag == 26) {
                            // Invalid UTF-8 throws InvalidProtocolBufferException, which the
                            // handler below wraps.
                            this.label_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The unfinished message rides along on the exception so that the caller
                        // can inspect the fields parsed so far.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                // The fields were merged into this instance; the returned default does not hold
                // them.
                return defaultInstance;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if (this.enabled_) {
            output.writeBool(1, this.enabled_);
        }
        if (this.count_ != 0) {
            output.writeInt32(2, this.count_);
        }
        if (!this.label_.isEmpty()) {
            output.writeString(3, this.label_);
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks the size as not yet computed. Once cached, it is returned even if a field
        // changes later.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int total = 0;
        boolean enabled = this.enabled_;
        if (enabled) {
            // Example: enabled_ set to true costs a tag byte plus one value byte, which is 2.
            total = 0 + CodedOutputStream.computeBoolSize(1, enabled);
        }
        int count = this.count_;
        if (count != 0) {
            // Example: a count_ of 300 needs a two-byte varint, so it adds 3 bytes.
            total += CodedOutputStream.computeInt32Size(2, count);
        }
        if (!this.label_.isEmpty()) {
            // Example: a label_ of "ok" adds tag, length and two bytes, which is 4, so all three
            // examples together give 9.
            total += CodedOutputStream.computeStringSize(3, this.label_);
        }
        this.memoizedSerializedSize = total;
        return total;
    }
}
