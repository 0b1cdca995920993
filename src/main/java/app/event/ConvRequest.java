/*
 * Encodes and decodes a two-field protobuf lite message: an int32 type (field 1) and a UTF-8
 * conversation id string (field 2). The protobuf runtime reaches it through dynamicMethod, which
 * creates instances and builders, hands out the shared parser, merges field values through a
 * visitor and parses the wire stream into this instance. writeTo and getSerializedSize produce and
 * measure the encoded bytes. A field holding its default value (zero or the empty string) counts
 * as absent, so it is neither written nor counted. All instances share one frozen default instance
 * and one lazily created parser.
 */
package app.event;

import java.io.IOException;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ConvRequest extends GeneratedMessageLite<ConvRequest, ConvRequest.ConvRequestBuilder> implements MessageLiteOrBuilder {
    /**
     * Created on the first GET_PARSER request; it is volatile so that the double-checked lock
     * below hands other threads a fully built parser.
     */
    public static volatile DefaultInstanceBasedParser parser;
    /**
     * Frozen by the static block; every builder is seeded with it, and the parse and
     * default-instance requests return it.
     */
    public static final ConvRequest defaultInstance = new ConvRequest();
    public int type_;
    public String convId_ = "";

    static {
        defaultInstance.makeImmutable();
    }

    public static final class ConvRequestBuilder extends Builder<ConvRequest, ConvRequestBuilder> implements MessageLiteOrBuilder {
        public ConvRequestBuilder() {
            super(ConvRequest.defaultInstance);
        }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ConvRequest();
            case IS_INITIALIZED:
                return defaultInstance;
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case NEW_BUILDER:
                return new ConvRequestBuilder();
            case GET_PARSER:
                DefaultInstanceBasedParser currentParser = parser;
                if (currentParser == null) {
                    // Checking again under the class lock means that two threads racing past the
                    // first null check still create only one parser.
                    synchronized (ConvRequest.class) {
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
                ConvRequest other = (ConvRequest) arg1;
                // Presence comes from the value itself, since the field has no separate flag: a
                // type of 0 reports as unset to the visitor.
                this.type_ = visitor.visitInt(this.type_ != 0, this.type_, other.type_ != 0, other.type_);
                this.convId_ = visitor.visitString(!this.convId_.isEmpty(), this.convId_, !other.convId_.isEmpty(), other.convId_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                // Read until the end of input or a field that cannot be skipped.
                while (!done) {
                    try {
                        // Each tag is the field number times 8 plus the wire type, so 8 is field 1
                        // as a varint and 18 is field 2 as length-delimited; 0 means the input has
                        // ended.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            // If a field repeats in the stream, each later read overwrites the
                            // earlier one, so the last occurrence wins.
                            this.type_ = input.readInt32();
                        } else if (tag == 18) {
                            // A string that is not valid UTF-8 throws
                            // InvalidProtocolBufferException, which is handled below.
                            this.convId_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached so that the caller can see what
                        // was read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                // The parsed fields live in this instance; the return value does not carry them.
                return defaultInstance;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if (this.type_ != 0) {
            output.writeInt32(1, this.type_);
        }
        if (!this.convId_.isEmpty()) {
            output.writeString(2, this.convId_);
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 means the size has not been computed yet. The cached value stays correct only if the
        // fields do not change after the first call.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int total = 0;
        if (this.type_ != 0) {
            // Example: a type_ of 1 costs one tag byte plus one varint byte, 2 bytes in all. A
            // negative type is sign-extended to a 10-byte varint, which gives 11 bytes.
            total = 0 + CodedOutputStream.computeInt32Size(1, this.type_);
        }
        if (!this.convId_.isEmpty()) {
            // Example: a convId_ of "ab" adds a tag byte, a length byte and two data bytes, which
            // is 4 bytes; with a type_ of 1 the total is 6.
            total += CodedOutputStream.computeStringSize(2, this.convId_);
        }
        this.memoizedSerializedSize = total;
        return total;
    }
}
