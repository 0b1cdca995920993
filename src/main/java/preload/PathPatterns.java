/*
 * Static initialization sets mode to 0 and compiles regexes for ${path:N} and ${query:name}
 * placeholders, each allowing an optional '?'.
 */
package preload;

import kotlin.text.Regex;

public final class PathPatterns {
    public static final int mode;

    static {
        mode = 0;
        new PathPatterns();
        new Regex("\\$\\{path\\??:(\\d+)\\}");
        new Regex("\\$\\{query\\??:(\\w+)\\}");
    }
}
