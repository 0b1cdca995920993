/*
 * Bound reference whose receiver must be an InputStateMachine, run for an emoji-button click in
 * INITIAL. It opens the emoji panel with 80, the value showPanel uses for EMOJI_KEYBOARD.
 */
package app.chat.input;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ShowEmojiPanelCallback extends FunctionReferenceImpl implements Function0 {
    public ShowEmojiPanelCallback(Object obj) {
        super(0, obj, InputStateMachine.class, "showEmojiPanel", "showEmojiPanel()V", 0);
    }

    @Override
    public final Unit invoke() {
        ((InputStateMachine) this.receiver).inputBox.toggleEmojiPanel(80L, true);
        return Unit.INSTANCE;
    }
}
