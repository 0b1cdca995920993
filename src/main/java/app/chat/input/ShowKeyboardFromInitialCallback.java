package app.chat.input;

import fz.m;

import kotlin.jvm.functions.Function0;

import rz.i;

/**
 * Action for INITIAL with CLICK_INPUT_FIELD. showKeyboard has no INITIAL branch, so this click
 * only changes the state.
 */
public final class ShowKeyboardFromInitialCallback extends i implements Function0<m> {
    public ShowKeyboardFromInitialCallback(Object obj) {
        super(0, obj, InputStateMachine.class, "showKeyboard", "showKeyboard()V", 0);
    }

    @Override
    public final m invoke() {
        InputStateMachine.showKeyboard((InputStateMachine) this.receiver);
        return m.a;
    }
}
