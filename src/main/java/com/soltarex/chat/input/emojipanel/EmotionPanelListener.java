/*
 * Callbacks to hide or show the emoji panel and report a picked emoji.
 */
package com.soltarex.chat.input.emojipanel;

public interface EmotionPanelListener {
    void hidePanel();

    void onEmotionSelected(EmotionAdapter.EmojiClickBean emojiClickBean);

    void showPanel();
}
