/*
 * Serializes and parses the pushed message with the protobuf lite runtime. writeTo and
 * getSerializedSize cover the same two string fields and leave out empty ones, and the size is
 * cached after its first computation. dynamicMethod is the single entry the runtime uses to build,
 * parse and merge, starting from the one shared DEFAULT_INSTANCE. Builder setters copy the message
 * before changing it, so that shared default keeps its empty values.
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
 * Wire message of the IM protocol: a chat message the server pushes down, carried in a ChatEnvelope
 * (field 4): its server message id (1) and the message as the JSON of a MessageBean (2), which the
 * long-link receiver (app.chat3.MediaHelper) stores. Default values are not written.
 */
public final class ChatMessage extends GeneratedMessageLite<ChatMessage, ChatMessage.Builder> implements MessageLiteOrBuilder {
   public static final ChatMessage DEFAULT_INSTANCE = new ChatMessage();
   public static volatile DefaultInstanceBasedParser PARSER;
   /**
    * Starts empty, not null, because writeTo, getSerializedSize and the visitor call isEmpty on
    * it.
    */
   public String messageId_ = "";
   public String payload_ = "";

   static {
      DEFAULT_INSTANCE.makeImmutable();
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws IOException {
      if (!this.messageId_.isEmpty()) {
         output.writeString(1, this.messageId_);
      }
      // An empty payload is left off the wire, so a reader gets "" back, not null.
      if (!this.payload_.isEmpty()) {
         output.writeString(2, this.payload_);
      }
   }

   @Override
   public final int getSerializedSize() {
      // -1 means the size has not been computed yet; after the first sum it is kept in
      // memoizedSerializedSize and returned directly.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      }
      size = 0;
      if (!this.messageId_.isEmpty()) {
         size += CodedOutputStream.computeStringSize(1, this.messageId_);
      }
      if (!this.payload_.isEmpty()) {
         // A 200-byte payload takes 203 bytes: 1 tag byte, 2 bytes for the length (200 exceeds the
         // 127 that one varint byte holds) and the 200 bytes.
         size += CodedOutputStream.computeStringSize(2, this.payload_);
      }
      this.memoizedSerializedSize = size;
      return size;
   }

   @Override
   public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case GET_DEFAULT_INSTANCE:
      case IS_INITIALIZED:
         return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
         return null;
      case NEW_BUILDER:
         return new Builder();
      case NEW_MUTABLE_INSTANCE:
         return new ChatMessage();
      case GET_PARSER:
         if (PARSER == null) {
            synchronized(ChatMessage.class) {
               if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
               }
            }
         }
         return PARSER;
      case VISIT:
         Visitor visitor = (Visitor)arg0;
         ChatMessage other = (ChatMessage)arg1;
         // Each string goes to the visitor with a flag that is true when it is non-empty, so a
         // merge or comparison treats "" as unset.
         this.messageId_ = visitor.visitString(!this.messageId_.isEmpty(), this.messageId_, !other.messageId_.isEmpty(), other.messageId_);
         this.payload_ = visitor.visitString(!this.payload_.isEmpty(), this.payload_, !other.payload_.isEmpty(), other.payload_);
         return this;
      case MERGE_FROM_STREAM:
         CodedInputStream input = (CodedInputStream)arg0;
         boolean done = false;
         try {
            while(!done) {
               // Tag 10 is field 1 (1*8 + 2) and tag 18 is field 2 (2*8 + 2), both
               // length-delimited strings; tag 0 means the input has ended.
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 10:
                  // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes that are
                  // not valid UTF-8, and the catch below wraps that error.
                  this.messageId_ = input.readStringRequireUtf8();
                  break;
               case 18:
                  this.payload_ = input.readStringRequireUtf8();
                  break;
               default:
                  // Fields with other numbers are skipped and dropped; skipField returns false on
                  // an end-group tag, which ends this message's read.
                  if (!input.skipField(tag)) {
                     done = true;
                  }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            // dynamicMethod declares no checked exceptions, so errors leave as a RuntimeException
            // that carries the fields read so far.
            throw new RuntimeException(e.setUnfinishedMessage(this));
         } catch (IOException e) {
            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
         }
         return DEFAULT_INSTANCE;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public static Parser<ChatMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   public static final class Builder extends GeneratedMessageLite.Builder<ChatMessage, Builder> implements MessageLiteOrBuilder {
      public Builder() {
         super(DEFAULT_INSTANCE);
      }

      public Builder setMessageId(String value) {
         // copyOnWrite clones the message before the first change, so the shared default instance
         // is never written.
         copyOnWrite();
         this.instance.messageId_ = value;
         return this;
      }

      public Builder setPayload(String value) {
         copyOnWrite();
         this.instance.payload_ = value;
         return this;
      }
   }
}
