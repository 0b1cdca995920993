/*
 * Holds one conversation record as a protobuf-lite message and hand-codes its whole wire format.
 * The runtime calls dynamicMethod to create instances, builders and the parser, to combine two
 * messages through a visitor, and to decode bytes from a CodedInputStream; getSerializedSize and
 * writeTo do the encoding. Decoding reads tags in a loop and stores each known field, appending to
 * the member list and the two maps, merging a repeated nested message and skipping unknown fields.
 * Encoding writes fields 1 to 11 in number order, leaving out any field at its default, and the
 * size method must count exactly the bytes writeTo emits.
 */
package app.event;

import java.io.IOException;
import java.util.Map;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.WireFormat;

public final class ConversationInfo
        extends GeneratedMessageLite<ConversationInfo, ConversationInfo.ConversationInfoBuilder>
        implements MessageLiteOrBuilder {
    /**
     * Empty message built once in the static block and frozen there; the builder starts from it
     * and the parser uses it as its prototype.
     */
    public static final ConversationInfo DEFAULT_INSTANCE;
    /**
     * Created on the first GET_PARSER request; volatile so a thread that reads it as non-null also
     * sees a fully built parser.
     */
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<ConversationInfo> PARSER;
    /**
     * Field 6; null means absent, and only then is the field left out of size and output.
     */
    public ConvRequest lastMessage;
    /**
     * Field 3, and status and redPointPolicy (fields 10 and 11), keep the raw enum number from
     * readEnum, so numbers the enum types do not know still survive a decode and re-encode.
     */
    public int conversationType;
    public int redPointPolicy;
    public int status;
    /**
     * Field 7, an unsigned 64-bit varint; zero counts as unset and is not written.
     */
    public long updateTime;
    /**
     * Strings start empty and empty is treated as unset, so an explicitly empty value is never
     * written and decodes back as the default.
     */
    public String avatarUrl = "";
    public String conversationId = "";
    /**
     * Field 8; starts as the shared immutable empty map and is copied to a mutable map before the
     * first decoded entry goes in.
     */
    public MapFieldLite<String, String> extras = MapFieldLite.emptyMapField();
    public MapFieldLite<String, String> labels = MapFieldLite.emptyMapField();
    /**
     * Field 5; every element is written with its own tag rather than packed into one
     * length-delimited block.
     */
    public Internal.ProtobufList<String> memberIds = GeneratedMessageLite.emptyProtobufList();
    public String name = "";

    static {
        ConversationInfo defaultInstance = new ConversationInfo();
        DEFAULT_INSTANCE = defaultInstance;
        // Frozen before any other code can reach it, so the shared instance cannot be changed
        // through its list or maps.
        defaultInstance.makeImmutable();
    }

    public static final class ConversationInfoBuilder
            extends GeneratedMessageLite.Builder<ConversationInfo, ConversationInfo.ConversationInfoBuilder>
            implements MessageLiteOrBuilder {
        /**
         * Seeds the builder with the shared default; it adds no accessors of its own, so values
         * come in through the inherited merge methods.
         */
        public ConversationInfoBuilder() {
            super(ConversationInfo.DEFAULT_INSTANCE);
        }

    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Set by a tag case that ends decoding, then copied into the loop flag and cleared after
        // each tag.
        boolean z = false;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new ConversationInfo();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the repeated and map fields so a published message cannot be altered
                // through them; plain fields need no freezing.
                this.memberIds.makeImmutable();
                this.extras.makeImmutable();
                this.labels.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new ConversationInfoBuilder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ConversationInfo other = (ConversationInfo) arg1;
                // Each visit call gets a has-flag for both sides, true when the value differs from
                // its default (empty string or zero); with the library's merge visitor an empty
                // name here and "x" in other gives "x", while an empty other keeps this value.
                this.conversationId = visitor.visitString(!this.conversationId.isEmpty(), this.conversationId, !other.conversationId.isEmpty(), other.conversationId);
                this.name = visitor.visitString(!this.name.isEmpty(), this.name, !other.name.isEmpty(), other.name);
                this.conversationType = visitor.visitInt(this.conversationType != 0, this.conversationType, other.conversationType != 0, other.conversationType);
                this.avatarUrl = visitor.visitString(!this.avatarUrl.isEmpty(), this.avatarUrl, !other.avatarUrl.isEmpty(), other.avatarUrl);
                // Lists, maps and the nested message are handed over whole, and the visitor
                // decides how the two sides combine.
                this.memberIds = visitor.visitList(this.memberIds, other.memberIds);
                this.lastMessage = visitor.visitMessage(this.lastMessage, other.lastMessage);
                this.updateTime = visitor.visitLong(this.updateTime != 0, this.updateTime, other.updateTime != 0, other.updateTime);
                this.extras = visitor.visitMap(this.extras, other.extras);
                this.labels = visitor.visitMap(this.labels, other.labels);
                this.status = visitor.visitInt(this.status != 0, this.status, other.status != 0, other.status);
                this.redPointPolicy = visitor.visitInt(this.redPointPolicy != 0, this.redPointPolicy, other.redPointPolicy != 0, other.redPointPolicy);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                boolean z6 = false;
                while (!z6) {
                    try {
                        // A tag packs field number and wire type as number*8+type: 10 is field 1
                        // length-delimited, 24 is field 3 varint and 56 is field 7 varint; 0 means
                        // the input is exhausted.
                        int readTag = ((CodedInputStream) arg0).readTag();
                        switch (readTag) {
                            case 0: {
                                // end of input
                                z = true;
                                break;
                            }
                            case 10: {
                                this.conversationId = ((CodedInputStream) arg0).readStringRequireUtf8();
                                break;
                            }
                            case 18: {
                                this.name = ((CodedInputStream) arg0).readStringRequireUtf8();
                                break;
                            }
                            case 24: {
                                this.conversationType = ((CodedInputStream) arg0).readEnum();
                                break;
                            }
                            case 34: {
                                this.avatarUrl = ((CodedInputStream) arg0).readStringRequireUtf8();
                                break;
                            }
                            case 42: {
                                // Tag 42, field 5: each occurrence adds one id, so a list of three
                                // ids arrives as three separately tagged strings.
                                String memberIds2 = ((CodedInputStream) arg0).readStringRequireUtf8();
                                // The list may still be the shared empty list or a frozen one, so
                                // it is copied into a modifiable list before the first add.
                                if (!this.memberIds.isModifiable()) {
                                    this.memberIds = GeneratedMessageLite.mutableCopy(this.memberIds);
                                }
                                this.memberIds.add(memberIds2);
                                break;
                            }
                            case 50: {
                                // When field 6 has already been read, the new copy is merged onto
                                // the old one instead of replacing it: values set in the later
                                // copy win and the rest are kept.
                                ConvRequest.ConvRequestBuilder builder = null;
                                if (this.lastMessage != null) {
                                    builder = (ConvRequest.ConvRequestBuilder) this.lastMessage.toBuilder();
                                }
                                this.lastMessage = ((CodedInputStream) arg0).readMessage(ConvRequest.defaultInstance.getParserForType(), (ExtensionRegistryLite) arg1);
                                if (builder != null) {
                                    builder.mergeFrom(this.lastMessage);
                                    this.lastMessage = (ConvRequest) builder.buildPartial();
                                    break;
                                }
                                break;
                            }
                            case 56: {
                                this.updateTime = ((CodedInputStream) arg0).readUInt64();
                                break;
                            }
                            case 66: {
                                // Same copy-before-write step as the member list; parseInto reads
                                // one key/value entry, and a later entry with an existing key
                                // replaces the earlier value.
                                if (!this.extras.isMutable()) {
                                    this.extras = this.extras.mutableCopy();
                                }
                                ExtrasEntryDefaults.DEFAULT_ENTRY.parseInto(this.extras, (CodedInputStream) arg0, (ExtensionRegistryLite) arg1);
                                break;
                            }
                            case 74: {
                                if (!this.labels.isMutable()) {
                                    this.labels = this.labels.mutableCopy();
                                }
                                LabelsEntryDefaults.DEFAULT_ENTRY.parseInto(this.labels, (CodedInputStream) arg0, (ExtensionRegistryLite) arg1);
                                break;
                            }
                            case 80: {
                                // Tags 80 and 88 are fields 10 and 11, both varints.
                                this.status = ((CodedInputStream) arg0).readEnum();
                                break;
                            }
                            case 88: {
                                this.redPointPolicy = ((CodedInputStream) arg0).readEnum();
                                break;
                            }
                            default: {
                                // Fields not listed here are skipped so the rest of the message
                                // still decodes; skipField returns false on an end-group tag,
                                // which also ends the loop.
                                if (((CodedInputStream) arg0).skipField(readTag)) {
                                    break;
                                } else {
                                    z = true;
                                }
                            }
                        }
                        // Moving the flag into the loop condition and clearing it lets the one
                        // flag serve every tag.
                        z6 = z;
                        z = false;
                    } catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
                        // Decode errors are rethrown unchecked, carrying the partly filled message
                        // so the caller can see what was read before the failure.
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
                // Double-checked locking: only the first caller takes the class lock, and the
                // second check stops two racing threads from both creating a parser.
                if (PARSER == null) {
                    synchronized (ConversationInfo.class) {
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
        int size2;
        // -1 marks a size not yet computed; any other value is the cached result.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Example: conversationId "abc" costs 1 tag byte + 1 length byte + 3 data bytes = 5.
        int size3 = !this.conversationId.isEmpty() ? 0 + CodedOutputStream.computeStringSize(1, this.conversationId) : 0;
        if (!this.name.isEmpty()) {
            size2 = size3 + CodedOutputStream.computeStringSize(2, this.name);
        } else {
            size2 = size3;
        }
        if (this.conversationType != ConvType.CONV_TYPE_UNKNOWN.getNumber()) {
            size2 += CodedOutputStream.computeEnumSize(3, this.conversationType);
        }
        if (!this.avatarUrl.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(4, this.avatarUrl);
        }
        // Example: ids "a" and "bc" give dataSize (1+1)+(1+2) = 5, plus 2 tag bytes, 7 bytes in
        // all; tag 42 always fits in one byte.
        int dataSize = 0;
        for (int i = 0; i < this.memberIds.size(); i++) {
            dataSize += CodedOutputStream.computeStringSizeNoTag(this.memberIds.get(i));
        }
        // one tag byte per repeated string element
        int size4 = size2 + dataSize + (this.memberIds.size() * 1);
        if (this.lastMessage != null) {
            ConvRequest convRequest = this.lastMessage;
            if (convRequest == null) {
                convRequest = ConvRequest.defaultInstance;
            }
            size4 += CodedOutputStream.computeMessageSize(6, convRequest);
        }
        if (this.updateTime != 0) {
            size4 += CodedOutputStream.computeUInt64Size(7, this.updateTime);
        }
        // Each map entry is counted as an embedded message under its field number, holding the key
        // and value; an empty map adds nothing.
        for (Map.Entry<String, String> entry : this.extras.entrySet()) {
            size4 += ExtrasEntryDefaults.DEFAULT_ENTRY.computeMessageSize(8, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry2 : this.labels.entrySet()) {
            size4 += LabelsEntryDefaults.DEFAULT_ENTRY.computeMessageSize(9, entry2.getKey(), entry2.getValue());
        }
        if (this.status != MessageStatus.MESSAGE_STATUS_NORMAL.getNumber()) {
            size4 += CodedOutputStream.computeEnumSize(10, this.status);
        }
        if (this.redPointPolicy != RedPointPolicy.RED_POINT_POLICY_OFF.getNumber()) {
            size4 += CodedOutputStream.computeEnumSize(11, this.redPointPolicy);
        }
        // Nothing in this class resets the cache, so later calls return the size of the fields as
        // they were at the first call.
        this.memoizedSerializedSize = size4;
        return size4;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Each field is written under exactly the condition getSerializedSize uses to count it,
        // and in ascending field number.
        if (!this.conversationId.isEmpty()) {
            output.writeString(1, this.conversationId);
        }
        if (!this.name.isEmpty()) {
            output.writeString(2, this.name);
        }
        if (this.conversationType != ConvType.CONV_TYPE_UNKNOWN.getNumber()) {
            output.writeEnum(3, this.conversationType);
        }
        if (!this.avatarUrl.isEmpty()) {
            output.writeString(4, this.avatarUrl);
        }
        // Field 5 is written once per element, matching the one-tag-per-element count in
        // getSerializedSize.
        for (int i = 0; i < this.memberIds.size(); i++) {
            output.writeString(5, this.memberIds.get(i));
        }
        if (this.lastMessage != null) {
            ConvRequest convRequest = this.lastMessage;
            if (convRequest == null) {
                convRequest = ConvRequest.defaultInstance;
            }
            output.writeMessage(6, convRequest);
        }
        if (this.updateTime != 0) {
            output.writeUInt64(7, this.updateTime);
        }
        // Each entry goes out as a nested message under field 8, and the labels loop below does
        // the same under field 9.
        for (Map.Entry<String, String> entry : this.extras.entrySet()) {
            ExtrasEntryDefaults.DEFAULT_ENTRY.serializeTo(output, 8, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry2 : this.labels.entrySet()) {
            LabelsEntryDefaults.DEFAULT_ENTRY.serializeTo(output, 9, entry2.getKey(), entry2.getValue());
        }
        if (this.status != MessageStatus.MESSAGE_STATUS_NORMAL.getNumber()) {
            output.writeEnum(10, this.status);
        }
        if (this.redPointPolicy != RedPointPolicy.RED_POINT_POLICY_OFF.getNumber()) {
            output.writeEnum(11, this.redPointPolicy);
        }
    }

    // default map entry for the string-to-string map in field 9
    public static final class LabelsEntryDefaults {
        /**
         * Key and value are both strings with empty defaults; parseInto and serializeTo use this
         * entry to read and write each map pair.
         */
        public static final MapEntryLite<String, String> DEFAULT_ENTRY = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    // default map entry for the string-to-string map in field 8
    public static final class ExtrasEntryDefaults {
        /**
         * Same string-to-string layout as the entry above, applied to the map in field 8.
         */
        public static final MapEntryLite<String, String> DEFAULT_ENTRY = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }
}
