package c3;

/**
 * The emoji panel's preset lists ("file,name" lines that EmojiRepository.findEmoji matches a name
 * against), which the shrinker merged into a class of its own. Their contents did not survive in
 * the tree, so no preset is listed: a name is looked up in the configured emoji bundles only.
 */
public final class CollectionUtils {
    public static final String[] presetNames = new String[0];
    public static final String[] presetFiles = new String[0];

    private CollectionUtils() {
    }
}
