/*
 * Stores byte arrays as files in one directory, each named by the SHA-1 hex of its key, so keys
 * need not be valid file names. A write overwrites only its own file and leaves other entries in
 * place. read checks a file's age from its last-modified time before reading, so rewriting a key
 * restarts its lifetime. IOExceptions are printed rather than thrown.
 */
package app.cache;

import app.upload.Cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Date;

public final class HashedFileCache implements Cache {
    public final String dirPath;

    public static String sha1Hex(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(url.getBytes());
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Each byte becomes two lowercase hex digits: adding 0x100 forces a three-digit
                // string whose leading 1 is dropped. For example, 0x0a gives 266, then "10a", then
                // "0a", and -1 masks to 255, then "1ff", then "ff". A 20-byte digest yields 40
                // characters.
                hexString.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
            }
            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public HashedFileCache(String path) throws IOException {
        dirPath = path;
        File dir = new File(path);
        if (!(dir.exists())) {
            if (!dir.mkdirs()) throw new IOException("mkdir failed");
        } else if (!dir.isDirectory()) throw new IOException("does not mkdir");
    }

    @Override public byte[] read(String key) {
        String sha1Hex = sha1Hex(key);
        File file = new File(dirPath, sha1Hex);
        byte[] bytes = null;
        int size = 0;
        FileInputStream in = null;
        try {
            // Entries older than two days are discarded.
            long fileCreateTime = file.lastModified();
            long currentTime = new Date().getTime();
            // cha is the time left before expiry, and the lifetime is 172,800,000 ms. A file
            // written 50 hours ago gives -7,200,000 and is deleted. A missing file has
            // lastModified 0, so it also ends here with null.
            long cha = fileCreateTime + 1000L * 60 * 60 * 24 * 2 - currentTime;
            boolean m = cha < 0;
            if (m) {
                file.delete();
                return null;
            }
            bytes = new byte[(int)file.length()];
            in = new FileInputStream(file);
            size = in.read(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return size == 0 ? null : bytes;
    }

    @Override public void remove(String key) {
        String sha1Hex = sha1Hex(key);
        File file = new File(dirPath, sha1Hex);
        file.delete();
    }

    public void write(String key, byte[] bytes) {
        String sha1Hex = sha1Hex(key);

        File file = new File(dirPath, sha1Hex);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
