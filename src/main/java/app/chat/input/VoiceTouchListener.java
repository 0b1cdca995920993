/*
 * Touch handler for the press-to-talk bar that turns one press into recording calls on the input
 * box's listener. DOWN presses the bar and shows the record hint. MOVE swaps the cancel and record
 * hints as the finger crosses the bar's top edge. UP finishes the recording, or cancels it when
 * released above the edge, then restores the bar. Each listener call is skipped while
 * inputListener is null.
 */
package app.chat.input;

import android.view.MotionEvent;
import android.view.View;

import com.soltarex.chat.R;
import com.soltarex.chat.input.IMInputBox;

public final class VoiceTouchListener implements View.OnTouchListener {
    /**
     * True while the finger is above the top edge, so the hints switch only when that edge is
     * crossed. A MOVE back below or a new DOWN clears it; UP leaves it as is.
     */
    public boolean cancelArmed;
    public final IMInputBox inputBox;

    public VoiceTouchListener(IMInputBox iMInputBox) {
        this.inputBox = iMInputBox;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false only for a null view or event. Every real event is consumed, which keeps
        // the rest of the gesture coming here.
        if (motionEvent != null && view != null) {
            IMInputBox iMInputBox = this.inputBox;
            int action = motionEvent.getAction();
            // Pointer actions from a second finger match none of these constants and end in the
            // cancel branch.
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        // getY() is relative to the view, so a negative value is above its top
                        // edge. For example, a MOVE at y=-20 shows the cancel hint and arms the
                        // flag, and a later MOVE at y=-30 does nothing more.
                        if (motionEvent.getY() < 0.0f && !this.cancelArmed) {
                            InputBoxListener inputBoxListener = iMInputBox.inputListener;
                            if (inputBoxListener != null) {
                                inputBoxListener.showCancelHint();
                            }
                            this.cancelArmed = true;
                            return true;
                        }
                        // The value must be strictly above 0, so a MOVE at exactly y=0 changes
                        // neither the hint nor the flag.
                        if (motionEvent.getY() > 0.0f && this.cancelArmed) {
                            InputBoxListener inputBoxListener2 = iMInputBox.inputListener;
                            if (inputBoxListener2 != null) {
                                inputBoxListener2.showRecordHint();
                            }
                            this.cancelArmed = false;
                        }
                        return true;
                    }
                    // any other action cancels the recording
                    InputBoxListener inputBoxListener6 = iMInputBox.inputListener;
                    if (inputBoxListener6 != null) {
                        inputBoxListener6.cancelRecord();
                    }
                } else {
                    iMInputBox.binding.chatVoiceBar.setPressed(false);
                    // ACTION_CANCEL takes this path too and always cancels the
                    // recording.
                    if (action == MotionEvent.ACTION_CANCEL || motionEvent.getY() < 0.0f) {
                        InputBoxListener inputBoxListener3 = iMInputBox.inputListener;
                        if (inputBoxListener3 != null) {
                            inputBoxListener3.cancelRecord();
                        }
                    } else {
                        InputBoxListener inputBoxListener4 = iMInputBox.inputListener;
                        if (inputBoxListener4 != null) {
                            inputBoxListener4.finishRecord();
                        }
                    }
                    // The label returns to the press-to-talk text whether the recording finished
                    // or was cancelled.
                    iMInputBox.binding.chatVoiceBar.setText(iMInputBox.getContext().getString(R.string.red_view_press_to_talk));
                    // Because this listener consumes the touch, performClick is what lets the
                    // bar's click handling see the completed press.
                    view.performClick();
                }
            } else {
                // DOWN starts a new press, so cancelArmed is reset.
                this.cancelArmed = false;
                InputBoxListener inputBoxListener5 = iMInputBox.inputListener;
                if (inputBoxListener5 != null) {
                    inputBoxListener5.showRecordHint();
                }
                iMInputBox.binding.chatVoiceBar.setText(iMInputBox.getContext().getString(R.string.red_view_release_to_end));
                iMInputBox.binding.chatVoiceBar.setPressed(true);
            }
            return true;
        }
        return false;
    }
}
