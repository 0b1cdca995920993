/*
 * Bound reference whose receiver must be an InputStateMachine, run for an emoji-button click in
 * PLUS_KEYBOARD. It closes the plus panel with 0 and opens the emoji panel with 50. Unlike the
 * emoji-to-plus action, it leaves text-field focus alone.
 */
package app.chat.input;

import com.soltarex.chat.input.IMInputBox;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class HidePlusShowEmojiCallback extends FunctionReferenceImpl implements Function0 {
    public HidePlusShowEmojiCallback(Object obj) {
        super(0, obj, InputStateMachine.class, "hidePlusShowEmojiPanel", "hidePlusShowEmojiPanel()V", 0);
    }

    @Override
    public final Unit invoke() {
        IMInputBox iMInputBox = ((InputStateMachine) this.receiver).inputBox;
        iMInputBox.togglePlusPanel(0L, false);
        iMInputBox.toggleEmojiPanel(50L, true);
        return Unit.INSTANCE;
    }
}
