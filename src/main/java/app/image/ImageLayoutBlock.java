/*
 * Holds the arguments of one LocalImageKt.LocalImage call, together with the caller's changed and
 * default masks, and repeats that call when invoked with a composer. It follows the same pattern
 * GlideImageBlock uses for GlideImage, so both blocks can serve as the stored rerun action for
 * their composable.
 */
package app.image;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.layout.ContentScale;

import fz.m;

import function.Function2;

public final class ImageLayoutBlock implements Function2 {

    public ImageLayoutBlock(int resourceId, Modifier modifier, Alignment alignment, ContentScale contentScale, float alpha, Color colorFilter, int changedFlags, int defaultFlags) {
        this.resourceId = resourceId;
        this.modifier = modifier;
        this.alignment = alignment;
        this.contentScale = contentScale;
        this.alpha = alpha;
        this.colorFilter = colorFilter;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int resourceId = this.resourceId;
        Modifier modifier = this.modifier;
        Alignment alignment = this.alignment;
        ContentScale contentScale = this.contentScale;
        float alpha = this.alpha;
        Color colorFilter = this.colorFilter;
        int changedFlags = this.changedFlags;
        int defaultFlags = this.defaultFlags;
        // OR-ing 1 into the stored mask sets bit 0 before updateChangedFlags adjusts it. The
        // second invoke argument is not used.
        LocalImageKt.LocalImage(resourceId, modifier, alignment, contentScale, alpha, colorFilter, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
        return m.a;
    }

    public final int resourceId;
    public final Modifier modifier;
    public final Alignment alignment;
    public final ContentScale contentScale;
    public final float alpha;
    public final Color colorFilter;
    /**
     * Both masks are stored exactly as the caller passed them. The repeated call therefore works
     * out its own change bits and applies the same defaults.
     */
    public final int changedFlags;
    public final int defaultFlags;
}
