package app.chat.input;

import fz.m;

import kotlin.jvm.functions.Function0;

import rz.i;

/**
 * Action for EMOJI_KEYBOARD with CLICK_OTHER. The state is still EMOJI_KEYBOARD, so showDefault
 * closes the emoji panel.
 */
public final class ShowDefaultCallback extends i implements Function0<m> {
    public ShowDefaultCallback(Object obj) {
        super(0, obj, InputStateMachine.class, "showDefault", "showDefault()V", 0);
    }

    @Override
    public final m invoke() {
        InputStateMachine.showDefault((InputStateMachine) this.receiver);
        return m.a;
    }
}
