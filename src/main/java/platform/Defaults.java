package platform;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class Defaults {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;

        // Reads the path separator and the platform line ending; neither result is kept.
        char sep = File.separatorChar;
        StringWriter sw = new StringWriter(4);
        PrintWriter pw = new PrintWriter(sw);
        pw.println();
        String aliasNewLine = sw.toString();
    }
}
