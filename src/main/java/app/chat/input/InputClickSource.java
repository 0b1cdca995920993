package app.chat.input;

import mz.a_2;
import mz.b_2;

/**
 * Kinds of click passed to InputStateMachine.handleClick. Each one is a key in its transition
 * table.
 */
public enum InputClickSource {
    CLICK_INPUT_FIELD,
    CLICK_EMOJI_BUTTON,
    CLICK_PLUS_BUTTON,
    CLICK_VOICE_BUTTON,
    CLICK_OTHER;

    private static final a_2<InputClickSource> entries = new b_2<>(values());

    public static a_2<InputClickSource> getEntries() {
        return entries;
    }
}
