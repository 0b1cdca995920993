/*
 * Hosts a transparent TextureView inside a React Native view group and hands its Surface to a
 * ContextManager once three things hold: a render context is attached (contextReady), the texture
 * surface exists (surfaceReady) and the view has a size. The notified flag keeps didCreate to one
 * call per surface. Losing the surface clears that flag and sets contextReused on the manager, so
 * the next surface also posts a ResumeRenderTask. Size changes post a ResizeSurfaceTask, and
 * release() or finalization posts a ReleaseContextTask, each on the React JS queue thread;
 * pixelRatio and transformPending, set by the view manager, drive buffer scaling in
 * applyTransform.
 */
package com.dalvario;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.views.view.ReactViewGroup;

import java.util.Objects;

@SuppressLint("ViewConstructor")
public final class PredyRNView extends ReactViewGroup implements TextureView.SurfaceTextureListener {
    public static final int ZERO_VALUE = 0;
    public final TextureView textureView;

    /**
     * Wraps the current SurfaceTexture; null before the first onSurfaceTextureAvailable and after
     * the surface is destroyed or the view released.
     */
    public volatile Surface surface;

    /**
     * Set before anything else in release(), so finalize skips a release that has already started.
     */
    public volatile boolean released = false;

    /**
     * 管理器
     */
    public ContextManager contextManager;
    /**
     * Render context attached by the view manager's createRenderer command; it stays null until a
     * non-zero native context is obtained.
     */
    public PredyRNContext context;

    public volatile boolean contextReady = false;
    public volatile boolean surfaceReady = false;
    public volatile boolean notified = false;
    /**
     * Last laid-out or reported texture size in view pixels; zero until the first layout or size
     * change.
     */
    public volatile int viewWidth = 0, viewHeight = 0;
    /**
     * Integer factor between view size and buffer size; only a createRenderer ratio above zero
     * replaces it.
     */
    public int pixelRatio = 1;

    /**
     * Set when pixelRatio changes and kept until applyTransform finds a laid-out view with a
     * SurfaceTexture, so the scaling is retried on later surface callbacks.
     */
    public boolean transformPending = false;

    public PredyRNView(ThemedReactContext context, ContextManager contextManager) {
        super(context);
        final int createThreadId = this.getId();
        this.contextManager = contextManager;
        textureView = new TextureView(context);
        // 回调
        textureView.setSurfaceTextureListener(this);
        // 背景透明
        textureView.setOpaque(false);
        addView(textureView);
    }

    /**
     * 释放
     */
    public final void release() {
        this.released = true;
        ContextManager manager = contextManager;
        if (manager != null) {
            PredyRNContext renderContext = context;
            // Native teardown is only queued while the manager is active and not itself
            // destroying; running and destroyed are flipped on this thread before the task is
            // queued.
            if (manager.isActive && !manager.isDestroying && renderContext != null) {
                renderContext.running = false;
                renderContext.destroyed = true;
                manager.reactContext.runOnJSQueueThread(new ReleaseContextTask(manager, renderContext));
            }
        }
        // References are dropped in every case, so later surface callbacks find contextManager
        // null and skip all manager calls.
        this.surface = null;
        this.context = null;
        this.contextManager = null;
        this.surfaceReady = false;
        this.contextReady = false;
        this.notified = false;
    }

    // 按像素比调整缓冲区大小与变换矩阵
    public final void applyTransform() {
        // Resets to identity first, so with pixelRatio 1, or while scaling is still pending, no
        // earlier scale remains.
        textureView.setTransform(new Matrix());
        if (transformPending) {
            // Needs a laid-out size and an existing SurfaceTexture; otherwise transformPending
            // stays set for the next call.
            if (textureView.getWidth() > ZERO_VALUE && textureView.getHeight() > ZERO_VALUE) {
                final int previousWidth = this.textureView.getWidth();
                final int previousHeight = this.textureView.getHeight();
                final SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
                if (surfaceTexture != null) {
                    // Example: a 300x200 view with pixelRatio 2 gets a 600x400 buffer.
                    surfaceTexture.setDefaultBufferSize(
                            textureView.getWidth() * this.pixelRatio,
                            textureView.getHeight() * this.pixelRatio
                    );

                    if (this.pixelRatio != 1) {
                        final Matrix matrix = textureView.getMatrix();
                        matrix.setScale(pixelRatio, pixelRatio);
                        // Scales by pixelRatio, then shifts by (1 - pixelRatio) * height; for
                        // height 200 and ratio 2 that is a shift of -200 on y.
                        matrix.postTranslate(0f, (1f - pixelRatio) * textureView.getHeight());
                        textureView.setTransform(matrix);
                    }
                    transformPending = false;
                }
            }
        }
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        if (!this.released) {
            this.release();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 布局时同步 TextureView 的尺寸，条件满足时通知创建
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Stores the measured size and stretches the TextureView over the whole group.
        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();
        textureView.layout(0, 0, viewWidth, viewHeight);
        Objects.toString(textureView);

        // Covers a surface and context that were both ready before layout; unlike
        // onSurfaceTextureAvailable, this path does not require a non-zero size.
        if (contextManager != null && contextReady && surfaceReady && !notified) {
            contextManager.didCreate(context, surface, viewWidth, viewHeight);
            notified = true;
        }

    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Objects.toString(textureView);
        Objects.toString(surface);
        // Applies any pending pixel-ratio scaling now that a SurfaceTexture exists.
        applyTransform();
        this.surface = new Surface(surface);
        this.surfaceReady = true;

        // didCreate needs an attached context and a non-zero layout; when either is missing here,
        // onLayout or the createRenderer command makes the call later.
        if (contextManager != null && contextReady && !notified && viewHeight != 0 && viewWidth != 0) {
            contextManager.didCreate(context, this.surface, viewWidth, viewHeight);
            notified = true;
            // contextReused is set when an earlier surface was destroyed, so this is a replacement
            // surface and rendering is resumed on the JS queue thread.
            if (contextManager.contextReused) {
                ContextManager manager = contextManager;
                manager.contextReused = false;
                manager.reactContext.runOnJSQueueThread(new ResumeRenderTask(manager));
            }
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Objects.toString(textureView);
        Objects.toString(surface);
        ContextManager manager = contextManager;
        if (manager != null) {
            PredyRNContext renderContext = context;
            // Only the native surface is destroyed here; the render context is kept, so a new
            // surface can reuse it.
            if (manager.isActive && !manager.isDestroying && renderContext != null) {
                try {
                    renderContext.running = false;
                    if (!renderContext.destroyed && renderContext.rendererCreated) {
                        long nativeContext = renderContext.nativeContext;
                        if (nativeContext != 0L) {
                            GL2JNILib.destroySurface(nativeContext, renderContext.id);
                            renderContext.surface = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            contextManager.contextReused = true;
            notified = false;
            this.surface = null;
            this.surfaceReady = false;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself after this
        // callback.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Objects.toString(textureView);
        Objects.toString(surface);
        applyTransform();
        // The new size is stored even before didCreate has run, so a later didCreate uses it; a
        // resize task is only posted once didCreate has run.
        viewWidth = width;
        viewHeight = height;
        if (contextManager != null && contextReady && surfaceReady && notified) {
            ContextManager manager = contextManager;
            PredyRNContext renderContext = context;
            int newWidth = viewWidth;
            int newHeight = viewHeight;
            if (manager.isActive && !manager.isDestroying && renderContext != null) {
                manager.reactContext.runOnJSQueueThread(new ResizeSurfaceTask(manager, renderContext, newWidth, newHeight));
            }
        }
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

}
