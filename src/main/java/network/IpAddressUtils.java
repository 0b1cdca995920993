/*
 * Formats an InetAddress as text. IPv4 comes out as four dotted decimal octets. IPv6 comes out as
 * eight colon-separated groups of four lowercase hex digits, with toHex turning each byte into two
 * digits through the HEX_DIGITS table. A null address, a missing byte array or a byte count that
 * does not match the address type yields the empty string.
 */
package network;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Random;

public final class IpAddressUtils {
    public static final ArrayList<String> HEX_DIGITS;
    public static final Character[] HEX_CHARS;
    public static final Random RANDOM;
    public static final String EMPTY = "";

    /**
     * Masks the byte to 0–255, then looks up its high and low nibbles. For example, byte -1
     * becomes 255, giving "f" and "f", so the result is "ff".
     */
    public static String toHex(byte number) {
        int unsignedValue = number & 0xff;
        StringBuilder builder = new StringBuilder();
        String digit1 = HEX_DIGITS.get((unsignedValue >>> 4) & 0xf);
        String digit2 = HEX_DIGITS.get(unsignedValue & 0xf);
        String result = builder.append(digit1).append(digit2).toString();
        return result;
    }

    public static String formatAddress(InetAddress address) {
        if (address == null) {
            return EMPTY;
        }
        byte[] addr = address.getAddress();
        if (addr == null) {
            return EMPTY;
        }
        // The length checks keep the loops below from indexing past the array for a malformed
        // address.
        if ((address instanceof Inet4Address) && (addr.length != 4)) {
            return EMPTY;
        }
        if ((address instanceof Inet6Address) && (addr.length != 16)) {
            return EMPTY;
        }
        // The else branch masks each byte with 0xFF, so signed bytes print as 0–255; for example,
        // byte -64 prints as 192.
        if (address instanceof Inet6Address) {
            StringBuffer hexString = new StringBuffer();
            // IPv6
            for (int i = 0; i < 16; i += 2) {
                if (i > 0) {
                    hexString.append(":");
                }
                String digit1 = toHex(addr[i]);
                String digit2 = toHex(addr[i + 1]);
                hexString.append(digit1);
                hexString.append(digit2);
            }
            String ipv6 = hexString.toString();
            return ipv6;
        } else {
            // IPv4
            String ipv4 = String.valueOf(addr[0] & 0xFF) + "."
                + ((int) addr[1] & 0xFF)
                + "."
                + ((int) addr[2] & 0xFF)
                + "."
                + ((int) addr[3] & 0xFF);
            return ipv4;
        }
    }

    static {
        // toHex depends on this order, since index n must hold the digit for value n.
        String[] strings = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b",
            "c",
            "d", "e", "f"};
        ArrayList<String> arr = kotlin.collections.CollectionsKt.arrayListOf(strings);
        HEX_DIGITS = arr;
        Random random = new Random();
        RANDOM = random;
        Character[] characters = new Character[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};
        HEX_CHARS = characters;
    }
}
