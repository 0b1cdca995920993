/*
 * An ack with no fields: writeTo emits nothing and getSerializedSize reports zero. The frozen
 * DEFAULT_INSTANCE backs the Builder, the parser and the GET_DEFAULT_INSTANCE answer.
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
 * Wire message of the IM protocol: the client's acknowledgement of a generic downstream packet,
 * carried in a ChatEnvelope. No code of the app reads or sets its fields, so it holds none; the
 * fields it comes with are skipped when it is read.
 */
public final class GenericDownstreamAck extends GeneratedMessageLite<GenericDownstreamAck, GenericDownstreamAck.Builder> implements MessageLiteOrBuilder {
   public static final GenericDownstreamAck DEFAULT_INSTANCE = new GenericDownstreamAck();
   public static volatile DefaultInstanceBasedParser PARSER;

   static {
      // Frozen once at class load, so a Builder copies it before any change instead of writing to
      // the shared default.
      DEFAULT_INSTANCE.makeImmutable();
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
         // No field is required, so the non-null answer to IS_INITIALIZED marks any instance as
         // complete.
         return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
         return null;
      case NEW_BUILDER:
         return new Builder();
      case NEW_MUTABLE_INSTANCE:
         return new GenericDownstreamAck();
      case GET_PARSER:
         // The parser is created on the first request. The volatile field and the second null
         // check under the class lock keep two threads from each making one.
         if (PARSER == null) {
            synchronized(GenericDownstreamAck.class) {
               if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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
            // Loops until readTag returns 0 (end of input) or skipField returns false, when an
            // end-group tag closes this message. Each field is read past and dropped.
            while ((tag = input.readTag()) != 0 && input.skipField(tag)) {
            }
         } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
         } catch (IOException e) {
            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
         }
         return DEFAULT_INSTANCE;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public static Parser<GenericDownstreamAck> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   public static final class Builder extends GeneratedMessageLite.Builder<GenericDownstreamAck, Builder> implements MessageLiteOrBuilder {
      public Builder() {
         super(DEFAULT_INSTANCE);
      }
   }
}
