/*
 * Concatenates the byte arrays in list order into one new array; an empty list gives a zero-length
 * array.
 */
package app.util2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class ByteUtils
{
    public static byte[] concat(ArrayList<byte[]> list) throws Throwable
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        for (byte[] bytes : list)
        {
            output.write(bytes);
        }
        return output.toByteArray();
    }
}
