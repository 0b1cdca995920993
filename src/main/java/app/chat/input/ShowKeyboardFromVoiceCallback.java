/*
 * Bound reference run for an emoji-button click in EMOJI_KEYBOARD. showKeyboard closes the emoji
 * panel and, because the click was the emoji button, brings up the keyboard.
 */
package app.chat.input;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ShowKeyboardFromVoiceCallback extends FunctionReferenceImpl implements Function0 {
    public ShowKeyboardFromVoiceCallback(Object obj) {
        super(0, obj, InputStateMachine.class, "showKeyboard", "showKeyboard()V", 0);
    }

    @Override
    public final Unit invoke() {
        InputStateMachine.showKeyboard((InputStateMachine) this.receiver);
        return Unit.INSTANCE;
    }
}
