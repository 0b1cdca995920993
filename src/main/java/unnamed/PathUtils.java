package unnamed;

/** Path checks of the media helpers. */
public final class PathUtils {

    private PathUtils() {
    }

    /** A path is valid when it names something: not empty and not only blanks. */
    public static boolean isValidPath(String path) {
        return path != null && !path.trim().isEmpty();
    }
}
