/*
 * Defines a protobuf-lite message with two string fields, name as field 1 and value as field 2. It
 * can write itself to a CodedOutputStream, compute its encoded size and read itself back from a
 * CodedInputStream. The library drives it through dynamicMethod, which dispatches on the requested
 * operation: creating instances and builders, lazily creating the shared parser, merging another
 * instance field by field, and reading tags from a stream. A single frozen DEFAULT_INSTANCE backs
 * both the parser and every MessageBuilder. Empty strings count as absent, so they are neither
 * written nor counted.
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

public final class ChatLogout extends GeneratedMessageLite<ChatLogout, ChatLogout.MessageBuilder> implements MessageLiteOrBuilder {
   public static final ChatLogout DEFAULT_INSTANCE = new ChatLogout();
   /**
    * Stays null until the first GET_PARSER request; it is volatile so that the double-checked
    * locking below hands other threads a fully built parser.
    */
   public static volatile DefaultInstanceBasedParser PARSER;
   public String name = "";
   public String value = "";

   static {
      DEFAULT_INSTANCE.makeImmutable();
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws IOException {
      if (!this.name.isEmpty()) {
         output.writeString(1, this.name);
      }

      if (!this.value.isEmpty()) {
         output.writeString(2, this.value);
      }
   }

   @Override
   public final int getSerializedSize() {
      // A cached -1 means the size has not been computed yet. After the first computation the
      // stored value is returned as is, so fields must not change once the size has been read.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (!this.name.isEmpty()) {
            // Counts the tag byte, the length prefix and the UTF-8 bytes: a name of "abc" gives 1
            // + 1 + 3 = 5 bytes.
            size += CodedOutputStream.computeStringSize(1, this.name);
         }

         if (!this.value.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.value);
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
         return new ChatLogout();
      case GET_PARSER:
         if (PARSER == null) {
            synchronized(ChatLogout.class) {
               if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
               }
            }
         }

         return PARSER;
      case VISIT:
         Visitor visitor = (Visitor)arg0;
         ChatLogout other = (ChatLogout)arg1;
         // Each value is passed with a flag telling whether it is non-empty on that side, so the
         // visitor can tell a set field from the default.
         this.name = visitor.visitString(!this.name.isEmpty(), this.name, !other.name.isEmpty(), other.name);
         this.value = visitor.visitString(!this.value.isEmpty(), this.value, !other.value.isEmpty(), other.value);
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
               // Tag 10 is field 1 with wire type 2 (length-delimited), since 1 × 8 + 2 = 10; tag
               // 18 below is field 2 with the same wire type. readStringRequireUtf8 rejects bytes
               // that are not valid UTF-8.
               case 10:
                  this.name = input.readStringRequireUtf8();
                  break;
               case 18:
                  this.value = input.readStringRequireUtf8();
                  break;
               default:
                  // Unknown fields are skipped so that newer senders stay readable. skipField
                  // returns false on an end-group tag, which also ends the loop.
                  if (!input.skipField(tag)) {
                     done = true;
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
               // I/O failures are turned into an InvalidProtocolBufferException carrying the
               // partly filled message, then thrown unchecked just like parse errors.
               throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
            }
         }

         // The parsed fields live in this instance; the object returned here is not the result.
         return DEFAULT_INSTANCE;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public static Parser<ChatLogout> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   public static final class MessageBuilder extends GeneratedMessageLite.Builder<ChatLogout, MessageBuilder> implements MessageLiteOrBuilder {
      public MessageBuilder() {
         super(DEFAULT_INSTANCE);
      }
   }
}
