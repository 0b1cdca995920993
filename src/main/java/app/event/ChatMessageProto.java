/*
 * Serializes and parses the outgoing chat message with the protobuf lite runtime. writeTo and
 * getSerializedSize go through the seven fields in number order and both skip any field left at
 * its default, so the computed size matches the bytes written. The size is worked out once and
 * cached. The runtime reaches builders, parsing and merging through dynamicMethod, starting from
 * the one shared DEFAULT_INSTANCE. Senders fill a message through the builder from newBuilder,
 * whose setters copy the message before the first change.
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
 * Wire message of the IM protocol: one chat message the client sends (ChatEnvelope field 9): uuid
 * (1), sender id (2), receiver id (3), content type (4), content (5), create time (6) and whether
 * it goes to a group (7). Default values are not written.
 */
public final class ChatMessageProto extends GeneratedMessageLite<ChatMessageProto, ChatMessageProto.ChatMessageProtoBuilder> implements MessageLiteOrBuilder {
   public static final ChatMessageProto DEFAULT_INSTANCE = new ChatMessageProto();
   /**
    * Built on the first GET_PARSER request; volatile, so the double-checked lock in dynamicMethod
    * hands other threads a fully built parser.
    */
   public static volatile DefaultInstanceBasedParser PARSER;
   /**
    * The string fields start empty, not null, because writeTo, getSerializedSize and the visitor
    * call isEmpty on them.
    */
   public String uuid = "";
   public String senderId = "";
   public String receiverId = "";
   /**
    * 0 is the default and is not written, so a contentType of 0 and an absent field read back the
    * same.
    */
   public int contentType;
   public String content = "";
   public long createTime;
   /**
    * Written only when true; false is the default and is left off the wire.
    */
   public boolean groupChat;

   static {
      // Marks the shared default immutable once, at class load, before any builder or parser
      // starts from it.
      DEFAULT_INSTANCE.makeImmutable();
   }

   public static ChatMessageProtoBuilder newBuilder() {
      // The builder starts from the shared default; its first setter copies it before making any
      // change.
      return DEFAULT_INSTANCE.toBuilder();
   }

   public String getUuid() {
      return this.uuid;
   }

   public String getSenderId() {
      return this.senderId;
   }

   public String getReceiverId() {
      return this.receiverId;
   }

   public int getContentType() {
      return this.contentType;
   }

   public String getContent() {
      return this.content;
   }

   public long getCreateTime() {
      return this.createTime;
   }

   public boolean getGroupChat() {
      return this.groupChat;
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws IOException {
      // Fields are written in field-number order, and any field equal to its default ("", 0 or
      // false) is left out.
      if (!this.uuid.isEmpty()) {
         output.writeString(1, this.uuid);
      }
      if (!this.senderId.isEmpty()) {
         output.writeString(2, this.senderId);
      }
      if (!this.receiverId.isEmpty()) {
         output.writeString(3, this.receiverId);
      }
      if (this.contentType != 0) {
         output.writeInt32(4, this.contentType);
      }
      if (!this.content.isEmpty()) {
         output.writeString(5, this.content);
      }
      if (this.createTime != 0L) {
         output.writeInt64(6, this.createTime);
      }
      // A true value goes out as tag 56 (7*8 + 0) followed by a one-byte varint 1.
      if (this.groupChat) {
         output.writeBool(7, this.groupChat);
      }
   }

   @Override
   public final int getSerializedSize() {
      // -1 marks the size as not yet computed; once summed it is stored in memoizedSerializedSize
      // and returned from then on.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      }
      size = 0;
      if (!this.uuid.isEmpty()) {
         size += CodedOutputStream.computeStringSize(1, this.uuid);
      }
      if (!this.senderId.isEmpty()) {
         size += CodedOutputStream.computeStringSize(2, this.senderId);
      }
      if (!this.receiverId.isEmpty()) {
         size += CodedOutputStream.computeStringSize(3, this.receiverId);
      }
      if (this.contentType != 0) {
         size += CodedOutputStream.computeInt32Size(4, this.contentType);
      }
      if (!this.content.isEmpty()) {
         // A content of "hi" adds 4 bytes: tag 42, a length byte of 2, then the 2 bytes.
         size += CodedOutputStream.computeStringSize(5, this.content);
      }
      if (this.createTime != 0L) {
         // int64 is not zigzag-encoded: a createTime of 1 takes 2 bytes with its tag, and a
         // negative value takes 11 (10 varint bytes plus the tag).
         size += CodedOutputStream.computeInt64Size(6, this.createTime);
      }
      if (this.groupChat) {
         // Always 2 bytes here: the tag and a single value byte.
         size += CodedOutputStream.computeBoolSize(7, this.groupChat);
      }
      this.memoizedSerializedSize = size;
      return size;
   }

   @Override
   public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case GET_DEFAULT_INSTANCE:
      case IS_INITIALIZED:
         // IS_INITIALIZED is answered with a non-null object, which the runtime reads as
         // initialized because the message has no required fields.
         return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
         return null;
      case NEW_BUILDER:
         return new ChatMessageProtoBuilder();
      case NEW_MUTABLE_INSTANCE:
         return new ChatMessageProto();
      case GET_PARSER:
         if (PARSER == null) {
            synchronized(ChatMessageProto.class) {
               if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
               }
            }
         }
         return PARSER;
      case VISIT:
         Visitor visitor = (Visitor)arg0;
         ChatMessageProto other = (ChatMessageProto)arg1;
         // Each field goes to the visitor with a flag that is true when it holds a non-default
         // value, so merging or comparing treats a default as unset.
         this.uuid = visitor.visitString(!this.uuid.isEmpty(), this.uuid, !other.uuid.isEmpty(), other.uuid);
         this.senderId = visitor.visitString(!this.senderId.isEmpty(), this.senderId, !other.senderId.isEmpty(), other.senderId);
         this.receiverId = visitor.visitString(!this.receiverId.isEmpty(), this.receiverId, !other.receiverId.isEmpty(), other.receiverId);
         this.contentType = visitor.visitInt(this.contentType != 0, this.contentType, other.contentType != 0, other.contentType);
         this.content = visitor.visitString(!this.content.isEmpty(), this.content, !other.content.isEmpty(), other.content);
         this.createTime = visitor.visitLong(this.createTime != 0L, this.createTime, other.createTime != 0L, other.createTime);
         // groupChat's own value serves as its flag, since false is its default.
         this.groupChat = visitor.visitBoolean(this.groupChat, this.groupChat, other.groupChat, other.groupChat);
         return this;
      case MERGE_FROM_STREAM:
         CodedInputStream input = (CodedInputStream)arg0;
         boolean done = false;
         while(!done) {
            try {
               // A tag is the field number times 8 plus the wire type. Tags 10, 18, 26 and 42 are
               // the length-delimited strings in fields 1, 2, 3 and 5; tags 32, 48 and 56 are the
               // varints in fields 4, 6 and 7. A tag of 0 means the input has ended.
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 10:
                  // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes that are
                  // not valid UTF-8, and the catch below wraps that error.
                  this.uuid = input.readStringRequireUtf8();
                  break;
               case 18:
                  this.senderId = input.readStringRequireUtf8();
                  break;
               case 26:
                  this.receiverId = input.readStringRequireUtf8();
                  break;
               case 32:
                  this.contentType = input.readInt32();
                  break;
               case 42:
                  this.content = input.readStringRequireUtf8();
                  break;
               case 48:
                  this.createTime = input.readInt64();
                  break;
               case 56:
                  // readBool reads a varint and takes any non-zero value as true.
                  this.groupChat = input.readBool();
                  break;
               default:
                  // Unknown fields are skipped and lost; skipField returns false on an end-group
                  // tag, which ends this message's read.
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

   public static Parser<ChatMessageProto> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   public static final class ChatMessageProtoBuilder extends GeneratedMessageLite.Builder<ChatMessageProto, ChatMessageProtoBuilder> implements MessageLiteOrBuilder {
      public ChatMessageProtoBuilder() {
         super(DEFAULT_INSTANCE);
      }

      public ChatMessageProtoBuilder setUuid(String value) {
         // Every setter calls copyOnWrite first, so the shared default instance is never changed
         // and a built message is copied before further edits.
         copyOnWrite();
         this.instance.uuid = value;
         return this;
      }

      public ChatMessageProtoBuilder setSenderId(String value) {
         copyOnWrite();
         this.instance.senderId = value;
         return this;
      }

      public ChatMessageProtoBuilder setReceiverId(String value) {
         copyOnWrite();
         this.instance.receiverId = value;
         return this;
      }

      public ChatMessageProtoBuilder setContentType(int value) {
         copyOnWrite();
         this.instance.contentType = value;
         return this;
      }

      public ChatMessageProtoBuilder setContent(String value) {
         copyOnWrite();
         this.instance.content = value;
         return this;
      }

      public ChatMessageProtoBuilder setCreateTime(long value) {
         copyOnWrite();
         this.instance.createTime = value;
         return this;
      }

      /**
       * Setting false leaves field 7 off the wire, which a reader sees the same as never setting
       * it.
       */
      public ChatMessageProtoBuilder setGroupChat(boolean value) {
         copyOnWrite();
         this.instance.groupChat = value;
         return this;
      }
   }
}
