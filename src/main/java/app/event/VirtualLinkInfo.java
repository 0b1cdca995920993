/*
 * Encodes a link operation as a two-field protobuf-lite message: an enum operation type in field 1
 * and an embedded UserProfile in field 2. dynamicMethod answers the runtime's requests for
 * instances, builders, visitor-based combining and the parser, and decodes bytes tag by tag,
 * merging a second profile into the one already read. getSerializedSize and writeTo encode the
 * same two fields under matching conditions. A frozen default instance built in the static block
 * seeds the builder and the lazily created parser.
 */
package app.event;

import java.io.IOException;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

public final class VirtualLinkInfo
        extends GeneratedMessageLite<VirtualLinkInfo, VirtualLinkInfo.VirtualLinkInfoBuilder>
        implements MessageLiteOrBuilder {
    public static final VirtualLinkInfo DEFAULT_INSTANCE;
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<VirtualLinkInfo> PARSER;
    /**
     * Field 2; null means absent, and only then is it left out of size and output.
     */
    public UserProfile linkInfo;
    /**
     * Field 1, kept as the raw enum number; it is left out of the encoding when it equals the
     * number of VIRTUAL_LINK_CREATE.
     */
    public int type;

    static {
        VirtualLinkInfo defaultInstance = new VirtualLinkInfo();
        DEFAULT_INSTANCE = defaultInstance;
        // Frozen before any other code can reach it, since builders and the parser share this one
        // instance.
        defaultInstance.makeImmutable();
    }

    public static final class VirtualLinkInfoBuilder
            extends GeneratedMessageLite.Builder<VirtualLinkInfo, VirtualLinkInfo.VirtualLinkInfoBuilder>
            implements MessageLiteOrBuilder {
        public VirtualLinkInfoBuilder() {
            // Seeds the builder with the shared default; it adds no accessors of its own.
            super(VirtualLinkInfo.DEFAULT_INSTANCE);
        }

    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new VirtualLinkInfo();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // No list or map fields here, so there is nothing to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new VirtualLinkInfoBuilder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                VirtualLinkInfo other = (VirtualLinkInfo) arg1;
                // The has-flags mark a side as set when type is non-zero; the visitor combines the
                // two messages from them.
                this.type = visitor.visitInt(this.type != 0, this.type, other.type != 0, other.type);
                this.linkInfo = visitor.visitMessage(this.linkInfo, other.linkInfo);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                // Reads tags until the end of input or an end-group tag.
                boolean done = false;
                while (!done) {
                    try {
                        // Tag 8 is field 1 as a varint (1*8+0) and tag 18 is field 2
                        // length-delimited (2*8+2); 0 means the input is exhausted.
                        int tag = ((CodedInputStream) arg0).readTag();
                        if (tag == 0) {
                            // end of input
                            done = true;
                        } else if (tag == 8) {
                            this.type = ((CodedInputStream) arg0).readEnum();
                        } else if (tag == 18) {
                            // When a profile has already been read, the new one is merged onto it
                            // instead of replacing it: values set in the later copy win and the
                            // rest are kept.
                            UserProfile.UserProfileBuilder builder = null;
                            if (this.linkInfo != null) {
                                builder = (UserProfile.UserProfileBuilder) this.linkInfo.toBuilder();
                            }
                            this.linkInfo = ((CodedInputStream) arg0).readMessage(UserProfile.defaultInstance.getParserForType(), (ExtensionRegistryLite) arg1);
                            if (builder != null) {
                                builder.mergeFrom(this.linkInfo);
                                this.linkInfo = (UserProfile) builder.buildPartial();
                            }
                        } else if (!((CodedInputStream) arg0).skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
                        // Decode errors are rethrown unchecked, carrying the partly filled
                        // message.
                        throw new RuntimeException(localInvalidProtocolBufferException.setUnfinishedMessage(this));
                    } catch (IOException localIOException) {
                        throw new RuntimeException(new InvalidProtocolBufferException(localIOException.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile field means only one parser is ever
                // created, even when threads race.
                if (PARSER == null) {
                    synchronized (VirtualLinkInfo.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks a size not yet computed; once stored, the value is returned without recounting.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Example: a type number of 2 costs computeEnumSize(1, 2) = 1 tag byte + 1 varint byte =
        // 2.
        int size2 = this.type != VirtualLinkOp.VIRTUAL_LINK_CREATE.getNumber() ? 0 + CodedOutputStream.computeEnumSize(1, this.type) : 0;
        if (this.linkInfo != null) {
            UserProfile userProfile = this.linkInfo;
            if (userProfile == null) {
                userProfile = UserProfile.defaultInstance;
            }
            // An embedded message costs its tag, a length varint and its own serialized size.
            size2 += CodedOutputStream.computeMessageSize(2, userProfile);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Same conditions and order as getSerializedSize, so the bytes written match the cached
        // size.
        if (this.type != VirtualLinkOp.VIRTUAL_LINK_CREATE.getNumber()) {
            output.writeEnum(1, this.type);
        }
        if (this.linkInfo != null) {
            UserProfile userProfile = this.linkInfo;
            if (userProfile == null) {
                userProfile = UserProfile.defaultInstance;
            }
            output.writeMessage(2, userProfile);
        }
    }
}
