/*
 * Bound reference run for CLICK_INPUT_FIELD in PLUS_KEYBOARD. showKeyboard sees the plus state and
 * closes that panel only, since the click was not the plus button.
 */
package app.chat.input;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ShowKeyboardFromEmojiCallback extends FunctionReferenceImpl implements Function0 {
    public ShowKeyboardFromEmojiCallback(Object obj) {
        super(0, obj, InputStateMachine.class, "showKeyboard", "showKeyboard()V", 0);
    }

    @Override
    public final Unit invoke() {
        InputStateMachine.showKeyboard((InputStateMachine) this.receiver);
        return Unit.INSTANCE;
    }
}
