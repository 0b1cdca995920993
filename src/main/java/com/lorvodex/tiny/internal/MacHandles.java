package com.lorvodex.tiny.internal;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;

public class MacHandles {
    // Decodes a class name and hands it to the loader together with this class.
    static {
        byte[] encoded = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] key = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] decoded = CryptoHelper.decoder.decode(encoded, key);
        decoded[13] ^= 0xfffffff7;
        decoded[1] ^= 0xffffffb9;
        decoded[14] += 86;
        decoded[15] ^= 0xfffffff7;
        decoded[11] -= 71;
        int rot6 = decoded[6] & 0xff;
        decoded[6] = (byte) (rot6 >>> 3 | rot6 << 5);
        int rot4 = decoded[4] & 0xff;
        decoded[4] = (byte) (rot4 >>> 4 | rot4 << 4);
        decoded[5] ^= 4;
        decoded[8] += 9;
        decoded[2] -= 4;
        int rot10 = decoded[10] & 0xff;
        decoded[10] = (byte) (rot10 >>> 5 | rot10 << 3);
        decoded[9] -= 4;
        int rot7 = decoded[7] & 0xff;
        decoded[7] = (byte) (rot7 >>> 7 | rot7 << 1);
        decoded[0] ^= 0xffffffb9;
        decoded[3] += 86;
        decoded[12] ^= 0x56;
        ReflectLoader.loadClass(MacHandles.class, new String(decoded, StandardCharsets.UTF_8));
    }

    public MacHandles() {
    }

    public static int getLength(Object instance) throws Throwable {
        return (int)lengthHandle.invokeOrThrow(instance);
    }
    public static Mac getMacInstance(String algorithm) throws Throwable {
        return macHandle.invokeOrThrow(algorithm);
    }

    @ReflectTarget(
            name = @NameSpec(
                    bytes = {105, -65, 75, -71, 99, -79, 97},
                    keys = {13, -48}
            ),
            args = {@NameSpec(
                    bytes = {-50, -30},
                    keys = {-107, -96}
            )},
            cached = true
    )
    public static FieldAccessor<byte[]> keyBytesHandle;
    @ReflectTarget(
            name = @NameSpec(
                    bytes = {12, 116, 31, 92, 10, 114, 39, 116, 5, 118, 31, 121},
                    keys = {107, 17}
            ),
            args = {},
            cached = true
    )
    public static FieldAccessor<Integer> lengthHandle;
    @ReflectTarget(
            name = @NameSpec(
                    bytes = {-58, -85, -28, -83, -52, -91, -50},
                    keys = {-94, -60}
            ),
            args = {},
            cached = true
    )
    public static FieldAccessor<byte[]> dataBytesHandle;
    @ReflectTarget(
            name = @NameSpec(
                    bytes = {-20, 92, -20, 70},
                    keys = {-123, 50}
            ),
            args = {@NameSpec(
                    bytes = {75, 75, 87, 75, 15, 89, 68, 73, 84, 88, 72, 94, 88, 4, 106, 79, 88},
                    keys = {33, 42}
            )},
            cached = true
    )
    public static FieldAccessor<Void> initHandle;
    @ReflectTarget(
            name = @NameSpec(
                    bytes = {-42, -58, -57, -41, -41, -45},
                    keys = {-93, -74}
            ),
            args = {@NameSpec(
                    bytes = {73, 14},
                    keys = {18, 76}
            ), @NameSpec(
                    bytes = {-13, 2, -18},
                    keys = {-102, 108}
            ), @NameSpec(
                    bytes = {-9, -88, -22},
                    keys = {-98, -58}
            )},
            cached = true
    )
    public static FieldAccessor<Void> updateHandle;
    @ReflectTarget(
            name = @NameSpec(
                    bytes = {95, -76, 78, -91, 94, -95},
                    keys = {42, -60}
            ),
            args = {@NameSpec(
                    bytes = {36, 60},
                    keys = {127, 126}
            )},
            cached = true
    )
    public static FieldAccessor<Void> doFinalHandle;
    @ReflectTarget(
            name = @NameSpec(
                    bytes = {109, -17, 126, -61, 100, -7, 126, -21, 100, -23, 111},
                    keys = {10, -118}
            ),
            args = {@NameSpec(
                    bytes = {70, -21, 90, -21, 2, -26, 77, -28, 75, -92, 127, -2, 94, -29, 66, -19},
                    keys = {44, -118}
            )},
            cached = true
    )
    public static LazyValue<Mac> macHandle;
}
