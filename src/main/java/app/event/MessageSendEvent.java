/*
 * Reading, writing and building a message-send event all reduce to no-ops around the one frozen
 * defaultInstance, because the event carries no fields. The parser is made lazily on the first
 * request and reused after that.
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
 * Wire message of the IM protocol: the message-send event, carried in an AppEvent. No code of the
 * app reads or sets its fields, so it holds none; the fields it comes with are skipped when it is
 * read.
 */
public final class MessageSendEvent extends GeneratedMessageLite<MessageSendEvent, MessageSendEvent.MessageSendEventBuilder> implements MessageLiteOrBuilder {
   public static final MessageSendEvent defaultInstance = new MessageSendEvent();
   public static volatile DefaultInstanceBasedParser PARSER;

   static {
      // Makes the shared default immutable at class load, before any builder or parser can use it.
      defaultInstance.makeImmutable();
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws IOException {
   }

   @Override
   public final int getSerializedSize() {
      return 0;
   }

   @Override
   public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case GET_DEFAULT_INSTANCE:
      case IS_INITIALIZED:
         return defaultInstance;
      case MAKE_IMMUTABLE:
         return null;
      case NEW_BUILDER:
         // The builder starts from defaultInstance and has no setters, so whatever it builds
         // writes zero bytes.
         return new MessageSendEventBuilder();
      case NEW_MUTABLE_INSTANCE:
         return new MessageSendEvent();
      case GET_PARSER:
         if (PARSER == null) {
            synchronized(MessageSendEvent.class) {
               if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser(defaultInstance);
               }
            }
         }
         return PARSER;
      case VISIT:
         return this;
      case MERGE_FROM_STREAM:
         CodedInputStream input = (CodedInputStream)arg0;
         try {
            int tag;
            // Skips tags and their values one by one. A 0 tag means the input is used up, and a
            // false from skipField means an end-group tag ended this message.
            while ((tag = input.readTag()) != 0 && input.skipField(tag)) {
            }
         } catch (InvalidProtocolBufferException e) {
            // A RuntimeException carries the parse error out of dynamicMethod, which may throw no
            // checked exception. This instance is set as the unfinished message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
         } catch (IOException e) {
            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
         }
         return defaultInstance;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public static Parser<MessageSendEvent> parser() {
      return defaultInstance.getParserForType();
   }

   public static final class MessageSendEventBuilder extends GeneratedMessageLite.Builder<MessageSendEvent, MessageSendEventBuilder> implements MessageLiteOrBuilder {
      public MessageSendEventBuilder() {
         super(defaultInstance);
      }
   }
}
