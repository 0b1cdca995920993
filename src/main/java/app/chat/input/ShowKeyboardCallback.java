/*
 * Bound reference run for CLICK_INPUT_FIELD in EMOJI_KEYBOARD. showKeyboard sees the emoji state
 * and closes that panel, but it skips showKeyboard because the click was not the emoji button.
 */
package app.chat.input;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ShowKeyboardCallback extends FunctionReferenceImpl implements Function0 {
    public ShowKeyboardCallback(Object obj) {
        super(0, obj, InputStateMachine.class, "showKeyboard", "showKeyboard()V", 0);
    }

    @Override
    public final Unit invoke() {
        InputStateMachine.showKeyboard((InputStateMachine) this.receiver);
        return Unit.INSTANCE;
    }
}
