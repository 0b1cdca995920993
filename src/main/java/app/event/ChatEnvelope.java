/*
 * Models one envelope message in the protobuf lite wire format: an int field numbered 1 plus a
 * one-of payload, where each field number from 2 through 15 carries a different sub-message type.
 * The payloadCase_ number and the payload_ object are shared state that must agree, because
 * parsing, size computation and writing all cast payload_ to the type that number selects. Parsing
 * goes through the MERGE_FROM_STREAM branch of dynamicMethod, which fills a mutable instance tag
 * by tag. getSerializedSize and writeTo walk the same fields in the same ascending order to emit
 * bytes. The builder changes a private copy and always sets a payload together with its case.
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

/**
 * Keeps the fields in public members; the library reaches creation, merging, stream parsing and
 * parser lookup through dynamicMethod rather than through per-field methods.
 */
public final class ChatEnvelope extends GeneratedMessageLite<ChatEnvelope, ChatEnvelope.ChatEnvelopeBuilder> implements MessageLiteOrBuilder {
    /**
     * Shared empty prototype, created and frozen in the static block; new builders start from it
     * and the lazily made parser is built from it.
     */
    public static final ChatEnvelope DEFAULT_INSTANCE;
    /**
     * Created on the first GET_PARSER request; volatile so that the double-checked locking there
     * publishes a fully built parser to other threads.
     */
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    /**
     * Field 1, read and written as an int32 varint; zero counts as unset, so it is neither written
     * nor counted in the size, and the visitor treats it as absent.
     */
    public int code_;
    /**
     * Field number of the payload now held, 0 for none; it decides which cast is applied to
     * payload_, so it must only be set together with a payload_ of the matching type, e.g. 9 with
     * a ChatMessageProto or 13 with a SendResultPacket.
     */
    public int payloadCase_ = 0;
    /**
     * The one-of value; its runtime type follows payloadCase_, and it is ignored while
     * payloadCase_ is 0.
     */
    public Object payload_;

    /**
     * Names each one-of field number; the numbers equal the field numbers on the wire, which are
     * the tag shifted right by three bits.
     */
    public enum PayloadCase implements Internal.EnumLite {
        CHATAUTH(2),
        CHATAUTHRESP(3),
        CHATMESSAGE(4),
        CHATACK(5),
        CHATLOGOUT(6),
        CHATLOGOUTRESP(7),
        CHATERROR(8),
        CHATSENDMESSAGE(9),
        CHATSIGNAL(10),
        SIGNALACK(11),
        GENERICUPSTREAM(12),
        GENERICUPSTREAMACK(13),
        GENERICDOWNSTREAM(14),
        GENERICDOWNSTREAMACK(15),
        /**
         * Value 0 stands for no payload and is the starting value of payloadCase_.
         */
        ELEMENT_NOT_SET(0);
        
        private final int value;

        private PayloadCase(int value2) {
            this.value = value2;
        }

        /**
         * Alias of forNumber, with the same null result for unknown numbers.
         */
        @Deprecated
        public static PayloadCase valueOf(int value2) {
            return forNumber(value2);
        }

        @Override
        public int getNumber() {
            return this.value;
        }

        /**
         * Returns null rather than throwing for numbers outside 0 and 2 to 15, including 1, which
         * belongs to the code field and not to the one-of.
         */
        public static PayloadCase forNumber(int value2) {
            if (value2 == 0) {
                return ELEMENT_NOT_SET;
            }
            switch (value2) {
                case 2:
                    return CHATAUTH;
                case 3:
                    return CHATAUTHRESP;
                case 4:
                    return CHATMESSAGE;
                case 5:
                    return CHATACK;
                case 6:
                    return CHATLOGOUT;
                case 7:
                    return CHATLOGOUTRESP;
                case 8:
                    return CHATERROR;
                case 9:
                    return CHATSENDMESSAGE;
                case 10:
                    return CHATSIGNAL;
                case 11:
                    return SIGNALACK;
                case 12:
                    return GENERICUPSTREAM;
                case 13:
                    return GENERICUPSTREAMACK;
                case 14:
                    return GENERICDOWNSTREAM;
                case 15:
                    return GENERICDOWNSTREAMACK;
                // Negative numbers and anything above 15 land here too; a switch on a null enum
                // throws NullPointerException, so callers that switch on the result must pass a
                // known number.
                default:
                    return null;
            }
        }
    }

    /**
     * Edits a copy of the message; each setter calls copyOnWrite first so that messages already
     * built from this builder are left unchanged by later calls.
     */
    public static final class ChatEnvelopeBuilder extends GeneratedMessageLite.Builder<ChatEnvelope, ChatEnvelopeBuilder> implements MessageLiteOrBuilder {
        /**
         * Starts from the shared default instance, so a new builder has code 0 and no payload.
         */
        public ChatEnvelopeBuilder() {
            super(ChatEnvelope.DEFAULT_INSTANCE);
        }

        /**
         * NEW_BUILDER in dynamicMethod calls this form with 0; the argument is ignored and the
         * no-argument constructor does the work.
         */
        public ChatEnvelopeBuilder(int unused) {
            this();
        }

        /**
         * Stores the message as payload case 9, replacing whatever payload case was set before;
         * the code field keeps its value.
         */
        public final void setChatSendMessage(ChatMessageProto value) {
            copyOnWrite();
            ChatEnvelope instance = this.instance;
            // The copy is made before this test, so a null argument throws while the fields of the
            // copy are still unchanged.
            if (value == null) {
                throw new NullPointerException();
            }
            instance.payload_ = value;
            instance.payloadCase_ = 9;
        }

        /**
         * Builds the given builder and stores the result as payload case 11, replacing any earlier
         * payload; a null builder throws NullPointerException at the build call.
         */
        public final void setSignalAck(SignalAck.Builder builderForValue) {
            copyOnWrite();
            ChatEnvelope instance = this.instance;
            instance.payload_ = builderForValue.build();
            instance.payloadCase_ = 11;
        }

        /**
         * Sets field 1 to 1, which makes it nonzero and therefore written by writeTo; the payload
         * is untouched.
         */
        public final void setCodeToOne() {
            copyOnWrite();
            ((ChatEnvelope) instance).code_ = 1;
        }
    }

    /**
     * Single entry point through which the library asks for instances, builders, merges, stream
     * parsing and the parser; the two Object arguments change meaning per branch, e.g. visitor and
     * other message for VISIT, input stream and extension registry for MERGE_FROM_STREAM.
     */
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            // Answers with the non-null default instance without inspecting any field.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Returns null because there is nothing to freeze: the message has no repeated or map
            // fields, only an int and a single payload reference.
            case MAKE_IMMUTABLE:
                return null;
            // Fresh mutable instance with code 0 and no payload, which parsing and merging then
            // fill in.
            case NEW_MUTABLE_INSTANCE:
                return new ChatEnvelope();
            case NEW_BUILDER:
                return new ChatEnvelopeBuilder(0);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            // Combines the two messages field by field as the visitor decides; with the merge
            // visitor, values present in other override those held here.
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ChatEnvelope other = (ChatEnvelope) arg1;
                // The presence flags passed to visitInt are simply "is nonzero", so under merging
                // a code of 0 in other leaves this code alone. Example: this 5 and other 0 gives
                // 5, while this 5 and other 1 gives 1.
                int i = this.code_;
                boolean z = i != 0;
                int i2 = other.code_;
                this.code_ = visitor.visitInt(z, i, i2 != 0, i2);
                // Dispatches on other's case; the boolean in each branch tells the visitor whether
                // this message holds the same case, so merging two case-9 payloads combines them,
                // while a different case here is replaced by other's payload.
                switch (PayloadCase.forNumber(other.payloadCase_)) {
                    case CHATAUTH:
                        this.payload_ = visitor.visitOneofMessage(this.payloadCase_ == 2, this.payload_, other.payload_);
                        break;
                    case CHATAUTHRESP:
                        this.payload_ = visitor.visitOneofMessage(this.payloadCase_ == 3, this.payload_, other.payload_);
                        break;
                    case CHATMESSAGE:
                        this.payload_ = visitor.visitOneofMessage(this.payloadCase_ == 4, this.payload_, other.payload_);
                        break;
                    case CHATACK:
                        this.payload_ = visitor.visitOneofMessage(this.payloadCase_ == 5, this.payload_, other.payload_);
                        break;
                    case CHATLOGOUT:
                        this.payload_ = visitor.visitOneofMessage(this.payloadCase_ == 6, this.payload_, other.payload_);
                        break;
                    case CHATLOGOUTRESP:
                        this.payload_ = visitor.visitOneofMessage(this.payloadCase_ == 7, this.payload_, other.payload_);
                        break;
                    case CHATERROR:
                        this.payload_ = visitor.visitOneofMessage(this.payloadCase_ == 8, this.payload_, other.payload_);
                        break;
                    case CHATSENDMESSAGE:
                        this.payload_ = visitor.visitOneofMessage(this.payloadCase_ == 9, this.payload_, other.payload_);
                        break;
                    case CHATSIGNAL:
                        this.payload_ = visitor.visitOneofMessage(this.payloadCase_ == 10, this.payload_, other.payload_);
                        break;
                    case SIGNALACK:
                        this.payload_ = visitor.visitOneofMessage(this.payloadCase_ == 11, this.payload_, other.payload_);
                        break;
                    case GENERICUPSTREAM:
                        this.payload_ = visitor.visitOneofMessage(this.payloadCase_ == 12, this.payload_, other.payload_);
                        break;
                    case GENERICUPSTREAMACK:
                        this.payload_ = visitor.visitOneofMessage(this.payloadCase_ == 13, this.payload_, other.payload_);
                        break;
                    case GENERICDOWNSTREAM:
                        this.payload_ = visitor.visitOneofMessage(this.payloadCase_ == 14, this.payload_, other.payload_);
                        break;
                    case GENERICDOWNSTREAMACK:
                        this.payload_ = visitor.visitOneofMessage(this.payloadCase_ == 15, this.payload_, other.payload_);
                        break;
                    // Other has no payload, so the visitor is only told whether this one has one,
                    // and payload_ is left as it is.
                    case ELEMENT_NOT_SET:
                        visitor.visitOneofNotSet(this.payloadCase_ != 0);
                        break;
                }
                // The case number is copied only for the merge visitor and only when other held a
                // payload, so a merge keeps this case when other is empty and takes other's case
                // otherwise, matching the payload_ chosen above.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE && other.payloadCase_ != 0) {
                    this.payloadCase_ = other.payloadCase_;
                }
                return this;
            // Reads fields in any order until the input ends; the extension registry in arg1 is
            // passed down to each sub-message parser.
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Tag 0 marks the end of the input; unknown fields are skipped until one cannot be.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.code_ = input.readInt32();
                        } else if (tag == 18) {
                            ChatAuth.Builder subBuilder = null;
                            // If the stream repeats the payload case already held, the old value
                            // is turned into a builder first so the new one can be merged into it
                            // below; an earlier payload of a different case is simply dropped when
                            // payload_ is overwritten.
                            if (this.payloadCase_ == 2) {
                                subBuilder = (ChatAuth.Builder) ((ChatAuth) this.payload_).toBuilder();
                            }
                            // payload_ briefly holds only the newly read part; the merge below
                            // then combines old and new, with fields from the stream taking
                            // precedence where both are set.
                            this.payload_ = input.readMessage(ChatAuth.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom((ChatAuth) this.payload_);
                                // buildPartial keeps the merged sub-message even if it is not
                                // fully initialized.
                                this.payload_ = subBuilder.buildPartial();
                            }
                            // The case is set last, once payload_ holds the matching type, so the
                            // pair agrees when the branch completes.
                            this.payloadCase_ = 2;
                        } else if (tag == 26) {
                            ChatAuthResp.Builder subBuilder2 = null;
                            if (this.payloadCase_ == 3) {
                                subBuilder2 = (ChatAuthResp.Builder) ((ChatAuthResp) this.payload_).toBuilder();
                            }
                            this.payload_ = input.readMessage(ChatAuthResp.parser(), extensionRegistry);
                            if (subBuilder2 != null) {
                                subBuilder2.mergeFrom((ChatAuthResp) this.payload_);
                                this.payload_ = subBuilder2.buildPartial();
                            }
                            this.payloadCase_ = 3;
                        } else if (tag == 34) {
                            ChatMessage.Builder subBuilder3 = null;
                            if (this.payloadCase_ == 4) {
                                subBuilder3 = (ChatMessage.Builder) ((ChatMessage) this.payload_).toBuilder();
                            }
                            this.payload_ = input.readMessage(ChatMessage.parser(), extensionRegistry);
                            if (subBuilder3 != null) {
                                subBuilder3.mergeFrom((ChatMessage) this.payload_);
                                this.payload_ = subBuilder3.buildPartial();
                            }
                            this.payloadCase_ = 4;
                        } else if (tag == 42) {
                            ChatAck.Builder subBuilder4 = null;
                            if (this.payloadCase_ == 5) {
                                subBuilder4 = (ChatAck.Builder) ((ChatAck) this.payload_).toBuilder();
                            }
                            this.payload_ = input.readMessage(ChatAck.parser(), extensionRegistry);
                            if (subBuilder4 != null) {
                                subBuilder4.mergeFrom((ChatAck) this.payload_);
                                this.payload_ = subBuilder4.buildPartial();
                            }
                            this.payloadCase_ = 5;
                        } else if (tag == 50) {
                            ChatLogout.Builder subBuilder5 = null;
                            if (this.payloadCase_ == 6) {
                                subBuilder5 = (ChatLogout.Builder) ((ChatLogout) this.payload_).toBuilder();
                            }
                            this.payload_ = input.readMessage(ChatLogout.parser(), extensionRegistry);
                            if (subBuilder5 != null) {
                                subBuilder5.mergeFrom((ChatLogout) this.payload_);
                                this.payload_ = subBuilder5.buildPartial();
                            }
                            this.payloadCase_ = 6;
                        } else if (tag == 58) {
                            ChatLogoutResp.Builder subBuilder6 = null;
                            if (this.payloadCase_ == 7) {
                                subBuilder6 = (ChatLogoutResp.Builder) ((ChatLogoutResp) this.payload_).toBuilder();
                            }
                            this.payload_ = input.readMessage(ChatLogoutResp.parser(), extensionRegistry);
                            if (subBuilder6 != null) {
                                subBuilder6.mergeFrom((ChatLogoutResp) this.payload_);
                                this.payload_ = subBuilder6.buildPartial();
                            }
                            this.payloadCase_ = 7;
                        } else if (tag == 66) {
                            ChatError.Builder subBuilder7 = null;
                            if (this.payloadCase_ == 8) {
                                subBuilder7 = (ChatError.Builder) ((ChatError) this.payload_).toBuilder();
                            }
                            this.payload_ = input.readMessage(ChatError.parser(), extensionRegistry);
                            if (subBuilder7 != null) {
                                subBuilder7.mergeFrom((ChatError) this.payload_);
                                this.payload_ = subBuilder7.buildPartial();
                            }
                            this.payloadCase_ = 8;
                        } else if (tag == 74) {
                            // Worked tag: field 9 gives 9 * 8 + 2 = 74, and this branch reads a
                            // ChatMessageProto, the same type setChatSendMessage stores for case
                            // 9.
                            ChatMessageProto.ChatMessageProtoBuilder subBuilder8 = null;
                            if (this.payloadCase_ == 9) {
                                subBuilder8 = ((ChatMessageProto.ChatMessageProtoBuilder) ((ChatMessageProto) this.payload_).toBuilder());
                            }
                            this.payload_ = input.readMessage(ChatMessageProto.parser(), extensionRegistry);
                            if (subBuilder8 != null) {
                                subBuilder8.mergeFrom((ChatMessageProto) this.payload_);
                                this.payload_ = subBuilder8.buildPartial();
                            }
                            this.payloadCase_ = 9;
                        } else if (tag == 82) {
                            ChatSignal.Builder subBuilder9 = null;
                            if (this.payloadCase_ == 10) {
                                subBuilder9 = (ChatSignal.Builder) ((ChatSignal) this.payload_).toBuilder();
                            }
                            this.payload_ = input.readMessage(ChatSignal.parser(), extensionRegistry);
                            if (subBuilder9 != null) {
                                subBuilder9.mergeFrom((ChatSignal) this.payload_);
                                this.payload_ = subBuilder9.buildPartial();
                            }
                            this.payloadCase_ = 10;
                        } else if (tag == 90) {
                            SignalAck.Builder subBuilder10 = null;
                            if (this.payloadCase_ == 11) {
                                subBuilder10 = (SignalAck.Builder) ((SignalAck) this.payload_).toBuilder();
                            }
                            this.payload_ = input.readMessage(SignalAck.parser(), extensionRegistry);
                            if (subBuilder10 != null) {
                                subBuilder10.mergeFrom((SignalAck) this.payload_);
                                this.payload_ = subBuilder10.buildPartial();
                            }
                            this.payloadCase_ = 11;
                        } else if (tag == 98) {
                            GenericUpstream.Builder subBuilder11 = null;
                            if (this.payloadCase_ == 12) {
                                subBuilder11 = (GenericUpstream.Builder) ((GenericUpstream) this.payload_).toBuilder();
                            }
                            this.payload_ = input.readMessage(GenericUpstream.parser(), extensionRegistry);
                            if (subBuilder11 != null) {
                                subBuilder11.mergeFrom((GenericUpstream) this.payload_);
                                this.payload_ = subBuilder11.buildPartial();
                            }
                            this.payloadCase_ = 12;
                        } else if (tag == 106) {
                            // Case 13 is parsed as a SendResultPacket, and getSerializedSize and
                            // writeTo cast it to the same type.
                            SendResultPacket.Builder subBuilder12 = null;
                            if (this.payloadCase_ == 13) {
                                subBuilder12 = (SendResultPacket.Builder) ((SendResultPacket) this.payload_).toBuilder();
                            }
                            this.payload_ = input.readMessage(SendResultPacket.parser(), extensionRegistry);
                            if (subBuilder12 != null) {
                                subBuilder12.mergeFrom((SendResultPacket) this.payload_);
                                this.payload_ = subBuilder12.buildPartial();
                            }
                            this.payloadCase_ = 13;
                        } else if (tag == 114) {
                            // Case 14 is parsed as an AppEvent; the next branch, tag 122, is field
                            // 15 since 15 * 8 + 2 = 122, the highest tag handled here.
                            AppEvent.AppEventBuilder subBuilder13 = null;
                            if (this.payloadCase_ == 14) {
                                subBuilder13 = ((AppEvent.AppEventBuilder) ((AppEvent) this.payload_).toBuilder());
                            }
                            this.payload_ = input.readMessage(AppEvent.parser(), extensionRegistry);
                            if (subBuilder13 != null) {
                                subBuilder13.mergeFrom((AppEvent) this.payload_);
                                this.payload_ = subBuilder13.buildPartial();
                            }
                            this.payloadCase_ = 14;
                        } else if (tag == 122) {
                            GenericDownstreamAck.Builder subBuilder14 = null;
                            if (this.payloadCase_ == 15) {
                                subBuilder14 = (GenericDownstreamAck.Builder) ((GenericDownstreamAck) this.payload_).toBuilder();
                            }
                            this.payload_ = input.readMessage(GenericDownstreamAck.parser(), extensionRegistry);
                            if (subBuilder14 != null) {
                                subBuilder14.mergeFrom((GenericDownstreamAck) this.payload_);
                                this.payload_ = subBuilder14.buildPartial();
                            }
                            this.payloadCase_ = 15;
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                // The parsed data lives in this instance, which was filled in place; the default
                // instance is what the branch hands back.
                return DEFAULT_INSTANCE;
            // Double-checked locking: the unsynchronized test keeps later calls cheap, and the
            // second test inside the lock stops two threads that both passed the first one from
            // each creating a parser.
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (ChatEnvelope.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Runs once when the class is initialized, freezing the prototype before any builder or
        // parser can use it.
        ChatEnvelope defaultInstance = new ChatEnvelope();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    /**
     * Computes the encoded length once and caches it; -1 in the cache means not yet computed.
     */
    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        // The cached value is returned as is, so it only stays correct while the fields are not
        // changed after the first call.
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        int i = this.code_;
        // Example: code 1 costs 2 bytes, one for tag 8 and one for the varint 1; a negative code
        // takes the ten-byte varint form; code 0 costs nothing.
        if (i != 0) {
            size2 = 0 + CodedOutputStream.computeInt32Size(1, i);
        }
        // At most one of these tests can hold because payloadCase_ is a single number; each adds
        // the tag, a length prefix and the sub-message's own size, using the same cast as the
        // parsing branch for that field.
        if (this.payloadCase_ == 2) {
            size2 += CodedOutputStream.computeMessageSize(2, (ChatAuth) this.payload_);
        }
        if (this.payloadCase_ == 3) {
            size2 += CodedOutputStream.computeMessageSize(3, (ChatAuthResp) this.payload_);
        }
        if (this.payloadCase_ == 4) {
            size2 += CodedOutputStream.computeMessageSize(4, (ChatMessage) this.payload_);
        }
        if (this.payloadCase_ == 5) {
            size2 += CodedOutputStream.computeMessageSize(5, (ChatAck) this.payload_);
        }
        if (this.payloadCase_ == 6) {
            size2 += CodedOutputStream.computeMessageSize(6, (ChatLogout) this.payload_);
        }
        if (this.payloadCase_ == 7) {
            size2 += CodedOutputStream.computeMessageSize(7, (ChatLogoutResp) this.payload_);
        }
        if (this.payloadCase_ == 8) {
            size2 += CodedOutputStream.computeMessageSize(8, (ChatError) this.payload_);
        }
        if (this.payloadCase_ == 9) {
            size2 += CodedOutputStream.computeMessageSize(9, (ChatMessageProto) this.payload_);
        }
        if (this.payloadCase_ == 10) {
            size2 += CodedOutputStream.computeMessageSize(10, (ChatSignal) this.payload_);
        }
        if (this.payloadCase_ == 11) {
            size2 += CodedOutputStream.computeMessageSize(11, (SignalAck) this.payload_);
        }
        if (this.payloadCase_ == 12) {
            size2 += CodedOutputStream.computeMessageSize(12, (GenericUpstream) this.payload_);
        }
        if (this.payloadCase_ == 13) {
            size2 += CodedOutputStream.computeMessageSize(13, (SendResultPacket) this.payload_);
        }
        if (this.payloadCase_ == 14) {
            size2 += CodedOutputStream.computeMessageSize(14, (AppEvent) this.payload_);
        }
        if (this.payloadCase_ == 15) {
            size2 += CodedOutputStream.computeMessageSize(15, (GenericDownstreamAck) this.payload_);
        }
        // Stored only once the sum is complete.
        this.memoizedSerializedSize = size2;
        return size2;
    }

    /**
     * Writes field 1 and then the payload in ascending field order, matching getSerializedSize;
     * enclosing encoders that rely on the computed size need the two to agree byte for byte.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Mirrors the size rule: zero is skipped, so a message with code 0 writes the same bytes
        // as one where the field was never set.
        int i = this.code_;
        if (i != 0) {
            output.writeInt32(1, i);
        }
        // Same single-case test as in getSerializedSize; with payloadCase_ 0, only field 1 is
        // written, or nothing at all.
        if (this.payloadCase_ == 2) {
            output.writeMessage(2, (ChatAuth) this.payload_);
        }
        if (this.payloadCase_ == 3) {
            output.writeMessage(3, (ChatAuthResp) this.payload_);
        }
        if (this.payloadCase_ == 4) {
            output.writeMessage(4, (ChatMessage) this.payload_);
        }
        if (this.payloadCase_ == 5) {
            output.writeMessage(5, (ChatAck) this.payload_);
        }
        if (this.payloadCase_ == 6) {
            output.writeMessage(6, (ChatLogout) this.payload_);
        }
        if (this.payloadCase_ == 7) {
            output.writeMessage(7, (ChatLogoutResp) this.payload_);
        }
        if (this.payloadCase_ == 8) {
            output.writeMessage(8, (ChatError) this.payload_);
        }
        if (this.payloadCase_ == 9) {
            output.writeMessage(9, (ChatMessageProto) this.payload_);
        }
        if (this.payloadCase_ == 10) {
            output.writeMessage(10, (ChatSignal) this.payload_);
        }
        if (this.payloadCase_ == 11) {
            output.writeMessage(11, (SignalAck) this.payload_);
        }
        if (this.payloadCase_ == 12) {
            output.writeMessage(12, (GenericUpstream) this.payload_);
        }
        if (this.payloadCase_ == 13) {
            output.writeMessage(13, (SendResultPacket) this.payload_);
        }
        if (this.payloadCase_ == 14) {
            output.writeMessage(14, (AppEvent) this.payload_);
        }
        if (this.payloadCase_ == 15) {
            output.writeMessage(15, (GenericDownstreamAck) this.payload_);
        }
    }
}
