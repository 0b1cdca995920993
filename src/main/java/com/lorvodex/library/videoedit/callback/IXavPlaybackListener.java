/*
 * Receives playback engine events: state transitions, stream time updates tagged with an action
 * code, end of stream and stop. The two first-frame notices are optional and have empty defaults.
 */
package com.lorvodex.library.videoedit.callback;

import android.graphics.Bitmap;

public interface IXavPlaybackListener {

    /**
     * The first-frame state codes are not in name order, since SEEK is 4 and PLAYBACK is 3. These
     * values match the stream time action codes for playback, seeking and compile.
     */
    int FITST_FRAME_STATE_PREPARED = 1;
    int FITST_FRAME_STATE_SEEK = 4;
    int FITST_FRAME_STATE_PLAYBACK = 3;
    int FITST_FRAME_STATE_COMPILE = 5;
    int FITST_FRAME_STATE_CAPTUREREVIEW = 6;
    int FITST_FRAME_STATE_CAPTURERECORDING = 7;
    int FITST_FRAME_STATE_PREPARING = 8;

    void notifyStateChanged(int prestate, int curstate);

    // 2: stop, 3: playback, 4: seek, 5: compile
    void notifyStreamTimeChanged(long streamTime, int action);

    int STREAMTIME_CHANGED_ACTION_PLAYBACK = 3;
    int STREAMTIME_CHANGED_ACTION_SEEKING = 4;
    int STREAMTIME_CHANGED_ACTION_STOPPED = 2;
    int STREAMTIME_CHANGED_ACTION_COMPILE = 5;

    void notifyPlaybackEOF();

    void notifyPlaybackStopped(String param);

    default void notifyFirstVideoFramePresented(int state, String param) {
    }

    default void notifyFirstVideoFramePresentedWithFrame(Bitmap frame, int state, String pipeline) {
    }

}
