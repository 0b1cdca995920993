/*
 * Coroutine body that copies a BadgeData snapshot into the view model's bottom content state. It
 * reads the current state, builds a changed copy from the badge fields and writes it back. It has
 * no suspension point, so it finishes on its first run.
 */
package app.map.action;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.feed.state.BottomContentState;
import badge.BadgeData;

import com.soltarex.map.ui.MapViewModel;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.soltarex.map.ui.MapViewModel$updateContentStateFromBadgeTree$1", f = "MapViewModel.kt", l = {}, m = "invokeSuspend")
public final class BadgeTreeStateUpdater extends SuspendLambda implements Function2 {

    public final MapViewModel model;

    public final BadgeData badgeData;

    public BadgeTreeStateUpdater(MapViewModel mapViewModel, BadgeData badgeData, Continuation<? super BadgeTreeStateUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.model = mapViewModel;
        this.badgeData = badgeData;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh instance from the captured model and badge data and runs it
        // with Unit as the resumed value.
        return ((BadgeTreeStateUpdater) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new BadgeTreeStateUpdater(this.model, this.badgeData, (Continuation) continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value passed in is a failed Result; from invoke it is Unit.
        ResultKt.throwOnFailure(result);
        MapViewModel mapViewModel = this.model;
        BottomContentState bottomContentState = (BottomContentState) mapViewModel.state.getValue();
        // With showRedDot true and unreadCount 0, the copy sets the red-dot flag and a count of 0.
        // With unreadCount 5, the flag is false and the count is 5, whatever showRedDot is.
        BadgeData badgeData = this.badgeData;
        // A red dot without a count, otherwise the unread count.
        BottomContentState bottomContentState2 = badgeData.showRedDot && badgeData.unreadCount == 0 ? BottomContentState.copy(bottomContentState, 0, 0, true, null, 239) : BottomContentState.copy(bottomContentState, 0, badgeData.unreadCount, false, null, 231);
        mapViewModel.state.setValue(bottomContentState2);
        return Unit.INSTANCE;
    }
}
