package span;

/**
 * Marks the whole range of a parsed tag (an emoji or an @mention) in a rich text, so that the tag
 * can be told apart from the text around it; the parsers set kind 0.
 */
public final class TagMarkSpan {
    public final int kind;

    public TagMarkSpan(int kind) {
        this.kind = kind;
    }
}
