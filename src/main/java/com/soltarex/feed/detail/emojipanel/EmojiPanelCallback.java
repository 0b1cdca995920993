/*
 * Receives two events: the panel being dismissed and an emoji being selected.
 */
package com.soltarex.feed.detail.emojipanel;

public interface EmojiPanelCallback {

void onDismiss();

void onEmojiSelected(CommentEmojiAdapter.EmojiClickBean emoji);
}
