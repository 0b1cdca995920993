package app.chat.input;

import mz.a_2;
import mz.b_2;

/**
 * Declaration order matters. Ordinals 0 to 4 are compared as plain numbers in InputStateMachine
 * and ShowPlusPanelCallback.
 */
public enum InputPanelState {
    INITIAL,
    KEYBOARD_INPUT,
    EMOJI_KEYBOARD,
    PLUS_KEYBOARD,
    RECORD_VOICE;

    private static final a_2<InputPanelState> entries = new b_2<>(values());

    public static a_2<InputPanelState> getEntries() {
        return entries;
    }
}
