/*
 * A composable that shows an image through AndroidView, using an update callback that treats the
 * view as an ImageView and loads it with Glide. GlideImage works out which arguments changed and
 * skips its body when none did. Otherwise it fills in defaults, remembers one view factory and an
 * ImageViewBinder, and passes both to AndroidView. It then registers a GlideImageBlock so the call
 * can be rerun on its own.
 */
package app.image;

import android.annotation.SuppressLint;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import app.preview.SwitchFunction1;

import m2.h;

import function.Function1;

public final class GlideImageKt {

    @SuppressLint({"CheckResult"})
    public static final void GlideImage(Object model, Modifier modifier, int width, int height, ContentScale scale, Color tint, h tranform, Composer composer, int changed, int defaults) {
        Composer restartComposer = composer.startRestartGroup(1973104935);
        // Compose change flags: three bits per parameter, bits in "defaults" mark omitted arguments
        int dirty;
        // Each parameter owns a 3-bit slot starting at bit 1. For model, 2 means unchanged and 4
        // means changed. A defaulted argument gets 6, so it counts as unchanged, and a non-zero
        // caller slot is kept as given.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restartComposer.changedInstance(model) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }

        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= restartComposer.changed(modifier) ? 32 : 16;
        }

        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= restartComposer.changed(width) ? 256 : 128;
        }

        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= restartComposer.changed(height) ? 2048 : 1024;
        }

        if ((defaults & 16) != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= restartComposer.changed(scale) ? 16384 : 8192;
        }

        if ((defaults & 32) != 0) {
            dirty |= 196608;
        } else if ((changed & 196608) == 0) {
            dirty |= restartComposer.changed(tint) ? 131072 : 65536;
        }

        if ((defaults & 64) != 0) {
            dirty |= 1572864;
        } else if ((changed & 1572864) == 0) {
            dirty |= restartComposer.changedInstance(tranform) ? 1048576 : 524288;
        }

        // 599187 selects bit 0 plus the low bit of each of the seven slots. The body is skipped
        // only when bit 0 is clear, every slot has its low bit set, and the composer allows
        // skipping. Example: a changed model puts 4 in its slot, bit 1 is missing, and the body
        // runs.
        if ((dirty & 599187) == 599186 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            // Defaults are applied only on the run path, after the skip test. A width or height of
            // 0 makes the binder leave that setting out.
            if ((defaults & 2) != 0) {
                modifier = Modifier.Companion;
            }

            if ((defaults & 4) != 0) {
                width = 0;
            }

            if ((defaults & 8) != 0) {
                height = 0;
            }

            if ((defaults & 16) != 0) {
                scale = ContentScale.Companion.getFit();
            }

            if ((defaults & 32) != 0) {
                tint = null;
            }

            if ((defaults & 64) != 0) {
                tranform = null;
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1973104935, dirty, -1, "com.example.compose_base.widget.GlideImage (GlideImage.kt:26)");
            }

            restartComposer.startReplaceableGroup(147468232);
            Object factory = restartComposer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // The factory is created once, while the remembered slot is still Empty, and is reused
            // on every later pass.
            if (factory == companion.getEmpty()) {
                factory = new SwitchFunction1(8);
                restartComposer.updateRememberedValue(factory);
            }

            Function1 viewFactory = (Function1) factory;
            restartComposer.endReplaceableGroup();
            restartComposer.startReplaceableGroup(147471274);
            // Rebuild the update callback when any of its captured arguments changed
            boolean invalid = (458752 & dirty) == 131072 | (57344 & dirty) == 16384 | restartComposer.changedInstance(model)
                    | (896 & dirty) == 256 | (7168 & dirty) == 2048 | restartComposer.changedInstance(tranform);
            Object update = restartComposer.rememberedValue();
            if (invalid || update == companion.getEmpty()) {
                // Width and height land in the binder's placeholderRes and errorRes positions.
                update = new ImageViewBinder(scale, tint, model, width, height, tranform);
                restartComposer.updateRememberedValue(update);
            }

            Function1 viewUpdate = (Function1) update;
            restartComposer.endReplaceableGroup();
            // dirty & 112 forwards modifier's slot, since modifier is also AndroidView's second
            // argument. The 6 marks the factory slot the way defaulted arguments are marked above.
            AndroidView_androidKt.AndroidView(viewFactory, modifier, viewUpdate, restartComposer, dirty & 112 | 6, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        // This runs on both paths. The block gets the caller's original masks, so a rerun applies
        // the same defaults again.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new GlideImageBlock(model, modifier, width, height, scale, tint, tranform, changed, defaults));
        }
    }
}
