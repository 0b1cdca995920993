package app.chat.input;

import com.soltarex.chat.input.IMInputBox;

import fz.m;

import kotlin.jvm.functions.Function0;

import rz.i;

import uiutil.KeyboardUtils;

/**
 * Action for KEYBOARD_INPUT with CLICK_OTHER, returning to INITIAL. It clears focus first, then
 * hides the keyboard.
 */
public final class HideKeyboardFromOtherCallback extends i implements Function0<m> {
    public HideKeyboardFromOtherCallback(Object obj) {
        super(0, obj, InputStateMachine.class, "hideKeyBoard", "hideKeyBoard()V", 0);
    }

    @Override
    public final m invoke() {
        IMInputBox iMInputBox = ((InputStateMachine) this.receiver).inputBox;
        iMInputBox.binding.inputTextView.clearFocus();
        KeyboardUtils.hideKeyboard(iMInputBox.getContext());
        return m.a;
    }
}
