/*
 * Bound reference run for CLICK_INPUT_FIELD in INITIAL. showKeyboard has branches only for
 * ordinals 2 and 3, so the call changes nothing and only the state moves to KEYBOARD_INPUT.
 */
package app.chat.input;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ShowKeyboardFromInitialCallback extends FunctionReferenceImpl implements Function0 {
    public ShowKeyboardFromInitialCallback(Object obj) {
        super(0, obj, InputStateMachine.class, "showKeyboard", "showKeyboard()V", 0);
    }

    @Override
    public final Unit invoke() {
        InputStateMachine.showKeyboard((InputStateMachine) this.receiver);
        return Unit.INSTANCE;
    }
}
