/*
 * Which control was tapped; InputStateMachine pairs each value with the current panel state as the
 * key of its transition table.
 */
package app.chat.input;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InputClickSource {
    CLICK_INPUT_FIELD,
    CLICK_EMOJI_BUTTON,
    CLICK_PLUS_BUTTON,
    CLICK_VOICE_BUTTON,
    CLICK_OTHER;

    private static final EnumEntries<InputClickSource> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<InputClickSource> getEntries() {
        return entries;
    }
}
