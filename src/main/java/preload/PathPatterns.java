package preload;

import f20.e;

public final class PathPatterns {
    public static final int mode;

    static {
        mode = 0;
        new PathPatterns();
        // Matches "${path:N}" or "${path?:N}" and captures the digits N.
        new e("\\$\\{path\\??:(\\d+)\\}");
        // Matches "${query:name}" or "${query?:name}" and captures the word.
        new e("\\$\\{query\\??:(\\w+)\\}");
    }
}
