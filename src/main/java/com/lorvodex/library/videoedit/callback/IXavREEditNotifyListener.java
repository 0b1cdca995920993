/*
 * Optional edit-engine notifications; every method has an empty default, so implementers override
 * only the events they need.
 */
package com.lorvodex.library.videoedit.callback;

public interface IXavREEditNotifyListener {
    /**
     * These codes repeat the matching first-frame states in IXavPlaybackListener with the same
     * values.
     */
    int FITST_FRAME_STATE_PREPARED = 1;
    int FITST_FRAME_STATE_SEEK = 4;
    int FITST_FRAME_STATE_PLAYBACK = 3;
    int FITST_FRAME_STATE_COMPILE = 5;
    int FITST_FRAME_STATE_PREPARING = 8;

    default void notifyStateCallback(boolean isPlaying, int oldState, int newState) {

    }

    default void notifyVideoProcessFirstFrame(int state, int orientation, String filter) {
    }

    default void notifyVideoDecodeFirstFrame(int state, int orientation, String filter) {
    }

    default void notifyTimeElapsed(int state, String record) {
    }
}
