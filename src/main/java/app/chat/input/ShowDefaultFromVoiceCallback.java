package app.chat.input;

import fz.m;

import kotlin.jvm.functions.Function0;

import rz.i;

/**
 * Action for PLUS_KEYBOARD with CLICK_OTHER. The state is still PLUS_KEYBOARD, so showDefault
 * closes the plus panel.
 */
public final class ShowDefaultFromVoiceCallback extends i implements Function0<m> {
    public ShowDefaultFromVoiceCallback(Object obj) {
        super(0, obj, InputStateMachine.class, "showDefault", "showDefault()V", 0);
    }

    @Override
    public final m invoke() {
        InputStateMachine.showDefault((InputStateMachine) this.receiver);
        return m.a;
    }
}
