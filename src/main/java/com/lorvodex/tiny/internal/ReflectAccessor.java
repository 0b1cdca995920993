package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class ReflectAccessor {

    @FieldSpec(target = @ByteSpec(
            data = {58, -74, 43, -80, 61, -79, 32, -83, 46},
            key = {73, -61}
    ), extras = {
            @ByteSpec(
                    data = {22, 124, 11},
                    key = {127, 18}
            ),
            @ByteSpec(
                    data = {-1, -12, -30},
                    key = {-106, -102}
            )
    }, method = true)
    public static FieldAccessor<String> joined;

    @FieldSpec(target = @ByteSpec(
            data = {-17, -112, -18, -115, -35, -105, -2, -106},
            key = {-118, -2}
    ), extras = @ByteSpec(
            data = {-102, 109, -122, 109, -34, 96, -111, 98, -105, 34, -93, 120, -126, 101, -98, 107},
            key = {-16, 12}
    ), method = true)
    public static FieldAccessor<Boolean> matchesAny;

    @FieldSpec(target = @ByteSpec(
            data = {-102, 124, -119, 91, -124, 109, -104, 106},
            key = {-3, 25}
    ), extras = @ByteSpec(
            data = {-124, 99, -104, 99, -64, 108, -121, 109, -64, 97, -122, 99, -100, 113, -117, 118, -64, 65,
                    -122, 99, -100, 113, -117, 118},
            key = {-18, 2}
    ), method = true)
    public static FieldAccessor<byte[]> encodedBytes;

    @FieldSpec(target = @ByteSpec(
            data = {-108, 90, -72, 68, -115, 93, -124},
            key = {-3, 41}
    ), extras = {}, method = true)
    public static FieldAccessor<Boolean> emptyCheck;

    @FieldSpec(target = @ByteSpec(
            data = {66, -41, 117, -48, 87, -54, 119, -54, 68, -39, 79},
            key = {54, -72}
    ), extras = {}, method = true)
    public static FieldAccessor<char[]> charArray;

    @FieldSpec(target = @ByteSpec(
            data = {124, 104, 126, 97, 111, 110, 107, 75, 103, 127, 125, 121},
            key = {14, 13}
    ), extras = {
            @ByteSpec(
                    data = {82, 88, 78, 88, 22, 85, 89, 87, 95, 23, 107, 77, 74, 80, 86, 94},
                    key = {56, 57}
            ),
            @ByteSpec(
                    data = {8, 22, 20, 22, 76, 27, 3, 25, 5, 89, 49, 3, 16, 30, 12, 16},
                    key = {98, 119}
            )
    }, method = true)
    public static FieldAccessor<String> transformed;

    @FieldSpec(target = @ByteSpec(
            data = {119, 62, 101, 56, 112, 57, 83, 35, 112, 34},
            key = {4, 74}
    ), extras = @ByteSpec(
            data = {-5, 33, -25, 33, -65, 44, -16, 46, -10, 110, -62, 52, -29, 41, -1, 39},
            key = {-111, 64}
    ), method = true)
    public static FieldAccessor<Boolean> isActive;

    @FieldSpec(target = @ByteSpec(
            data = {-37, 127, -39, 118, -56, 121, -52},
            key = {-87, 26}
    ), extras = {
            @ByteSpec(
                    data = {7, -57, 5, -35},
                    key = {100, -81}
            ),
            @ByteSpec(
                    data = {-107, 60, -105, 38},
                    key = {-10, 84}
            )
    }, method = true)
    public static FieldAccessor<String> trimmedText;

    @FieldSpec(target = @ByteSpec(
            data = {-3, 92, -30, 69, -6},
            key = {-114, 44}
    ), extras = @ByteSpec(
            data = {-90, -111, -70, -111, -30, -100, -83, -98, -85, -34, -97, -124, -66, -103, -94, -105},
            key = {-52, -16}
    ), method = true)
    public static FieldAccessor<String[]> stringArray;

    @FieldSpec(target = @ByteSpec(
            data = {59, -97, 54, -124, 57, -103, 54, -125},
            key = {88, -16}
    ), extras = @ByteSpec(
            data = {15, -31, 19, -31, 75, -20, 4, -18, 2, -82, 38, -24, 4, -14, 54, -27, 20, -11, 0, -18, 6, -27},
            key = {101, -128}
    ), method = true)
    public static FieldAccessor<Boolean> isReady;

    @FieldSpec(target = @ByteSpec(
            data = {115, -48, 110, -49},
            key = {7, -94}
    ), extras = {}, method = true)
    public static FieldAccessor<String> prefix;

    @FieldSpec(target = @ByteSpec(
            data = {-25, 43, -27, 34, -12, 45, -16},
            key = {-107, 78}
    ), extras = {
            @ByteSpec(
                    data = {66, 79, 94, 79, 6, 66, 73, 64, 79, 0, 107, 70, 73, 92, 123, 75, 89, 91, 77, 64, 75, 75},
                    key = {40, 46}
            ),
            @ByteSpec(
                    data = {-8, 41, -28, 41, -68, 36, -13, 38, -11, 102, -47, 32, -13, 58, -63, 45, -29, 61, -9, 38, -15, 45},
                    key = {-110, 72}
            )
    }, method = true)
    public static FieldAccessor<String> suffix;

    @FieldSpec(target = @ByteSpec(
            data = {-67, 57, -65, 48, -82, 63, -86, 29, -93, 48},
            key = {-49, 92}
    ), extras = {
            @ByteSpec(
                    data = {-78, -71, -82, -71, -10, -76, -71, -74, -65, -10, -117, -84, -86, -79, -74, -65},
                    key = {-40, -40}
            ),
            @ByteSpec(
                    data = {26, 66, 6, 66, 94, 79, 17, 77, 23, 13, 35, 87, 2, 74, 30, 68},
                    key = {112, 35}
            )
    }, method = true)
    public static FieldAccessor<String> replaced;

    @FieldSpec(target = @ByteSpec(
            data = {97, 54, 126, 35, 68, 57, 105, 50, 117, 24, 107},
            key = {13, 87}
    ), extras = @ByteSpec(
            data = {17, -42, 13, -42, 85, -37, 26, -39, 28, -103, 40, -61, 9, -34, 21, -48},
            key = {123, -73}
    ), method = true)
    public static FieldAccessor<Integer> count;

    @FieldSpec(target = @ByteSpec(
            data = {-11, -79, -51, -79, -10, -69, -13, -99, -32, -83, -28},
            key = {-127, -34}
    ), extras = {}, method = true)
    public static FieldAccessor<String> className;

    @FieldSpec(target = @ByteSpec(
            data = {-46, -5, -63, -36, -52, -22, -48, -19},
            key = {-75, -98}
    ), extras = {}, method = true)
    public static FieldAccessor<byte[]> bytes;

    @FieldSpec(target = @ByteSpec(
            data = {-78, 109, -93, 107, -75, 106, -88, 118, -90},
            key = {-63, 24}
    ), extras = @ByteSpec(
            data = {65, 106, 92},
            key = {40, 4}
    ), method = true)
    public static FieldAccessor<String> converted;

    @FieldSpec(target = @ByteSpec(
            data = {63, 38, 43, 36, 56, 61},
            key = {89, 73}
    ), extras = {
            @ByteSpec(
                    data = {31, 73, 3, 73, 91, 68, 20, 70, 18, 6, 38, 92, 7, 65, 27, 79},
                    key = {117, 40}
            ),
            @ByteSpec(
                    data = {-2, 0, -49, 45, -45, 45, -117, 32, -60, 34, -62, 98, -22, 46, -49, 41, -58, 56, -98},
                    key = {-91, 76}
            )
    }, method = true)
    public static LazyValue<String> lazyText;

    @FieldSpec(target = @ByteSpec(
            data = {2, 1, 12, 30, 0, 28, 4, 58, 14},
            key = {97, 110}
    ), extras = @ByteSpec(
            data = {87, -72, 75, -72, 19, -75, 92, -73, 90, -9, 110, -83, 79, -80, 83, -66},
            key = {61, -39}
    ), method = true)
    public static FieldAccessor<Integer> index;

    @FieldSpec(target = @ByteSpec(
            data = {124, -128, 102, -108, 111, -82, 108},
            key = {10, -31}
    ), extras = @ByteSpec(
            data = {34, 69, 63},
            key = {75, 43}
    ), method = true)
    public static LazyValue<String> lazyName;

    static {
        // decodes the target class name and binds the annotated accessors
        byte[] bs = StringDecoder.engine.decode("".getBytes(StandardCharsets.ISO_8859_1),
                "".getBytes(StandardCharsets.ISO_8859_1));
        bs[9] ^= 0xffffffa0;
        int byte6 = bs[6] & 0xff;
        bs[6] = (byte) (byte6 >>> 7 | byte6 << 1);
        int byte8 = bs[8] & 0xff;
        bs[8] = (byte) (byte8 >>> 2 | byte8 << 6);
        int byte13 = bs[13] & 0xff;
        bs[13] = (byte) (byte13 >>> 4 | byte13 << 4);
        bs[3] ^= 0xffffffad;
        bs[4] += 16;
        bs[10] += 16;
        bs[7] ^= 0x10;
        int byte5 = bs[5] & 0xff;
        bs[5] = (byte) (byte5 >>> 6 | byte5 << 2);
        bs[0] -= 83;
        bs[15] += 27;
        bs[12] ^= 0xffffffad;
        bs[1] ^= 0xffffffe5;
        bs[11] ^= 0xffffffa0;
        bs[2] += 96;
        bs[14] += 27;
        ClassRegistry.loadClass(ReflectAccessor.class, new String(bs, StandardCharsets.UTF_8));
    }

    public static String substring(Object target, int index, int len) throws Throwable {
        return ReflectAccessor.joined.get(target, index, len);
    }

    public static boolean contains(Object target, CharSequence seq) throws Throwable {
        return ReflectAccessor.isReady.get(target, seq).booleanValue();
    }

    public static boolean matches(Object target, String regex) throws Throwable {
        return ReflectAccessor.matchesAny.get(target, regex).booleanValue();
    }

    public static byte[] toBytes(Object target) {
        try {
            return ReflectAccessor.bytes.get(target);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static byte[] toBytesWithCharset(Object target, Charset charset) {
        try {
            return ReflectAccessor.encodedBytes.get(target, charset);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static boolean isEmpty(Object target) throws Throwable {
        return ReflectAccessor.emptyCheck.get(target).booleanValue();
    }

    public static String[] split(Object target, String delimiter) throws Throwable {
        return ReflectAccessor.stringArray.get(target, delimiter);
    }

    public static String describe(Object target) {
        try {
            return ReflectAccessor.className.get(target);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
