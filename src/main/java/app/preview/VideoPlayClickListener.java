/*
 * Toggles a video preview between playing and paused on click, with the same steps as type 0 of
 * MultiClickListener. It either pauses the player, reports to the adapter's selection callback and
 * passes the controls to fadeIn, or resumes from the seek bar position, reports and passes them to
 * fadeOut.
 */
package app.preview;

import android.view.View;
import android.widget.ImageButton;

import com.soltarex.album.preview.view.MaterialPreviewAdapterV2;
import com.lorvodex.library.videoedit.XavPlayerView;

import app.log.AppLogger;
import app.ui.anim.ViewAnimations;

import kotlin.jvm.functions.Function2;

public final class VideoPlayClickListener implements View.OnClickListener {
    /**
     * The preview holder that owns the player view, progress layout, seek bar and play button.
     */
    public final MaterialPreviewAdapterV2.VideoPreviewHolderV2 $this_with;
    /**
     * The adapter whose selectionCallback gets true, true on pause and true, false on resume.
     */
    public final MaterialPreviewAdapterV2 $this_apply;

    public VideoPlayClickListener(MaterialPreviewAdapterV2.VideoPreviewHolderV2 videoPreviewHolderV2, MaterialPreviewAdapterV2 materialPreviewAdapterV2) {
        this.$this_with = videoPreviewHolderV2;
        this.$this_apply = materialPreviewAdapterV2;
    }

    @Override
    public final void onClick(View view) {
        // Read once before acting, so the button animation below follows the state from before
        // this click.
        boolean isCurrentlyPlaying = this.$this_with.videoPlayView.isPlaying();
        if (isCurrentlyPlaying) {
            AppLogger.debug("CapaLocalVideoPlayView", "pause called");
            XavPlayerView player = this.$this_with.videoPlayView.playerView;
            if (player != null) {
                player.pause();
            }
            Function2 pauseFun = this.$this_apply.selectionCallback;
            if (pauseFun != null) {
                ((Boolean) pauseFun.invoke(true, true)).booleanValue();
            }
            ViewAnimations.fadeIn(this.$this_with.progressLayout);
        } else {
            this.$this_with.videoPlayView.playFrom(this.$this_with.getCurrentPositionFromSeekBar());
            Function2 playFun = this.$this_apply.selectionCallback;
            if (playFun != null) {
                ((Boolean) playFun.invoke(true, false)).booleanValue();
            }
            ViewAnimations.fadeOut(this.$this_with.progressLayout);
        }
        ImageButton playButton = this.$this_with.playButton;
        if (isCurrentlyPlaying) {
            ViewAnimations.fadeIn(playButton);
        } else {
            ViewAnimations.fadeOut(playButton);
        }
    }
}
