/*
 * A TextureView that shows playback of one media file through a pooled XavAVPlayer and a native
 * output window managed by XavWindowProcess. On attach it creates the window, borrows or adds a
 * player from the PlayerPool singleton, and builds a timeline from the primary file, falling back
 * to the fallback file. When the texture becomes available it wraps it in a Surface, tells the
 * window, and seeks to the saved position. On detach it saves the position, closes the window and
 * marks the player idle again. Pool membership and the inUse flag are changed only inside
 * synchronized (pool) blocks.
 */
package com.lorvodex.library.videoedit;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.lorvodex.library.videoedit.callback.IXavPlaybackListener;
import com.lorvodex.library.videoedit.callback.IXavPreviewDetectionListener;
import com.lorvodex.library.videoedit.media.XavAVFileInfo;
import com.lorvodex.library.videoedit.utils.XavAVFileInfoUtil;

import app.player.PlayerPool;

public class XavPlayerView extends TextureView implements TextureView.SurfaceTextureListener {
    public XavWindowProcess windowProcess = null;
    /**
     * Native output window handle, 0 whenever no window is open; the surface callbacks check it
     * before forwarding.
     */
    public long internalObject;
    public final int fillMode;

    public String primaryFileUrl;
    public String fallbackFileUrl;
    public IXavPlaybackListener playbackListener;
    public IXavPreviewDetectionListener previewDetectionListener;
    public Surface surface;
    public int colorSpaceWindowMode = 0;
    /**
     * Set by savePlaybackPosition on detach and used by seekTo when the next texture becomes
     * available, so playback resumes where it stopped; it starts at 0.
     */
    public long playbackPosition;
    public XavAVPlayer player;

    static {
        try {
            System.loadLibrary("c++_shared");
        } catch (Throwable e) {
        }
        try {
            System.loadLibrary("InsightWrapper");
            } catch (Throwable e) {
        }
        try {
            System.loadLibrary("zeusEngine");
        } catch (Throwable e) {
        }
        try {
          System.loadLibrary("ares");
        } catch (Throwable e) {
        }
    }


    /**
     * All three constructors set the same defaults and register this view as its own
     * SurfaceTextureListener so the texture callbacks below are received.
     */
    public XavPlayerView(Context context) {
        super(context);
        this.fillMode = 1;
        this.windowProcess = new XavWindowProcess();
        this.internalObject = 0;
        this.primaryFileUrl = "";
        this.fallbackFileUrl = "";
        this.playbackPosition = 0;
        this.player = null;

        this.setSurfaceTextureListener(this);
    }

    public XavPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.fillMode = 1;
        this.windowProcess = new XavWindowProcess();
        this.internalObject = 0;
        this.primaryFileUrl = "";
        this.fallbackFileUrl = "";
        this.playbackPosition = 0;
        this.player = null;

        this.setSurfaceTextureListener(this);
    }

    public XavPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.fillMode = 1;
        this.windowProcess = new XavWindowProcess();
        this.internalObject = 0;

        this.primaryFileUrl = "";
        this.fallbackFileUrl = "";
        this.playbackPosition = 0;
        this.player = null;

        this.setSurfaceTextureListener(this);
    }

    public final void preparePlayer() {
        // Take the last idle player from the pool, or add a new one if none is idle.
        PlayerPool pool = PlayerPool.SingletonHolder.INSTANCE;
        XavAVPlayer candidate;
        // The scan does not stop at the first idle entry, so the last idle one wins: with [A idle,
        // B busy, C idle] it takes C. Setting inUse inside the same lock keeps two views from
        // claiming one player.
        synchronized (pool) {
            candidate = null;
            for (XavAVPlayer pooled : pool.players) {
                if (!pooled.inUse) {
                    candidate = pooled;
                }
            }
            if (candidate == null) {
                candidate = new XavAVPlayer();
                pool.players.add(candidate);
            }
            candidate.inUse = true;
        }
        this.player = candidate;

        String path = this.primaryFileUrl;
        String fallbackPath = this.fallbackFileUrl;

        // The fallback file is read only when the primary yields no info; when neither does, the
        // player's duration and timeline are not assigned here.
        XavAVFileInfo fileInfo = XavAVFileInfoUtil.getAVFileInfoFromFile(path);
        if (null == fileInfo) {
            fileInfo = XavAVFileInfoUtil.getAVFileInfoFromFile(fallbackPath);
        }

        if (fileInfo != null) {
            this.player.duration = fileInfo.duration;

            // The player's duration is passed in the audio-duration argument of createFromFile.
            XavEditTimeline timeline = XavEditTimeline.createFromFile(this.player.duration, fileInfo.filePath);
            this.player.timeline = timeline;
            if (timeline != null) {
                timeline.invalidObject();
            }
        }

        // Listeners are copied onto the player only here, so setListener and
        // setPreviewDetectionListener affect the current player only after the next preparePlayer.
        this.player.setPlaybackListener(this.playbackListener);
        this.player.setPreviewDetectionListener(previewDetectionListener);
        this.player.attachView(this);
    }

    /** Pauses this view's player; nothing happens while no player is attached. */
    public final void pause() {
        if (null != this.player) {
            this.player.pause();
        }
    }

    /**
     * Pauses first so the position read is not still moving; an invalid timeline stores 0, so the
     * next show starts from the beginning.
     */
    public final void savePlaybackPosition() {
        if (null == this.player) {
            return;
        }

        this.player.pause();

        if (this.player.isTimelineValid()) {
            this.playbackPosition = this.player.timeline.getCurrentPosition();
        } else {
            this.playbackPosition = 0;
        }
    }

    public void setListener(IXavPlaybackListener listener) {
        playbackListener = listener;
    }

    public void setPreviewDetectionListener(IXavPreviewDetectionListener listener) {
        previewDetectionListener = listener;
    }

    /**
     * Only 0 and 1 are kept, anything else becomes 0, e.g. 2 is stored as 0. The value is only
     * stored here and reaches the window in onAttachedToWindow, so it must be set before the view
     * is attached.
     */
    public void setColorSpaceWindowMode(int mode) {
        if (mode != 0 && mode != 1) {
            mode = 0;
        }
        colorSpaceWindowMode = mode;
    }

    public long getInternalObject() {
        return this.internalObject;
    }

    /**
     * The window is created before preparePlayer so the handle already exists when the player is
     * attached to this view; background alpha and colour space are then applied to that same
     * handle.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        this.internalObject = this.windowProcess.createOutputWindow(this.fillMode);

        this.preparePlayer();
        this.windowProcess.zeroBackgroundAlpha(this.internalObject);
        this.windowProcess.setColorSpaceWindowMode(this.colorSpaceWindowMode, this.internalObject);
    }

    /**
     * The position is saved before the player is detached and released. The player is marked idle
     * under the pool lock only after reclaimResources, so another view cannot borrow it
     * mid-cleanup.
     */
    @Override
    public final void onDetachedFromWindow() {
        this.savePlaybackPosition();

        if (!this.isInEditMode() && this.internalObject != 0) {
            this.player.detachView(this);
            this.windowProcess.closeOutputWindow(this.internalObject);
        }

        this.player.reclaimResources();
        PlayerPool pool = PlayerPool.SingletonHolder.INSTANCE;
        XavAVPlayer released = this.player;
        synchronized (pool) {
            released.inUse = false;
        }
        this.player = null;
        this.internalObject = 0;

        super.onDetachedFromWindow();
    }

    /**
     * A new Surface is made only for a non-empty size while a window exists, and any older Surface
     * is released first so two are never held. The seek restores the position saved at the last
     * detach, 0 on first show.
     */
    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (width >= 1 && height >= 1) {
            if (this.internalObject != 0) {
                if (this.surface != null) {
                    this.surface.release();
                }
                this.surface = new Surface(surfaceTexture);
            }
        }

        this.windowProcess.notifySurfaceChanged(this.internalObject, this.surface, width, height);
        this.player.seekTo(this.playbackPosition);
        this.setOpaque(false);
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (this.internalObject != 0) {
            this.windowProcess.notifySurfaceChanged(this.internalObject, this.surface, width, height);
        }
    }

    /**
     * The native window is told before the Java Surface is released. Returning true tells
     * TextureView that the SurfaceTexture may be released, so nothing may draw into it after this.
     */
    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (this.internalObject != 0) {
            if (this.surface != null) {
                this.windowProcess.notifySurfaceDestroyed(this.internalObject, this.surface);
            }
        }
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }

        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        if (this.player != null && !this.player.isInstanceValid()) {
            // The invalid player has no native handle left, so it can't serve another view: it
            // leaves the pool rather than going back to it as idle.
            XavAVPlayer stale = this.player;
            // The stale player is still marked in use during this scan, so preparePlayer cannot
            // pick it again before it is removed.
            this.preparePlayer();
            PlayerPool pool = PlayerPool.SingletonHolder.INSTANCE;
            synchronized (pool) {
                pool.players.remove(stale);
            }
        }
    }

    /**
     * The empty override drops any background set on this view instead of passing it to
     * TextureView's own handling.
     */
    @Override
    public void setBackgroundDrawable(Drawable drawable) {
    }

    /**
     * Returns 0 unless both player and timeline are valid; otherwise it returns the duration taken
     * from the file info in preparePlayer.
     */
    public long getDuration() {
        if (this.player == null) {
            return 0;
        }

        if (!this.player.isInstanceValid() || !this.player.isTimelineValid()) {
            return 0;
        }

        long duration = this.player.duration;
        long out_in_point_diff = duration;
        return out_in_point_diff;
    }
}
