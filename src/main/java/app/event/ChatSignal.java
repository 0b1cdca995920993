/*
 * Callers build a signal with Builder and read one with parser(), while the protobuf-lite runtime
 * calls back into writeTo, getSerializedSize and the dynamicMethod switch to write, size, parse,
 * merge and compare it. The four fields sit as public members on each instance. DEFAULT_INSTANCE
 * is frozen once and is where every Builder and the parser start. A field added later must be
 * handled in writeTo, getSerializedSize, the VISIT step and the stream reader alike, or one of
 * those paths drops it.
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
 * Wire message of the IM protocol: a signal the server pushes down, carried in a ChatEnvelope
 * (field 10): its ChatSignalType number (1), its payload as JSON (2, a revoke request's
 * MsgRevokeReqBean) and the server's and client's sequence numbers (3, 4), which its SignalAck
 * repeats. Default values are not written.
 */
public final class ChatSignal extends GeneratedMessageLite<ChatSignal, ChatSignal.Builder> implements MessageLiteOrBuilder {
   /**
    * Shared default: the static block freezes it, and copyOnWrite copies it before a Builder's
    * first setter runs, so its fields keep their defaults.
    */
   public static final ChatSignal DEFAULT_INSTANCE = new ChatSignal();
   public static volatile DefaultInstanceBasedParser PARSER;
   public int type_;
   public String payload_ = "";
   public long serverSeq_;
   public long clientSeq_;

   static {
      DEFAULT_INSTANCE.makeImmutable();
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws IOException {
      if (this.type_ != 0) {
         output.writeInt32(1, this.type_);
      }
      if (!this.payload_.isEmpty()) {
         output.writeString(2, this.payload_);
      }
      if (this.serverSeq_ != 0L) {
         output.writeInt64(3, this.serverSeq_);
      }
      if (this.clientSeq_ != 0L) {
         output.writeInt64(4, this.clientSeq_);
      }
   }

   @Override
   public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      }
      // Worked example: type 1 costs 2 bytes (one tag byte, one value byte) and payload "{}" costs
      // 4 (tag, length, two characters). serverSeq 300 costs 3 (tag, two varint bytes), so the
      // total is 9. Zero and empty fields add nothing, matching what writeTo skips.
      size = 0;
      if (this.type_ != 0) {
         size += CodedOutputStream.computeInt32Size(1, this.type_);
      }
      if (!this.payload_.isEmpty()) {
         size += CodedOutputStream.computeStringSize(2, this.payload_);
      }
      if (this.serverSeq_ != 0L) {
         size += CodedOutputStream.computeInt64Size(3, this.serverSeq_);
      }
      if (this.clientSeq_ != 0L) {
         size += CodedOutputStream.computeInt64Size(4, this.clientSeq_);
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
         return new ChatSignal();
      case GET_PARSER:
         if (PARSER == null) {
            synchronized(ChatSignal.class) {
               if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
               }
            }
         }
         return PARSER;
      case VISIT:
         Visitor visitor = (Visitor)arg0;
         ChatSignal other = (ChatSignal)arg1;
         // For each field, the visitor gets whether this and other hold a non-default value, plus
         // both values, and its result is stored back. Merging and comparing both run through
         // these four calls.
         this.type_ = visitor.visitInt(this.type_ != 0, this.type_, other.type_ != 0, other.type_);
         this.payload_ = visitor.visitString(!this.payload_.isEmpty(), this.payload_, !other.payload_.isEmpty(), other.payload_);
         this.serverSeq_ = visitor.visitLong(this.serverSeq_ != 0L, this.serverSeq_, other.serverSeq_ != 0L, other.serverSeq_);
         this.clientSeq_ = visitor.visitLong(this.clientSeq_ != 0L, this.clientSeq_, other.clientSeq_ != 0L, other.clientSeq_);
         return this;
      case MERGE_FROM_STREAM:
         CodedInputStream input = (CodedInputStream)arg0;
         boolean done = false;
         try {
            while(!done) {
               // A tag is the field number shifted left three bits, with the wire type in the low
               // bits. 8 is field 1 as a varint and 18 is field 2 length-delimited (2 << 3 | 2).
               // 24 and 32 are fields 3 and 4 as varints, and 0 means the input has ended.
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 8:
                  this.type_ = input.readInt32();
                  break;
               case 18:
                  // Invalid UTF-8 makes this throw InvalidProtocolBufferException, which the catch
                  // below wraps.
                  this.payload_ = input.readStringRequireUtf8();
                  break;
               case 24:
                  this.serverSeq_ = input.readInt64();
                  break;
               case 32:
                  this.clientSeq_ = input.readInt64();
                  break;
               default:
                  if (!input.skipField(tag)) {
                     done = true;
                  }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            // dynamicMethod declares no checked exception, so the error leaves inside a
            // RuntimeException. This partly filled signal is attached as the unfinished message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
         } catch (IOException e) {
            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
         }
         return DEFAULT_INSTANCE;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public static Parser<ChatSignal> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   public static final class Builder extends GeneratedMessageLite.Builder<ChatSignal, Builder> implements MessageLiteOrBuilder {
      public Builder() {
         super(DEFAULT_INSTANCE);
      }

      public Builder setType(ChatSignalType value) {
         copyOnWrite();
         // Stores the enum's wire number, 1 for MESSAGE_REVOKE_REQ; a null value throws
         // NullPointerException here.
         this.instance.type_ = value.getNumber();
         return this;
      }

      public Builder setPayload(String value) {
         copyOnWrite();
         this.instance.payload_ = value;
         return this;
      }

      public Builder setServerSeq(long value) {
         copyOnWrite();
         this.instance.serverSeq_ = value;
         return this;
      }
   }
}
