/*
 * Joins the byte arrays in a list into one array, in iteration order; an empty list gives an empty
 * array.
 */
package bytes;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public final class ByteArrayJoiner {
    public static byte[] concat(ArrayList arrayList) throws Throwable {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            // Each element must be a byte[], and any other type fails this cast.
            byteArrayOutputStream.write((byte[]) it.next());
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return byteArray;
    }
}
