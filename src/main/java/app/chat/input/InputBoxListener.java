/*
 * Callbacks from the input box to its owner; VoiceTouchListener drives the hint and recording
 * methods from touch events.
 */
package app.chat.input;

public interface InputBoxListener {
    void onInputFocused();

    void onInsertText(String str, int i);

    void onKeyboardHidden();

    void onSendClicked();

    void showCancelHint();

    void showRecordHint();

    void finishRecord();

    void cancelRecord();
}
