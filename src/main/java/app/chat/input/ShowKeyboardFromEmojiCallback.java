package app.chat.input;

import fz.m;

import kotlin.jvm.functions.Function0;

import rz.i;

/**
 * Action for PLUS_KEYBOARD with CLICK_INPUT_FIELD. showKeyboard closes the plus panel but does not
 * raise the keyboard for this click.
 */
public final class ShowKeyboardFromEmojiCallback extends i implements Function0<m> {
    public ShowKeyboardFromEmojiCallback(Object obj) {
        super(0, obj, InputStateMachine.class, "showKeyboard", "showKeyboard()V", 0);
    }

    @Override
    public final m invoke() {
        InputStateMachine.showKeyboard((InputStateMachine) this.receiver);
        return m.a;
    }
}
