/*
 * Stores byte arrays as files in one directory, using each key as the file name. The constructor
 * ensures the directory exists, read, remove and write resolve keys against dirPath, and write
 * empties the directory before saving. IOExceptions in read and write are printed rather than
 * thrown.
 */
package app.cache;

import app.upload.Cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileCache implements Cache {
    public final String dirPath;
    public final File dir;

    /**
     * A path that exists but is not a directory throws IOException, and so does a missing one that
     * mkdirs cannot create along with its parents.
     */
    public FileCache(String path) throws IOException {
        dirPath = path;
        dir = new File(path);
        if (dir.exists()) {
            if (!dir.isDirectory()) throw new IOException("does not mkdir");
        } else {
            if (!dir.mkdirs()) throw new IOException("mkdir failed");
        }
    }

    @Override public byte[] read(String key) {
        File file = new File(dirPath, key);
        byte[] bytes = null;
        int size = 0;
        FileInputStream in = null;
        try {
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
        // Size 0 covers a missing file (opening it throws), an empty file and a failed read alike,
        // so each of these returns null.
        return size == 0 ? null : bytes;
    }

    @Override public void remove(String key) {
        if (key == null) return;
        File file = new File(dirPath, key);
        file.delete();
    }

    @Override public void write(String key, byte[] bytes) {
        File[] files = dir.listFiles();
        // listFiles returns null if dir is not a directory or an I/O error occurs, and then
        // nothing is written.
        if (files == null) return;

        // Only one entry is kept: everything else in the directory is cleared first.
        if (files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                remove(files[i].getName());
            }
        }
        File file = new File(dirPath, key);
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
