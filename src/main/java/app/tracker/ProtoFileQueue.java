/*
 * File-backed queue of protobuf messages. Each element is stored as the bytes from its
 * toByteArray, the capacity is fixed by the constructor, and close does nothing.
 */
package app.tracker;

import filequeue.FileObjectQueue;

import java.io.FileNotFoundException;

import xytrack.com.google.protobuf.CodedOutputStream;

public final class ProtoFileQueue<T extends xytrack.com.google.protobuf.w> extends FileObjectQueue {
    public final int capacity;

    @Override
    public final void close() {
    }

    public ProtoFileQueue(int capacity, CodedOutputStream.c_2 parser) throws FileNotFoundException {
        super(parser);
        this.capacity = capacity;
    }

    @Override
    public final int getCapacity() {
        return capacity;
    }

    @Override
    public final byte[] toBytes(Object message) {
        return ((xytrack.com.google.protobuf.w) message).toByteArray();
    }
}
