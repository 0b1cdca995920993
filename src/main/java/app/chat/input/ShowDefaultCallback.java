/*
 * Bound reference whose receiver must be an InputStateMachine. It runs showDefault for CLICK_OTHER
 * in EMOJI_KEYBOARD, so it closes the emoji panel and zeroes the keyboard height.
 */
package app.chat.input;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ShowDefaultCallback extends FunctionReferenceImpl implements Function0 {
    public ShowDefaultCallback(Object obj) {
        super(0, obj, InputStateMachine.class, "showDefault", "showDefault()V", 0);
    }

    @Override
    public final Unit invoke() {
        InputStateMachine.showDefault((InputStateMachine) this.receiver);
        return Unit.INSTANCE;
    }
}
