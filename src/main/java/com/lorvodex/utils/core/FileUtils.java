package com.lorvodex.utils.core;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/** File helpers of the in-house utility library. */
public final class FileUtils {
    /** Writes the text (UTF-8) over the file, making its folders first; a failure is logged. */
    public static void writeStringToFile(File file, String text) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(text == null ? "" : text);
        } catch (IOException e) {
            Log.e("FileUtils", "writeStringToFile " + file, e);
        }
    }
}
