/*
 * Serializes and parses the acknowledgement with the protobuf lite runtime. writeTo and
 * getSerializedSize walk the same four fields in the same order and both skip fields left at their
 * default, so the size matches the bytes written. The runtime reaches parsing, merging and builder
 * creation through dynamicMethod, and each of these starts from the one shared DEFAULT_INSTANCE.
 * Builders copy the message before their first write, so setters leave that default unchanged.
 */
package app.event;

import java.io.IOException;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Wire message of the IM protocol: the server's acknowledgement of a sent message (ChatEnvelope
 * field 5): the message id it gave it (1), a result code (2), its store id (3) and the server time
 * it was stored at (4). Default values are not written.
 */
public final class ChatAck extends GeneratedMessageLite<ChatAck, ChatAck.Builder> implements MessageLiteOrBuilder {
   public static final ChatAck DEFAULT_INSTANCE = new ChatAck();
   /**
    * Built on the first GET_PARSER request; volatile, so the double-checked lock in dynamicMethod
    * hands other threads a fully built parser.
    */
   public static volatile DefaultInstanceBasedParser PARSER;
   /**
    * Starts empty, not null, because writeTo, getSerializedSize and the visitor call isEmpty on
    * it.
    */
   public String messageId = "";
   public int code;
   public long storeId;
   public long timestamp;

   static {
      // Marks the shared default immutable once, at class load, before any builder or parser
      // starts from it.
      DEFAULT_INSTANCE.makeImmutable();
   }

   public static ChatAck getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   public String getMessageId() {
      return this.messageId;
   }

   public int getCode() {
      return this.code;
   }

   public long getStoreId() {
      return this.storeId;
   }

   public long getTimestamp() {
      return this.timestamp;
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws IOException {
      // A field equal to its default is left off the wire, and a reader that finds it absent gets
      // that same default back.
      if (!this.messageId.isEmpty()) {
         output.writeString(1, this.messageId);
      }
      if (this.code != 0) {
         output.writeInt32(2, this.code);
      }
      if (this.storeId != 0L) {
         output.writeInt64(3, this.storeId);
      }
      if (this.timestamp != 0L) {
         output.writeInt64(4, this.timestamp);
      }
   }

   @Override
   public final int getSerializedSize() {
      // -1 marks the size as not yet computed; once summed, it is kept in memoizedSerializedSize
      // and returned as it is.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      }
      size = 0;
      if (!this.messageId.isEmpty()) {
         // Each size counts the tag as well as the value: a messageId of "abc" takes 1 tag byte, 1
         // length byte and 3 bytes, 5 in all.
         size += CodedOutputStream.computeStringSize(1, this.messageId);
      }
      if (this.code != 0) {
         size += CodedOutputStream.computeInt32Size(2, this.code);
      }
      if (this.storeId != 0L) {
         size += CodedOutputStream.computeInt64Size(3, this.storeId);
      }
      if (this.timestamp != 0L) {
         size += CodedOutputStream.computeInt64Size(4, this.timestamp);
      }
      this.memoizedSerializedSize = size;
      return size;
   }

   @Override
   public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case GET_DEFAULT_INSTANCE:
      // IS_INITIALIZED is answered with a non-null object, which the runtime reads as initialized
      // because the message has no required fields.
      case IS_INITIALIZED:
         return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
         return null;
      case NEW_BUILDER:
         return new Builder();
      case NEW_MUTABLE_INSTANCE:
         return new ChatAck();
      case GET_PARSER:
         if (PARSER == null) {
            synchronized(ChatAck.class) {
               if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
               }
            }
         }
         return PARSER;
      case VISIT:
         Visitor visitor = (Visitor)arg0;
         ChatAck other = (ChatAck)arg1;
         // Each field goes to the visitor with a flag that is true when it holds a non-default
         // value, so merging or comparing treats a default as unset.
         this.messageId = visitor.visitString(!this.messageId.isEmpty(), this.messageId, !other.messageId.isEmpty(), other.messageId);
         this.code = visitor.visitInt(this.code != 0, this.code, other.code != 0, other.code);
         this.storeId = visitor.visitLong(this.storeId != 0L, this.storeId, other.storeId != 0L, other.storeId);
         this.timestamp = visitor.visitLong(this.timestamp != 0L, this.timestamp, other.timestamp != 0L, other.timestamp);
         return this;
      case MERGE_FROM_STREAM:
         CodedInputStream input = (CodedInputStream)arg0;
         boolean done = false;
         while(!done) {
            try {
               // A tag is the field number times 8 plus the wire type: 10 is field 1 as a
               // length-delimited string, and 16, 24 and 32 are fields 2 to 4 as varints. A tag of
               // 0 means the input has ended.
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 10:
                  this.messageId = input.readStringRequireUtf8();
                  break;
               case 16:
                  this.code = input.readInt32();
                  break;
               case 24:
                  this.storeId = input.readInt64();
                  break;
               case 32:
                  this.timestamp = input.readInt64();
                  break;
               default:
                  // Fields with other numbers are skipped and dropped; skipField returns false on
                  // an end-group tag, which ends this message's read.
                  if (!input.skipField(tag)) {
                     done = true;
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               // dynamicMethod declares no checked exceptions, so errors are wrapped in a
               // RuntimeException; setUnfinishedMessage attaches the fields read so far.
               throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
               throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
            }
         }
         return DEFAULT_INSTANCE;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public static Parser<ChatAck> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   public static final class Builder extends GeneratedMessageLite.Builder<ChatAck, Builder> implements MessageLiteOrBuilder {
      public Builder() {
         super(DEFAULT_INSTANCE);
      }

      public Builder setMessageId(String value) {
         // copyOnWrite clones the message before the first change, so the shared default instance
         // is never written.
         copyOnWrite();
         this.instance.messageId = value;
         return this;
      }

      public Builder setStoreId(long value) {
         copyOnWrite();
         this.instance.storeId = value;
         return this;
      }

      public Builder setTimestamp(long value) {
         copyOnWrite();
         this.instance.timestamp = value;
         return this;
      }
   }
}
