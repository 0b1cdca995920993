/*
 * Defines a protobuf-lite message that pairs an optional nested UserProfile (field 1) with a
 * string label (field 2). It implements the message's encoding, size calculation, merging and
 * parsing. The library calls dynamicMethod for each operation; the parsing branch reads tags until
 * the input ends and merges a repeated child into the one already held. A single frozen
 * DEFAULT_INSTANCE backs the lazily created parser and every MessageBuilder. The label counts as
 * absent when it is empty, but the child counts as absent only when it is null, so an empty
 * UserProfile is still written.
 */
package app.event;

import java.io.IOException;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

public final class NestedRecordMessage extends GeneratedMessageLite<NestedRecordMessage, NestedRecordMessage.MessageBuilder> implements MessageLiteOrBuilder {
   public static final NestedRecordMessage DEFAULT_INSTANCE = new NestedRecordMessage();
   public static volatile DefaultInstanceBasedParser PARSER;
   /**
    * Replaced rather than changed in place when parsing merges a second field-1 record.
    */
   public UserProfile child_;
   public String label_ = "";

   static {
      DEFAULT_INSTANCE.makeImmutable();
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws IOException {
      if (this.child_ != null) {
         // Written as tag, length and the child's bytes, so the child's own getSerializedSize
         // decides the length prefix.
         output.writeMessage(1, this.child_);
      }

      if (!this.label_.isEmpty()) {
         output.writeString(2, this.label_);
      }
   }

   @Override
   public final int getSerializedSize() {
      // -1 marks a size not yet computed. The cached result is returned from then on, so neither
      // field may change after the first call.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (this.child_ != null) {
            // For example, a child encoding to 4 bytes costs 1 tag + 1 length + 4 = 6 bytes.
            size += CodedOutputStream.computeMessageSize(1, this.child_);
         }

         if (!this.label_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.label_);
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
         return new NestedRecordMessage();
      case GET_PARSER:
         // Checked again under the class lock so that threads racing here create only one parser.
         if (PARSER == null) {
            synchronized(NestedRecordMessage.class) {
               if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
               }
            }
         }

         return PARSER;
      case VISIT:
         Visitor visitor = (Visitor)arg0;
         NestedRecordMessage other = (NestedRecordMessage)arg1;
         // The child goes through visitMessage, which decides how two nested profiles combine; the
         // label uses non-empty flags to mark presence.
         this.child_ = visitor.visitMessage(this.child_, other.child_);
         this.label_ = visitor.visitString(!this.label_.isEmpty(), this.label_, !other.label_.isEmpty(), other.label_);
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
               case 10:
                  // Merge into an already present child message instead of replacing it
                  GeneratedMessageLite.Builder subBuilder = null;
                  // A child kept from an earlier field-1 record becomes the base builder. The
                  // freshly parsed child is then laid over it, so its set fields win and the rest
                  // keep their earlier values.
                  if (this.child_ != null) {
                     subBuilder = this.child_.toBuilder();
                  }

                  this.child_ = (UserProfile)input.readMessage(UserProfile.defaultInstance.getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                     subBuilder.mergeFrom(this.child_);
                     this.child_ = (UserProfile)subBuilder.buildPartial();
                  }
                  break;
               case 18:
                  // Tag 18 is field 2 length-delimited (2 × 8 + 2); a later label overwrites an
                  // earlier one.
                  this.label_ = input.readStringRequireUtf8();
                  break;
               default:
                  // Unknown fields are skipped; an end-group tag makes skipField return false and
                  // ends the loop.
                  if (!input.skipField(tag)) {
                     done = true;
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
               throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
            }
         }

         // The parsed state is in this instance, not in the returned default instance.
         return DEFAULT_INSTANCE;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public static final class MessageBuilder extends GeneratedMessageLite.Builder<NestedRecordMessage, MessageBuilder> implements MessageLiteOrBuilder {
      public MessageBuilder() {
         // Starts from the frozen default, so a builder left unchanged builds a message with no
         // child and an empty label.
         super(DEFAULT_INSTANCE);
      }
   }
}
