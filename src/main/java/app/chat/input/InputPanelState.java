/*
 * Which input surface is showing. InputStateMachine and its callbacks branch on ordinal() values 0
 * to 3, so reordering these constants changes their behavior.
 */
package app.chat.input;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InputPanelState {
    INITIAL,
    KEYBOARD_INPUT,
    EMOJI_KEYBOARD,
    PLUS_KEYBOARD,
    RECORD_VOICE;

    private static final EnumEntries<InputPanelState> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<InputPanelState> getEntries() {
        return entries;
    }
}
