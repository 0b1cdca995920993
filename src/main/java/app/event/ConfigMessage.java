/*
 * Defines a protobuf-lite message of ten fields: strings, an enum number, a repeated string list,
 * an unsigned 64-bit timestamp, a nested ConvRequest, two booleans and two string-to-string maps.
 * It implements serialization, size computation, merging and stream parsing for them. writeTo and
 * getSerializedSize walk the fields in ascending field number and skip default values, and both
 * must stay in step. dynamicMethod serves the library's requests, including freezing the list and
 * maps and lazily creating the parser. Parsing starts from the shared immutable empty list and
 * maps and copies each one on its first write. The nested entry-defaults classes supply the
 * MapEntryLite that encodes each map entry.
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

public final class ConfigMessage extends GeneratedMessageLite<ConfigMessage, ConfigMessage.MessageBuilder> implements MessageLiteOrBuilder {
   public String name = "";
   /**
    * Holds the raw enum number rather than a ConvType constant, so a number the enum does not
    * define survives a parse and a re-serialize.
    */
   public int convType;
   public String note = "";
   /**
    * Starts as a shared empty list that cannot be modified; parsing swaps in a mutable copy before
    * the first add.
    */
   public Internal.ProtobufList<String> tags = emptyProtobufList();
   /**
    * Written as an unsigned varint, so a negative value takes the full 10 bytes on the wire.
    */
   public long timestamp;
   public MapFieldLite<String, String> labels = MapFieldLite.emptyMapField();
   /**
    * Null means absent; only a non-null payload is written as field 6.
    */
   public ConvRequest payload;
   public boolean forceFlag;
   public MapFieldLite<String, String> extras = MapFieldLite.emptyMapField();
   public boolean debugFlag;
   /**
    * Assigned and frozen in the static block near the end of the class.
    */
   public static final ConfigMessage DEFAULT_INSTANCE;
   public static volatile DefaultInstanceBasedParser PARSER;

   @Override
   public final void writeTo(CodedOutputStream output) throws IOException {
      if (!this.name.isEmpty()) {
         output.writeString(1, this.name);
      }

      // The enum is written only when it differs from the CONV_TYPE_UNKNOWN number, which acts as
      // the default.
      if (this.convType != ConvType.CONV_TYPE_UNKNOWN.getNumber()) {
         output.writeEnum(2, this.convType);
      }

      if (!this.note.isEmpty()) {
         output.writeString(3, this.note);
      }

      // Each element becomes its own field-4 record. There is no emptiness check, so empty strings
      // inside the list are still written.
      for (int i = 0; i < this.tags.size(); ++i) {
         output.writeString(4, (String) this.tags.get(i));
      }

      if (this.timestamp != 0L) {
         output.writeUInt64(5, this.timestamp);
      }

      if (this.payload != null) {
         output.writeMessage(6, this.payload);
      }

      if (this.forceFlag) {
         output.writeBool(7, this.forceFlag);
      }

      for (Map.Entry<String, String> entry : this.labels.entrySet()) {
         // MapEntryLite writes each entry as a length-delimited field-8 record that holds the key
         // and value as a small nested message.
         LabelEntryDefaults.defaultEntry.serializeTo(output, 8, entry.getKey(), entry.getValue());
      }

      for (Map.Entry<String, String> entry : this.extras.entrySet()) {
         ExtraEntryDefaults.defaultEntry.serializeTo(output, 9, entry.getKey(), entry.getValue());
      }

      if (this.debugFlag) {
         output.writeBool(10, this.debugFlag);
      }

   }

   @Override
   public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (!this.name.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, this.name);
         }

         if (this.convType != ConvType.CONV_TYPE_UNKNOWN.getNumber()) {
            size += CodedOutputStream.computeEnumSize(2, this.convType);
         }

         if (!this.note.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, this.note);
         }

         // The list elements are first summed without tags so that the tag bytes can be added
         // once, below.
         int dataSize = 0;

         for (int i = 0; i < this.tags.size(); ++i) {
            dataSize += CodedOutputStream.computeStringSizeNoTag((String) this.tags.get(i));
         }

         size += dataSize;
         // Adds one tag byte per element, because tag 34 (field 4, wire type 2) fits in a single
         // varint byte. For the list "a", "b", "c", dataSize is 3 × 2 = 6, plus 3 tag bytes,
         // giving 9.
         size += 1 * this.tags.size();
         if (this.timestamp != 0L) {
            // For example, a timestamp of 300 needs a two-byte varint plus one tag byte, so 3
            // bytes.
            size += CodedOutputStream.computeUInt64Size(5, this.timestamp);
         }

         if (this.payload != null) {
            size += CodedOutputStream.computeMessageSize(6, this.payload);
         }

         if (this.forceFlag) {
            size += CodedOutputStream.computeBoolSize(7, this.forceFlag);
         }

         for (Map.Entry<String, String> entry : this.labels.entrySet()) {
            size += LabelEntryDefaults.defaultEntry.computeMessageSize(8, entry.getKey(), entry.getValue());
         }

         for (Map.Entry<String, String> entry : this.extras.entrySet()) {
            size += ExtraEntryDefaults.defaultEntry.computeMessageSize(9, entry.getKey(), entry.getValue());
         }

         if (this.debugFlag) {
            size += CodedOutputStream.computeBoolSize(10, this.debugFlag);
         }

         // Cached for later calls, so the fields must not change after the size has been read.
         this.memoizedSerializedSize = size;
         return size;
      }
   }

   @Override
   public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case IS_INITIALIZED:
            return DEFAULT_INSTANCE;
         case MAKE_IMMUTABLE:
            // Freezes the list and both maps so the instance cannot be altered through them after
            // it has been made immutable.
            this.tags.makeImmutable();
            this.labels.makeImmutable();
            this.extras.makeImmutable();
            return null;
         case NEW_BUILDER:
            return new MessageBuilder();
         case NEW_MUTABLE_INSTANCE:
            return new ConfigMessage();
         case GET_PARSER:
            if (PARSER == null) {
               synchronized (ConfigMessage.class) {
                  if (PARSER == null) {
                     PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  }
               }
            }

            return PARSER;
         case VISIT:
            Visitor visitor = (Visitor) arg0;
            ConfigMessage other = (ConfigMessage) arg1;
            this.name = visitor.visitString(!this.name.isEmpty(), this.name, !other.name.isEmpty(), other.name);
            // Scalars reach the visitor with a non-default flag, while lists and maps are handed
            // over whole. For the booleans the value itself serves as the flag, since false is the
            // default.
            this.convType = visitor.visitInt(this.convType != 0, this.convType, other.convType != 0, other.convType);
            this.note = visitor.visitString(!this.note.isEmpty(), this.note, !other.note.isEmpty(), other.note);
            this.tags = visitor.visitList(this.tags, other.tags);
            this.timestamp = visitor.visitLong(this.timestamp != 0L, this.timestamp, other.timestamp != 0L, other.timestamp);
            this.payload = (ConvRequest) visitor.visitMessage(this.payload, other.payload);
            this.forceFlag = visitor.visitBoolean(this.forceFlag, this.forceFlag, other.forceFlag, other.forceFlag);
            this.labels = visitor.visitMap(this.labels, other.labels);
            this.extras = visitor.visitMap(this.extras, other.extras);
            this.debugFlag = visitor.visitBoolean(this.debugFlag, this.debugFlag, other.debugFlag, other.debugFlag);
            GeneratedMessageLite.MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;
            return this;
         case MERGE_FROM_STREAM:
            CodedInputStream input = (CodedInputStream) arg0;
            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
            boolean done = false;

            while (!done) {
               try {
                  // Each tag is field number × 8 + wire type. For example, 16 is field 2 as a
                  // varint, 34 is field 4 length-delimited, 50 is field 6, and 80 is field 10 as a
                  // varint.
                  int tag = input.readTag();
                  switch (tag) {
                     case 0:
                        done = true;
                        continue;
                     case 10:
                        this.name = input.readStringRequireUtf8();
                        continue;
                     case 16:
                        this.convType = input.readEnum();
                        continue;
                     case 26:
                        this.note = input.readStringRequireUtf8();
                        continue;
                     case 34:
                        String s = input.readStringRequireUtf8();
                        // Copy-on-write: the first field-4 element replaces the shared immutable
                        // list with a mutable copy, and later elements append to it in stream
                        // order.
                        if (!this.tags.isModifiable()) {
                           this.tags = mutableCopy(this.tags);
                        }

                        this.tags.add(s);
                        continue;
                     case 40:
                        this.timestamp = input.readUInt64();
                        continue;
                     case 50:
                        // Merge into an already present payload instead of replacing it
                        GeneratedMessageLite.Builder subBuilder = null;
                        if (this.payload != null) {
                           subBuilder = this.payload.toBuilder();
                        }

                        // The new occurrence is parsed on its own and then laid over the builder
                        // from the earlier payload. Fields set only in the first occurrence
                        // therefore survive, and buildPartial skips the initialization check.
                        this.payload = (ConvRequest) input.readMessage(ConvRequest.defaultInstance.getParserForType(), extensionRegistry);
                        if (subBuilder != null) {
                           subBuilder.mergeFrom(this.payload);
                           this.payload = (ConvRequest) subBuilder.buildPartial();
                        }
                        continue;
                     case 56:
                        this.forceFlag = input.readBool();
                        continue;
                     case 66:
                        // The map uses the same copy-on-write step. Each field-8 record adds one
                        // entry, and a repeated key replaces the earlier value.
                        if (!this.labels.isMutable()) {
                           this.labels = this.labels.mutableCopy();
                        }

                        LabelEntryDefaults.defaultEntry.parseInto(this.labels, input, extensionRegistry);
                        continue;
                     case 74:
                        if (!this.extras.isMutable()) {
                           this.extras = this.extras.mutableCopy();
                        }

                        ExtraEntryDefaults.defaultEntry.parseInto(this.extras, input, extensionRegistry);
                        continue;
                     case 80:
                        this.debugFlag = input.readBool();
                        continue;
                     default:
                        // Unknown tags are skipped. An end-group tag makes skipField return false,
                        // which stops parsing.
                        if (!input.skipField(tag)) {
                           done = true;
                        }
                        continue;
                  }
               } catch (InvalidProtocolBufferException e) {
                  // A malformed stream, such as invalid UTF-8 in a string field, carries the
                  // partly parsed message along in the unchecked wrapper.
                  throw new RuntimeException(e.setUnfinishedMessage(this));
               } catch (IOException e) {
                  throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
               }
            }

            // The parsed data is in this instance; the returned default instance is not the
            // result.
            return DEFAULT_INSTANCE;
         default:
            throw new UnsupportedOperationException();
      }
   }

   static {
      // MAKE_IMMUTABLE then freezes the default's list and maps, which are still the shared empty
      // instances at this point.
      DEFAULT_INSTANCE = new ConfigMessage();
      DEFAULT_INSTANCE.makeImmutable();
   }

   // Default entry used to read and write the string map of field 9
   public static final class ExtraEntryDefaults {
      public static final MapEntryLite<String, String> defaultEntry;

      static {
         WireFormat.FieldType type = WireFormat.FieldType.STRING;
         // Key and value are both STRING with an empty default, so an entry missing its key or
         // value on the wire reads back as an empty string.
         defaultEntry = MapEntryLite.newDefaultInstance(type, "", type, "");
      }
   }

   // Default entry used to read and write the string map of field 8
   public static final class LabelEntryDefaults {
      public static final MapEntryLite<String, String> defaultEntry;

      static {
         WireFormat.FieldType type = WireFormat.FieldType.STRING;
         // It is built the same way as the extras entry; only the field number passed by the
         // callers tells the two maps apart.
         defaultEntry = MapEntryLite.newDefaultInstance(type, "", type, "");
      }
   }

   public static final class MessageBuilder extends GeneratedMessageLite.Builder<ConfigMessage, MessageBuilder> implements MessageLiteOrBuilder {
      public MessageBuilder() {
         // The builder is seeded from the default instance, so building without any changes yields
         // a message with every field at its default.
         super(ConfigMessage.DEFAULT_INSTANCE);
      }
   }
}
