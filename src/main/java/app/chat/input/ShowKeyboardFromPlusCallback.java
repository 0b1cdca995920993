package app.chat.input;

import fz.m;

import kotlin.jvm.functions.Function0;

import rz.i;

/**
 * Action for PLUS_KEYBOARD with CLICK_PLUS_BUTTON. The click matches the plus panel, so
 * showKeyboard closes it and raises the keyboard.
 */
public final class ShowKeyboardFromPlusCallback extends i implements Function0<m> {
    public ShowKeyboardFromPlusCallback(Object obj) {
        super(0, obj, InputStateMachine.class, "showKeyboard", "showKeyboard()V", 0);
    }

    @Override
    public final m invoke() {
        InputStateMachine.showKeyboard((InputStateMachine) this.receiver);
        return m.a;
    }
}
