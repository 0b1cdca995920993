/*
 * Decodes base-64 text held in a byte array into raw bytes, using a lookup table built once in the
 * static block. decode first packs the accepted symbols, as 6-bit values, at the front of the
 * input array. It then turns each group of four values into three bytes, and a shorter final group
 * yields one or two bytes.
 */
package app.codec;

public final class Base64Codec {
    public static final byte[] ENCODE_TABLE;
    /**
     * Indexed by input byte value: -1 rejects the character, -2 and -3 are skipped by decode, and
     * any other entry is the symbol's 6-bit value.
     */
    public static final byte[] DECODE_TABLE = new byte[255];

    static {
        ENCODE_TABLE = new byte[]{65,66,67,68,69,70,71,72,73,74,75,76,77,78,79,80,81,82,83,84,85,86,87,88,89,90,97,98,99,100,101,102,103,104,105,106,107,108,109,110,111,112,113,114,115,116,117,118,119,120,121,122,48,49,50,51,52,53,54,55,56,57,43,47};
        int x;
        // Every index starts as rejected, so only the characters set below are accepted.
        for (x = 0; x < 255; x++) { DECODE_TABLE[x] = -1; }
        for (x = 0; x < ENCODE_TABLE.length; x++) { DECODE_TABLE[ENCODE_TABLE[x]] = (byte) x; }
        DECODE_TABLE[9] = -2;
        DECODE_TABLE[10] = -2;
        DECODE_TABLE[13] = -2;
        DECODE_TABLE[32] = -2;
        DECODE_TABLE[61] = -3;
    }

    /* Whitespace is skipped and trailing '=' padding dropped; the input array is overwritten while decoding. */
    public static byte[] decode(byte[] data) throws IllegalArgumentException {
        int b;
        int y = 0;
        for (b = 0; b < data.length; b++) {
            // Negative bytes would index out of range, so they are rejected directly as -1.
            byte ch = data[b] < 0 ? -1 : DECODE_TABLE[data[b]];
            if (ch >= 0) { data[y++] = ch; } else if (ch == -1) { throw new IllegalArgumentException("Invalid base 64 string"); }
        }
        while (y > 0 && data[y - 1] == -3) { y--; }
        b = 0;
        // Every four values give three bytes. For example, y = 7 gives 21 / 4 = 5 bytes: the loop
        // fills 0–2, and the tail below fills 3 and 4.
        byte[] bytes = new byte[((y * 3) / 4)];
        int x = 0;
        while (x < bytes.length - 2) {
            bytes[x] = (byte) ((data[b] << 2) & 255 | ((data[b + 1] >>> 4) & 3));
            bytes[x + 1] = (byte) ((data[b + 1] << 4) & 255 | ((data[b + 2] >>> 2) & 15));
            bytes[x + 2] = (byte) ((data[b + 2] << 6) & 255 | (data[b + 3] & 63));
            x += 3;
            b += 4;
        }
        if (x < bytes.length) {
            bytes[x] = (byte) ((data[b] << 2) & 255 | ((data[b + 1] >>> 4) & 3));
        }
        x++;
        if (x < bytes.length) {
            bytes[x] = (byte) ((data[b + 1] << 4) & 255 | ((data[b + 2] >>> 2) & 15));
        }
        return bytes;
    }
}
