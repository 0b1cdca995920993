/*
 * Computes MD5 digests as hex strings, either of an in-memory byte array or of a file streamed
 * through a 1024-byte buffer.
 */
package com.lorvodex.uploader.api.internal;

import com.lorvodex.utils.core.HexUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 生成md5工具类
 */
class MD5Util {

    public MD5Util() {}

    public static String md5(byte[] data) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            byte[] digest = messageDigest.digest();
            return HexUtils.bytesToHex(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached only when the runtime lacks MD5, so callers get an empty string rather than an
        // exception.
        return "";
    }

    public static String getFileMD5(String path) throws NoSuchAlgorithmException, IOException {
        if (path == null) {
            return null;
        }
        return getFileMD5(new File(path));
    }

    public static String getFileMD5(File file) throws NoSuchAlgorithmException, IOException {
        // Directories, missing files and unreadable files yield null instead of an exception; a
        // null path is already turned into null by the String overload.
        boolean isValidFile = file.isFile() && file.exists() && file.canRead();
        if (!isValidFile) {
            return null;
        }
        byte buffer[] = new byte[1024];
        MessageDigest digest = MessageDigest.getInstance("MD5");
        FileInputStream in = new FileInputStream(file);
        try {
            int len;
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        // Only the file digest is lowercased; md5(byte[]) returns the HexUtils output as is.
        return HexUtils.bytesToHex(digest.digest()).toLowerCase();
    }
}
