/*
 * Bound reference that the table runs for a plus-button click in INITIAL. It branches on the state
 * from before the click, because handleClick updates panelState only after the action returns.
 */
package app.chat.input;

import com.soltarex.chat.input.IMInputBox;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

import uiutil.KeyboardUtils;

public final class ShowPlusPanelCallback extends FunctionReferenceImpl implements Function0 {
    public ShowPlusPanelCallback(Object obj) {
        super(0, obj, InputStateMachine.class, "showPlusPanel", "showPlusPanel()V", 0);
    }

    @Override
    public final Unit invoke() {
        InputStateMachine inputStateMachine = (InputStateMachine) this.receiver;
        InputPanelState inputPanelState = inputStateMachine.panelState;
        int ordinal = inputPanelState.ordinal();
        IMInputBox iMInputBox = inputStateMachine.inputBox;
        // Ordinal 0 (INITIAL) opens the plus panel with 80, as showPanel does. Ordinal 1
        // (KEYBOARD_INPUT) only drops focus and hides the keyboard. Any other state does nothing.
        if (ordinal != 0) {
            if (ordinal == 1) {
                iMInputBox.binding.inputTextView.clearFocus();
                KeyboardUtils.hideKeyboard(iMInputBox.getContext());
            }
        } else {
            iMInputBox.togglePlusPanel(80L, true);
        }
        return Unit.INSTANCE;
    }
}
