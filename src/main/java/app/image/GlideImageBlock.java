/*
 * Captures every argument of one GlideImage call, plus the caller's changed and default masks, and
 * replays that call when invoked with a composer. GlideImageKt gives an instance to the scope
 * returned by endRestartGroup, so the stored values are the ones GlideImage held at the end of its
 * run.
 */
package app.image;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.layout.ContentScale;

import fz.m;

import m2.h;

import function.Function2;

public final class GlideImageBlock implements Function2 {

    public GlideImageBlock(Object model, Modifier modifier, int width, int height, ContentScale scale, Color tint, h transform, int changedFlags, int defaultFlags) {
        this.model = model;
        this.modifier = modifier;
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.tint = tint;
        this.transform = transform;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Object model = this.model;
        Modifier modifier = this.modifier;
        int width = this.width;
        int height = this.height;
        ContentScale scale = this.scale;
        Color tint = this.tint;
        h transform = this.transform;
        int defaultFlags = this.defaultFlags;
        GlideImageKt.GlideImage(model, modifier, width, height, scale, tint, transform, (Composer) composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), defaultFlags);
        return m.a;
    }

    public final Object model;
    public final Modifier modifier;
    public final int width;
    public final int height;
    public final ContentScale scale;
    public final Color tint;
    public final h transform;
    /**
     * This is the caller's mask, not GlideImage's computed dirty value, so the replay works out
     * each parameter's bits again.
     */
    public final int changedFlags;
    public final int defaultFlags;
}
