/*
 * Table-driven state machine that decides which input surface of the chat input box shows: soft
 * keyboard, emoji panel, plus panel or voice input. handleClick looks up the pair of the current
 * panelState and the click in transitions, runs the stored action, then stores the next state. The
 * actions are bound references back to this machine that call IMInputBox directly, and some read
 * panelState and clickSource. Those fields hold the pre-click state and the new click while an
 * action runs. hidePanel and showPanel take the state as an argument instead of reading
 * panelState.
 */
package app.chat.input;

import albumselect.MaterialSelectDeferredAction;
import app.album.ui.ViewFactoryCallable;
import app.dispatch.TaskFunction0;
import com.soltarex.chat.input.IMInputBox;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.MapsKt;





import app.dispatch.DispatchingFunction;
import app.dispatch.SwitchFunction;

import unnamed.LambdaFactory;

import java.util.Map;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

import uiutil.KeyboardUtils;

public final class InputStateMachine {
    /**
     * The last click passed to handleClick, and null before the first one. It is written even when
     * the click has no transition. showKeyboard reads it to decide whether to bring the keyboard
     * up.
     */
    public InputClickSource clickSource;
    public final IMInputBox inputBox;
    /**
     * Starts at INITIAL. handleClick writes it only after the transition's action has run.
     */
    public InputPanelState panelState;
    // (current state, click) -> (action to run, next state)
    public final Map<Pair<InputPanelState, InputClickSource>, Pair<Function0<Unit>, InputPanelState>> transitions;

    public InputStateMachine(IMInputBox iMInputBox) {
        this.inputBox = iMInputBox;
        InputPanelState inputPanelState = InputPanelState.INITIAL;
        this.panelState = inputPanelState;
        // The table has 21 of the 25 state and click pairs. It lacks INITIAL with CLICK_OTHER,
        // KEYBOARD_INPUT with CLICK_INPUT_FIELD, and RECORD_VOICE with CLICK_INPUT_FIELD or
        // CLICK_OTHER, so those clicks change nothing. Tapping the button of the open surface goes
        // back to KEYBOARD_INPUT, as in emoji in EMOJI_KEYBOARD, plus in PLUS_KEYBOARD and voice
        // in RECORD_VOICE.
        this.transitions = MapsKt.mapOf(
                new Pair(new Pair(inputPanelState, InputClickSource.CLICK_INPUT_FIELD), new Pair(new ShowKeyboardFromInitialCallback(this), InputPanelState.KEYBOARD_INPUT)),
                new Pair(new Pair(inputPanelState, InputClickSource.CLICK_PLUS_BUTTON), new Pair(new ShowPlusPanelCallback(this), InputPanelState.PLUS_KEYBOARD)),
                new Pair(new Pair(inputPanelState, InputClickSource.CLICK_EMOJI_BUTTON), new Pair(new ShowEmojiPanelCallback(this), InputPanelState.EMOJI_KEYBOARD)),
                new Pair(new Pair(inputPanelState, InputClickSource.CLICK_VOICE_BUTTON), new Pair(new LambdaFactory(this, 20), InputPanelState.RECORD_VOICE)),
                new Pair(new Pair(InputPanelState.KEYBOARD_INPUT, InputClickSource.CLICK_PLUS_BUTTON), new Pair(new HideKeyboardCallback(this), InputPanelState.PLUS_KEYBOARD)),
                new Pair(new Pair(InputPanelState.KEYBOARD_INPUT, InputClickSource.CLICK_EMOJI_BUTTON), new Pair(new HideKeyboardFromEmojiCallback(this), InputPanelState.EMOJI_KEYBOARD)),
                new Pair(new Pair(InputPanelState.KEYBOARD_INPUT, InputClickSource.CLICK_VOICE_BUTTON), new Pair(new SwitchFunction(this, 8), InputPanelState.RECORD_VOICE)),
                new Pair(new Pair(InputPanelState.KEYBOARD_INPUT, InputClickSource.CLICK_OTHER), new Pair(new HideKeyboardFromOtherCallback(this), inputPanelState)),
                new Pair(new Pair(InputPanelState.EMOJI_KEYBOARD, InputClickSource.CLICK_EMOJI_BUTTON), new Pair(new ShowKeyboardFromVoiceCallback(this), InputPanelState.KEYBOARD_INPUT)),
                new Pair(new Pair(InputPanelState.EMOJI_KEYBOARD, InputClickSource.CLICK_INPUT_FIELD), new Pair(new ShowKeyboardCallback(this), InputPanelState.KEYBOARD_INPUT)),
                new Pair(new Pair(InputPanelState.EMOJI_KEYBOARD, InputClickSource.CLICK_PLUS_BUTTON), new Pair(new HideEmojiShowPlusCallback(this), InputPanelState.PLUS_KEYBOARD)),
                new Pair(new Pair(InputPanelState.EMOJI_KEYBOARD, InputClickSource.CLICK_VOICE_BUTTON), new Pair(new DispatchingFunction(this, 13), InputPanelState.RECORD_VOICE)),
                new Pair(new Pair(InputPanelState.EMOJI_KEYBOARD, InputClickSource.CLICK_OTHER), new Pair(new ShowDefaultCallback(this), inputPanelState)),
                new Pair(new Pair(InputPanelState.PLUS_KEYBOARD, InputClickSource.CLICK_PLUS_BUTTON), new Pair(new ShowKeyboardFromPlusCallback(this), InputPanelState.KEYBOARD_INPUT)),
                new Pair(new Pair(InputPanelState.PLUS_KEYBOARD, InputClickSource.CLICK_INPUT_FIELD), new Pair(new ShowKeyboardFromEmojiCallback(this), InputPanelState.KEYBOARD_INPUT)),
                new Pair(new Pair(InputPanelState.PLUS_KEYBOARD, InputClickSource.CLICK_EMOJI_BUTTON), new Pair(new HidePlusShowEmojiCallback(this), InputPanelState.EMOJI_KEYBOARD)),
                new Pair(new Pair(InputPanelState.PLUS_KEYBOARD, InputClickSource.CLICK_VOICE_BUTTON), new Pair(new TaskFunction0(this, 10), InputPanelState.RECORD_VOICE)),
                new Pair(new Pair(InputPanelState.PLUS_KEYBOARD, InputClickSource.CLICK_OTHER), new Pair(new ShowDefaultFromVoiceCallback(this), inputPanelState)),
                new Pair(new Pair(InputPanelState.RECORD_VOICE, InputClickSource.CLICK_VOICE_BUTTON), new Pair(new androidx.activity.b_2(this, 10), InputPanelState.KEYBOARD_INPUT)),
                new Pair(new Pair(InputPanelState.RECORD_VOICE, InputClickSource.CLICK_EMOJI_BUTTON), new Pair(new MaterialSelectDeferredAction(this, 5), InputPanelState.EMOJI_KEYBOARD)),
                new Pair(new Pair(InputPanelState.RECORD_VOICE, InputClickSource.CLICK_PLUS_BUTTON), new Pair(new ViewFactoryCallable(this, 12), InputPanelState.PLUS_KEYBOARD))
        );
    }

    /**
     * Closes the panel that the pre-click state shows, clears focus and sets the keyboard height
     * to 0. The table reaches it through CLICK_OTHER from EMOJI_KEYBOARD or PLUS_KEYBOARD, and for
     * any other state it does nothing.
     */
    public static final void showDefault(InputStateMachine inputStateMachine) {
        InputPanelState inputPanelState = inputStateMachine.panelState;
        // Ordinals follow the InputPanelState declaration order: 2 is EMOJI_KEYBOARD and 3 is
        // PLUS_KEYBOARD.
        int ordinal = inputPanelState.ordinal();
        IMInputBox iMInputBox = inputStateMachine.inputBox;
        if (ordinal != 2) {
            if (ordinal == 3) {
                iMInputBox.togglePlusPanel(0L, false);
                iMInputBox.binding.inputTextView.clearFocus();
                iMInputBox.updateKeyboardHeight(0);
                return;
            }
            return;
        }
        iMInputBox.toggleEmojiPanel(0L, false);
        iMInputBox.binding.inputTextView.clearFocus();
        iMInputBox.updateKeyboardHeight(0);
    }

    /**
     * Closes the open panel and calls showKeyboard only when the click was that panel's own
     * button. For example, in EMOJI_KEYBOARD a CLICK_EMOJI_BUTTON hides the emoji panel and shows
     * the keyboard, while CLICK_INPUT_FIELD only hides the panel. From INITIAL it does nothing.
     */
    public static final void showKeyboard(InputStateMachine inputStateMachine) {
        InputPanelState inputPanelState = inputStateMachine.panelState;
        int ordinal = inputPanelState.ordinal();
        IMInputBox iMInputBox = inputStateMachine.inputBox;
        if (ordinal != 2) {
            if (ordinal == 3) {
                iMInputBox.togglePlusPanel(0L, false);
                if (inputStateMachine.clickSource == InputClickSource.CLICK_PLUS_BUTTON) {
                    iMInputBox.showKeyboard();
                    return;
                }
                return;
            }
            return;
        }
        iMInputBox.toggleEmojiPanel(0L, false);
        if (inputStateMachine.clickSource == InputClickSource.CLICK_EMOJI_BUTTON) {
            iMInputBox.showKeyboard();
        }
    }

    /**
     * Calls toggleVoiceInput first, then closes the surface of the given state. KEYBOARD_INPUT (1)
     * drops focus and hides the keyboard, and EMOJI_KEYBOARD (2) and PLUS_KEYBOARD (3) close their
     * panel and zero the keyboard height. INITIAL and RECORD_VOICE only toggle voice input.
     */
    public final void hidePanel(InputPanelState inputPanelState) {
        IMInputBox iMInputBox = this.inputBox;
        iMInputBox.toggleVoiceInput();
        int ordinal = inputPanelState.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal == 3) {
                    iMInputBox.togglePlusPanel(0L, false);
                    iMInputBox.binding.inputTextView.clearFocus();
                    iMInputBox.updateKeyboardHeight(0);
                    return;
                }
                return;
            }
            iMInputBox.toggleEmojiPanel(0L, false);
            iMInputBox.binding.inputTextView.clearFocus();
            iMInputBox.updateKeyboardHeight(0);
            return;
        }
        iMInputBox.binding.inputTextView.clearFocus();
        KeyboardUtils.hideKeyboard(iMInputBox.getContext());
    }

    /**
     * The counterpart of hidePanel. After toggleVoiceInput, KEYBOARD_INPUT shows the keyboard and
     * the two panels open with 80, the value the INITIAL actions use. INITIAL and RECORD_VOICE
     * only toggle voice input.
     */
    public final void showPanel(InputPanelState inputPanelState) {
        IMInputBox iMInputBox = this.inputBox;
        iMInputBox.toggleVoiceInput();
        int ordinal = inputPanelState.ordinal();
        if (ordinal == 1) {
            iMInputBox.showKeyboard();
            return;
        }
        if (ordinal == 2) {
            iMInputBox.toggleEmojiPanel(80L, true);
        } else if (ordinal == 3) {
            iMInputBox.togglePlusPanel(80L, true);
        }
    }

    public final void handleClick(InputClickSource inputClickSource) {
        // A fresh Pair finds the table key because kotlin.Pair compares by value.
        Pair<Function0<Unit>, InputPanelState> pair2 = this.transitions.get(new Pair<>(this.panelState, inputClickSource));
        // Set before the action runs so that showKeyboard sees the current click.
        this.clickSource = inputClickSource;
        if (pair2 != null) {
            pair2.getFirst().invoke();
            // Assigned after invoke, so the action still sees the old panelState. If the action
            // throws, the state does not advance.
            this.panelState = pair2.getSecond();
            Objects.toString(this.panelState);
            System.out.getClass();
            return;
        }
        Objects.toString(this.panelState);
        inputClickSource.toString();
        System.out.getClass();
    }
}
