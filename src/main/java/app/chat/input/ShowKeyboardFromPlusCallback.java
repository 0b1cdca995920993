/*
 * Bound reference run for a plus-button click in PLUS_KEYBOARD. showKeyboard closes the plus panel
 * and, because the click was the plus button, brings up the keyboard.
 */
package app.chat.input;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ShowKeyboardFromPlusCallback extends FunctionReferenceImpl implements Function0 {
    public ShowKeyboardFromPlusCallback(Object obj) {
        super(0, obj, InputStateMachine.class, "showKeyboard", "showKeyboard()V", 0);
    }

    @Override
    public final Unit invoke() {
        InputStateMachine.showKeyboard((InputStateMachine) this.receiver);
        return Unit.INSTANCE;
    }
}
