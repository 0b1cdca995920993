package com.lorvodex.tiny.internal;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;

public class ObjectAccess {

    @FieldSpec(target = @ByteSpec(
            data = {-30, 47, -15},
            key = {-123, 74}
    ), extras = @ByteSpec(
            data = {-65, 120, -94},
            key = {-42, 22}
    ), method = true)
    public static FieldAccessor<Object> elementAccess;

    @FieldSpec(target = @ByteSpec(
            data = {-47, 112, -3, 110, -56, 119, -63},
            key = {-72, 3}
    ), extras = {}, method = true)
    public static FieldAccessor<Boolean> isNull;

    @FieldSpec(target = @ByteSpec(
            data = {112, 25, 117},
            key = {17, 125}
    ), extras = @ByteSpec(
            data = {-12, -53, -24, -53, -80, -58, -1, -60, -7, -124, -47, -56, -12, -49, -3, -34},
            key = {-98, -86}
    ), method = true)
    public static FieldAccessor<Boolean> areEqual;

    @FieldSpec(target = @ByteSpec(
            data = {55, 62, 59, 56, 63, 62, 49, 56},
            key = {94, 74}
    ), extras = {}, method = true)
    public static FieldAccessor<Iterator> iteratorRef;

    static {
        // decodes the target class name and binds the annotated accessors
        byte[] bs = StringDecoder.engine.decode("".getBytes(StandardCharsets.ISO_8859_1),
                "".getBytes(StandardCharsets.ISO_8859_1));
        bs[13] ^= 0x63;
        bs[3] -= 91;
        bs[8] -= 103;
        bs[2] -= 99;
        bs[11] ^= 0x63;
        int byte5 = bs[5] & 0xff;
        bs[5] = (byte) (byte5 >>> 3 | byte5 << 5);
        int byte4 = bs[4] & 0xff;
        bs[4] = (byte) (byte4 >>> 2 | byte4 << 6);
        bs[1] += 11;
        bs[9] ^= 0x5b;
        int byte6 = bs[6] & 0xff;
        bs[6] = (byte) (byte6 >>> 2 | byte6 << 6);
        bs[7] ^= 0xffffff99;
        int byte12 = bs[12] & 0xff;
        bs[12] = (byte) (byte12 >>> 1 | byte12 << 7);
        bs[10] ^= 0xb;
        bs[0] ^= 0xffffff99;
        ClassRegistry.loadClass(ObjectAccess.class, new String(bs, StandardCharsets.UTF_8));
    }

    public static Object getItem(Object target, int index) {
        try {
            return ObjectAccess.elementAccess.get(target, index);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static boolean equalsValues(Object first, Object second) throws Throwable {
        return ObjectAccess.areEqual.get(first, second).booleanValue();
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
