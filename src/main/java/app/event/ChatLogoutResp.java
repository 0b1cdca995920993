/*
 * Defines a protobuf-lite message with a title string as field 1 and a summary string as field 2.
 * It writes, sizes, merges and parses itself in proto3 style, where an empty string is the default
 * and is left off the wire. dynamicMethod is the single entry point the library calls for every
 * operation, and it returns instances, builders, the lazily created parser or parsed state. The
 * shared immutable DEFAULT_INSTANCE is the template from which the parser and MessageBuilder
 * start.
 */
package app.event;

import java.io.IOException;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ChatLogoutResp extends GeneratedMessageLite<ChatLogoutResp, ChatLogoutResp.MessageBuilder> implements MessageLiteOrBuilder {
   public static final ChatLogoutResp DEFAULT_INSTANCE = new ChatLogoutResp();
   /**
    * Created on first use under the class lock. The volatile read lets later callers skip the lock
    * once the parser exists.
    */
   public static volatile DefaultInstanceBasedParser PARSER;
   public String title = "";
   public String summary = "";

   static {
      // Freezes the shared default through the MAKE_IMMUTABLE case, which has nothing to freeze
      // here because both fields are immutable strings.
      DEFAULT_INSTANCE.makeImmutable();
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws IOException {
      // A message with both fields empty serializes to zero bytes.
      if (!this.title.isEmpty()) {
         output.writeString(1, this.title);
      }

      if (!this.summary.isEmpty()) {
         output.writeString(2, this.summary);
      }
   }

   @Override
   public final int getSerializedSize() {
      // The value -1 marks a size that has not been computed yet. Once computed it is reused
      // without rechecking the fields, so they must stay unchanged afterwards.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         // Must count exactly what writeTo writes, because an enclosing message uses this number
         // as the length prefix. For example, a title of "hi" costs 1 tag + 1 length + 2 = 4
         // bytes.
         if (!this.title.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, this.title);
         }

         if (!this.summary.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.summary);
         }

         this.memoizedSerializedSize = size;
         return size;
      }
   }

   @Override
   public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case IS_INITIALIZED:
         return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
         return null;
      case NEW_BUILDER:
         return new MessageBuilder();
      case NEW_MUTABLE_INSTANCE:
         return new ChatLogoutResp();
      case GET_PARSER:
         if (PARSER == null) {
            synchronized(ChatLogoutResp.class) {
               if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
               }
            }
         }

         return PARSER;
      case VISIT:
         Visitor visitor = (Visitor)arg0;
         ChatLogoutResp other = (ChatLogoutResp)arg1;
         // The non-empty flags tell the visitor which side actually holds a title or summary, so a
         // blank field on one side does not count as a set value.
         this.title = visitor.visitString(!this.title.isEmpty(), this.title, !other.title.isEmpty(), other.title);
         this.summary = visitor.visitString(!this.summary.isEmpty(), this.summary, !other.summary.isEmpty(), other.summary);
         MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;
         return this;
      case MERGE_FROM_STREAM:
         CodedInputStream input = (CodedInputStream)arg0;
         ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
         boolean done = false;

         while(!done) {
            try {
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  done = true;
                  break;
               // Tag 10 is field 1 length-delimited (1 × 8 + 2) and tag 18 is field 2 (2 × 8 + 2).
               // A repeated field simply overwrites the earlier value, so the last occurrence
               // wins.
               case 10:
                  this.title = input.readStringRequireUtf8();
                  break;
               case 18:
                  this.summary = input.readStringRequireUtf8();
                  break;
               default:
                  if (!input.skipField(tag)) {
                     done = true;
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               // Attaches the fields read so far to the exception before it is rethrown unchecked.
               throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
               throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
            }
         }

         // Parsing filled this instance in place; the returned default instance is not the parsed
         // message.
         return DEFAULT_INSTANCE;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public static Parser<ChatLogoutResp> parser() {
      // Goes through getParserForType, which reaches the GET_PARSER case and so shares the one
      // lazily created parser.
      return DEFAULT_INSTANCE.getParserForType();
   }

   public static final class MessageBuilder extends GeneratedMessageLite.Builder<ChatLogoutResp, MessageBuilder> implements MessageLiteOrBuilder {
      public MessageBuilder() {
         super(DEFAULT_INSTANCE);
      }
   }
}
