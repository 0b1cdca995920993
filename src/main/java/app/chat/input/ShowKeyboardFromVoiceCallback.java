package app.chat.input;

import fz.m;

import kotlin.jvm.functions.Function0;

import rz.i;

/**
 * Action for EMOJI_KEYBOARD with CLICK_EMOJI_BUTTON. The click matches the emoji panel, so
 * showKeyboard closes it and raises the keyboard.
 */
public final class ShowKeyboardFromVoiceCallback extends i implements Function0<m> {
    public ShowKeyboardFromVoiceCallback(Object obj) {
        super(0, obj, InputStateMachine.class, "showKeyboard", "showKeyboard()V", 0);
    }

    @Override
    public final m invoke() {
        InputStateMachine.showKeyboard((InputStateMachine) this.receiver);
        return m.a;
    }
}
