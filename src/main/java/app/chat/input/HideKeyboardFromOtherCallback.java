/*
 * Bound reference whose receiver must be an InputStateMachine, run for CLICK_OTHER in
 * KEYBOARD_INPUT, before the state returns to INITIAL. Like HideKeyboardCallback, it clears
 * text-field focus and hides the soft keyboard.
 */
package app.chat.input;

import com.soltarex.chat.input.IMInputBox;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

import uiutil.KeyboardUtils;

public final class HideKeyboardFromOtherCallback extends FunctionReferenceImpl implements Function0 {
    public HideKeyboardFromOtherCallback(Object obj) {
        super(0, obj, InputStateMachine.class, "hideKeyBoard", "hideKeyBoard()V", 0);
    }

    @Override
    public final Unit invoke() {
        IMInputBox iMInputBox = ((InputStateMachine) this.receiver).inputBox;
        iMInputBox.binding.inputTextView.clearFocus();
        KeyboardUtils.hideKeyboard(iMInputBox.getContext());
        return Unit.INSTANCE;
    }
}
