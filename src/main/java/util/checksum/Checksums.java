/*
 * CRC32 helpers: one checksums the first length bytes of an array, the other streams a file in 64
 * KiB chunks.
 */
package util.checksum;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.CRC32;

public final class Checksums {
   public static long crc32(byte[] bytes, int length) {
      CRC32 crc = new CRC32();
      // length must lie between 0 and bytes.length, or CRC32.update throws
      // ArrayIndexOutOfBoundsException.
      crc.update(bytes, 0, length);
      return crc.getValue();
   }

   public static long fileCrc32(File file) throws IOException {
      // A missing file throws FileNotFoundException here, before the try block starts.
      FileInputStream stream = new FileInputStream(file);
      byte[] buffer = new byte[65536];
      CRC32 crc = new CRC32();

      try {
         while(true) {
            int read = stream.read(buffer);
            if (read == -1) {
               break;
            }

            // read can return fewer bytes than the buffer holds, so only the first read bytes are
            // added.
            crc.update(buffer, 0, read);
         }
      } catch (Exception e) {
         e.printStackTrace();
         throw e;
      } finally {
         // The stream is closed on success and on failure; read errors are printed and rethrown.
         stream.close();
      }

      return crc.getValue();
   }
}
