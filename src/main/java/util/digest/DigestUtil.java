/*
 * Hashes text with SHA-1 over its UTF-8 bytes and renders byte arrays as lowercase hex, two
 * characters per byte, so a SHA-1 digest becomes 40 characters.
 */
package util.digest;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

public final class DigestUtil {
    public static final char[] HEX_DIGITS;

    static {
        Calendar.getInstance().set(2010, 0, 1);
        HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    }

    public static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length << 1];
        int i = 0;
        for (byte b : bytes) {
            char[] digits = HEX_DIGITS;
            // Masking with 240 drops the sign extension of a negative byte; for example 0xAB (-85)
            // yields 'a' then 'b'.
            chars[i] = digits[(b & 240) >>> 4];
            chars[i + 1] = digits[b & 15];
            i += 2;
        }
        return new String(chars);
    }

    public static byte[] sha1(String text) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(text.getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            // A missing SHA-1 provider surfaces as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }
}
