/*
 * Builds a Messages.Request2 by calling its parseOneField with the input until that returns true,
 * gathering unknown fields in a builder that is stored on the message before it is returned.
 * Failures surface as InvalidProtocolBufferException carrying the partly filled request.
 */
package app.proto;

import java.io.IOException;

import xytrack.com.google.protobuf.InvalidProtocolBufferException;
import xytrack.com.google.protobuf.h;
import xytrack.com.google.protobuf.j0;
import xytrack.com.google.protobuf.m;

public final class RequestParser extends xytrack.com.google.protobuf.c_2 {
    @Override
    public final Object a(h input, m extensionRegistry) throws InvalidProtocolBufferException {
        Messages.Request2 request = new Messages.Request2();
        // Throws NullPointerException on a null registry before any input is consumed.
        extensionRegistry.getClass();
        j0.a_2 builder = j0.d();
        boolean done = false;
        while (!done) {
            // The unknown fields read so far are attached to the message even when parsing fails.
            try {
                try {
                    done = request.parseOneField(input.o(), input, extensionRegistry, builder);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(request);
                } catch (IOException e) {
                    // Wraps other IOExceptions so callers only need to handle the declared checked
                    // exception type.
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(request);
                }
            } catch (Throwable th) {
                request.unknownFields = builder.build();
                throw th;
            }
        }
        // The success path stores the same builder's contents, so both exits leave unknownFields
        // set.
        request.unknownFields = builder.build();
        return request;
    }
}
