/*
 * Input modes for the chat input: emoji, file, image, link, mention, text, video and voice. Six of
 * them are singletons reached through INSTANCE. LinkMode and MentionMode have no INSTANCE, so each
 * new one is a distinct object. With no equals override, two of them never match in
 * ChatInputState.equals.
 */
package app.chat.state;

public abstract class ModeState {

    public static final class EmojiMode extends ModeState {
        public static final EmojiMode INSTANCE = new EmojiMode();
    }

    public static final class FileMode extends ModeState {
        public static final FileMode INSTANCE = new FileMode();
    }

    public static final class ImageMode extends ModeState {
        public static final ImageMode INSTANCE = new ImageMode();
    }

    public static final class LinkMode extends ModeState {
    }

    public static final class MentionMode extends ModeState {
    }

    public static final class TextMode extends ModeState {
        public static final TextMode INSTANCE = new TextMode();
    }

    public static final class VideoMode extends ModeState {
        public static final VideoMode INSTANCE = new VideoMode();
    }

    public static final class VoiceMode extends ModeState {
        public static final VoiceMode INSTANCE = new VoiceMode();
    }
}
