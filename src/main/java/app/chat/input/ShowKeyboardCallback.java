package app.chat.input;

import fz.m;

import kotlin.jvm.functions.Function0;

import rz.i;

/**
 * Table action for EMOJI_KEYBOARD with CLICK_INPUT_FIELD. The receiver must be an
 * InputStateMachine.
 */
public final class ShowKeyboardCallback extends i implements Function0<m> {
    public ShowKeyboardCallback(Object obj) {
        super(0, obj, InputStateMachine.class, "showKeyboard", "showKeyboard()V", 0);
    }

    @Override
    public final m invoke() {
        InputStateMachine.showKeyboard((InputStateMachine) this.receiver);
        return m.a;
    }
}
