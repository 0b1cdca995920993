/*
 * Forwards single-finger touches on a video preview's progress layout to its seek bar. The
 * horizontal position is rescaled from the layout's width to the seek bar's width and snapped to a
 * whole progress step.
 */
package app.preview;

import android.view.MotionEvent;
import android.view.View;

import com.soltarex.album.preview.view.MaterialPreviewAdapterV2;
import com.soltarex.album.preview.view.NestedAppCompatSeekBar;

import app.upload.SdkHelper;

/**
 * Maps a single-finger touch on the progress layout onto the seek bar.
 */
public final class SeekBarTouchListener implements View.OnTouchListener {
    public final MaterialPreviewAdapterV2.VideoPreviewHolderV2 holder;

    public SeekBarTouchListener(MaterialPreviewAdapterV2.VideoPreviewHolderV2 holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event == null) return false;
        int pointerCount = event.getPointerCount();
        MaterialPreviewAdapterV2.VideoPreviewHolderV2 holder = this.holder;
        // Multi-finger touches and any action other than down, move or up only make the progress
        // layout visible and are not consumed.
        if (pointerCount != 1 || !((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_MOVE) || (event.getAction() == MotionEvent.ACTION_UP))) {
            if (!SdkHelper.isVisible(holder.progressLayout)) {
                holder.progressLayout.setVisibility(View.VISIBLE);
            }
            return false;
        }
        float touchPositionX = event.getX();
        float playerStartX = holder.progressLayout.getWidth();
        float percentageOnSeekBar = touchPositionX / playerStartX;

        NestedAppCompatSeekBar seekBar = holder.progressBar;
        float trackTouchEvent = (seekBar.getMax() * percentageOnSeekBar);
        float widthOfThePlayer = seekBar.getWidth();
        // Truncating to an int snaps to a progress step. With a layout 1000 wide, a touch at 257
        // and max 100, the value is 25.7, then 25, so a seek bar 800 wide gets newX 200.
        float seekPercentage = ((float) ((int) trackTouchEvent)) / seekBar.getMax();
        float newX = seekPercentage * widthOfThePlayer;

        float newY = ((float) seekBar.getHeight()) / 2f;
        MotionEvent newEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), newX, newY, event.getMetaState());

        // A disabled seek bar gets nothing and the touch is reported as unhandled; the obtained
        // event is recycled either way.
        boolean handled = seekBar.isEnabled() && seekBar.dispatchTouchEvent(newEvent);
        newEvent.recycle();
        return handled;
    }
}
