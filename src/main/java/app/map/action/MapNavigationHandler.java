/*
 * Reacts to three events seen by the map screen, chosen by kind. Kind 0 handles a closed feed
 * detail and any kind other than 0 or 1 handles a session reset. Both of these show and then
 * resume the activity's barrages unless a panel flagged in the view model is open. Kind 1 opens
 * the campus-star award page through the first DeepLinkNavigator that ServiceLoader finds.
 */
package app.map.action;

import kotlin.Unit;

import com.soltarex.common.account.data.SchoolStarAwardShowEvent;
import com.soltarex.map.ui.MapActivity;

import app.barrage.BarrageManager;
import app.events.SessionResetEvent;
import app.feed3.FeedCloseEvent;
import app.log.AppLogger;
import deeplink.router.DeepLinkNavigator;

import java.util.ServiceLoader;

import kotlin.jvm.functions.Function1;

public final class MapNavigationHandler implements Function1 {
    public final int kind;
    public final MapActivity activity;

    public MapNavigationHandler(MapActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        BarrageManager barrageManager = null;
        switch (this.kind) {
            case 0:
                // The event object is only cast, which fixes the expected type for kind 0; none of
                // its fields are read.
                FeedCloseEvent closeEvent = (FeedCloseEvent) obj;
                AppLogger.debug("MapActivity", "Feed detail closed, resuming and showing barrages");
                // Barrages stay hidden while the POI panel is showing; the default branch checks
                // the post panel instead.
                if (!this.activity.getViewModel().isPoiPanelShowing) {
                    BarrageManager barrageManager2 = this.activity.barrageManager;
                    if (barrageManager2 == null) {
                        barrageManager2 = null;
                    }
                    // Both calls go to the manager instance read from the activity, first making
                    // barrages visible and then resuming them.
                    barrageManager2.showBarrages();
                    BarrageManager barrageManager3 = this.activity.barrageManager;
                    if (barrageManager3 != null) {
                        barrageManager = barrageManager3;
                    }
                    barrageManager.resumeBarrages();
                }
                return Unit.INSTANCE;
            case 1:
                SchoolStarAwardShowEvent awardEvent = (SchoolStarAwardShowEvent) obj;
                // If no DeepLinkNavigator implementation is registered, firstOrNull yields null
                // and the award event is ignored without error.
                ServiceLoader load = ServiceLoader.load(DeepLinkNavigator.class);
                if (load != null) {
                    DeepLinkNavigator deepLinkNavigator = (DeepLinkNavigator) kotlin.collections.CollectionsKt.firstOrNull((Iterable) load);
                    if (deepLinkNavigator != null) {
                        // The activity is passed as the context from which the link is opened.
                        deepLinkNavigator.openLink("campusx://rn/c-star/awardPage?background_transparent_v2=true&needNewRootNavigation=true", this.activity);
                    }
                }
                return Unit.INSTANCE;
            default:
                SessionResetEvent resetEvent = (SessionResetEvent) obj;
                AppLogger.debug("MapActivity", "Feed detail closed, resuming and showing barrages");
                if (!this.activity.getViewModel().isPostPanelShowing) {
                    BarrageManager barrageManager4 = this.activity.barrageManager;
                    if (barrageManager4 == null) {
                        barrageManager4 = null;
                    }
                    barrageManager4.showBarrages();
                    BarrageManager barrageManager5 = this.activity.barrageManager;
                    if (barrageManager5 != null) {
                        barrageManager = barrageManager5;
                    }
                    barrageManager.resumeBarrages();
                }
                return Unit.INSTANCE;
        }
    }
}
