/*
 * Bound function reference whose receiver must be an InputStateMachine, run as the EMOJI_KEYBOARD
 * plus-button transition. It closes the emoji panel with 0 as the long argument, opens the plus
 * panel with 50, then clears focus from the text field.
 */
package app.chat.input;

import com.soltarex.chat.input.IMInputBox;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class HideEmojiShowPlusCallback extends FunctionReferenceImpl implements Function0 {
    public HideEmojiShowPlusCallback(Object obj) {
        super(0, obj, InputStateMachine.class, "hideEmojiShowPlusPanel", "hideEmojiShowPlusPanel()V", 0);
    }

    @Override
    public final Unit invoke() {
        IMInputBox iMInputBox = ((InputStateMachine) this.receiver).inputBox;
        iMInputBox.toggleEmojiPanel(0L, false);
        iMInputBox.togglePlusPanel(50L, true);
        iMInputBox.binding.inputTextView.clearFocus();
        return Unit.INSTANCE;
    }
}
