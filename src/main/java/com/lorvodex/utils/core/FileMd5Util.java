package com.lorvodex.utils.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of the in-house utils library, as lower-case hex: of a text (its UTF-8 bytes), of
 * bytes, and of a file's content.
 */
public final class FileMd5Util {
    private FileMd5Util() {
    }

    public static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(byte[] bytes) {
        return HexUtils.bytesToHex(digest().digest(bytes));
    }

    /** The MD5 of the file's content; null when it is no readable file. */
    public static String md5(File file) {
        if (file == null || !file.isFile() || !file.canRead()) {
            return null;
        }
        MessageDigest digest = digest();
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        return HexUtils.bytesToHex(digest.digest());
    }

    /** The MD5 of the content of the file at the path; null when there is no readable file. */
    public static String getFileMd5(String path) {
        return path == null ? null : md5(new File(path));
    }

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides MD5.
            throw new IllegalStateException(e);
        }
    }
}
