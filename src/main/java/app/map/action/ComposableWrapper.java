package app.map.action;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.feed.state.UnreadFeedNotification;
import app.notificationbar.UnreadNotificationKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

/**
 * Restart callback for two composables: variant 0 redraws campusGuideBubbles with the stored
 * modifier and callback, and any other variant redraws UnreadNotification with the stored
 * notification and modifier. The constructor chosen sets variant and puts either the callback or
 * the notification into the shared content field, which invoke casts back according to variant.
 */
public final class ComposableWrapper implements Function2 {
    public final int $$changed;
    public final int $$default;
    /**
     * Set to 0 or 1 by the constructors; invoke treats every value but 0 like 1.
     */
    public final int variant;
    public final Object content;
    public final Modifier modifier;

    public ComposableWrapper(Modifier modifier, Function0 callback, int changed, int defaults) {
        this.variant = 0;
        this.modifier = modifier;
        this.content = callback;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    public ComposableWrapper(UnreadFeedNotification unreadFeedNotification, Modifier modifier, int changed, int defaults) {
        this.variant = 1;
        this.content = unreadFeedNotification;
        this.modifier = modifier;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                // The saved flags are ORed with 1 and go through updateChangedFlags, so the redraw
                // uses the flags from the first call; the changedObj argument is read and dropped.
                CampusGuideBubblesKt.campusGuideBubbles(this.modifier, (Function0) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                UnreadNotificationKt.UnreadNotification((UnreadFeedNotification) this.content, this.modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
        }
    }
}
