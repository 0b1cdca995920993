package app.chat.input;

import fz.m;

import kotlin.jvm.functions.Function0;

import rz.i;

/**
 * Action for INITIAL with CLICK_EMOJI_BUTTON. It opens the emoji panel with 80, the same value
 * showPanel uses.
 */
public final class ShowEmojiPanelCallback extends i implements Function0<m> {
    public ShowEmojiPanelCallback(Object obj) {
        super(0, obj, InputStateMachine.class, "showEmojiPanel", "showEmojiPanel()V", 0);
    }

    @Override
    public final m invoke() {
        ((InputStateMachine) this.receiver).inputBox.toggleEmojiPanel(80L, true);
        return m.a;
    }
}
