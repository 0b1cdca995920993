/*
 * Runs once as a coroutine body and decides whether the notification bar starts its entrance
 * animation, using a captured unread notification, a callback and three Compose state flags. The
 * body never suspends, so one pass through invokeSuspend finishes it. If a notification is
 * present, the bar is initialized and it is not yet marked to animate, both the animating and
 * should-start flags are set and the callback runs. If should-start is already set, only the
 * callback runs.
 */
package app.notificationbar;

import androidx.compose.runtime.MutableState;

import app.feed.state.UnreadFeedNotification;


import function.Function2;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.soltarex.map.ui.bottom_content.NotificationBarAnimationKt$rememberNotificationBarAnimationState$2$1", f = "NotificationBarAnimation.kt", l = {}, m = "invokeSuspend")
public final class AnimationStartEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    // Captured when the effect is built. A null value makes the body do nothing.
    public final UnreadFeedNotification lastUnread;
    public final Function0<Unit> onDismiss;
    // These MutableState objects come from the caller, so any reader of them sees the writes made
    // in invokeSuspend.
    public final MutableState<Boolean> isInitialized;
    public final MutableState<Boolean> shouldStartAnimation;
    public final MutableState<Boolean> isAnimating;

    public AnimationStartEffect(UnreadFeedNotification unreadFeedNotification, Function0<Unit> callback, MutableState<Boolean> stateInitialized, MutableState<Boolean> stateShouldAnimate, MutableState<Boolean> stateAnimating, Continuation<? super AnimationStartEffect> continuation) {
        super(2, (Continuation) continuation);
        this.lastUnread = unreadFeedNotification;
        this.onDismiss = callback;
        this.isInitialized = stateInitialized;
        this.shouldStartAnimation = stateShouldAnimate;
        this.isAnimating = stateAnimating;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each call builds a new instance that holds the same captured values and is bound to the
        // given completion. The value argument is not stored.
        return (Continuation<Unit>) (Continuation) new AnimationStartEffect(this.lastUnread, this.onDismiss, this.isInitialized, this.shouldStartAnimation, this.isAnimating, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a fresh instance and runs its body at once, passing Unit as the resume value.
        return ((AnimationStartEffect) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before any state is read or written.
        ResultKt.throwOnFailure(result);

        Function0<Unit> callback = this.onDismiss;
        UnreadFeedNotification unreadFeedNotification = this.lastUnread;
        MutableState<Boolean> stateShouldAnimate = this.shouldStartAnimation;
        // For example, with a notification present, isInitialized true and shouldStartAnimation
        // false, isAnimating is set before shouldStartAnimation and then the callback runs. With
        // shouldStartAnimation already true, the else branch only runs the callback. Nothing
        // changes when the notification is null, or when the bar is not initialized and
        // should-start is false.
        if (unreadFeedNotification != null && ((Boolean) this.isInitialized.getValue()).booleanValue() && !((Boolean) stateShouldAnimate.getValue()).booleanValue()) {
            this.isAnimating.setValue(Boolean.TRUE);
            stateShouldAnimate.setValue(Boolean.TRUE);
            callback.invoke();
        } else if (unreadFeedNotification != null && ((Boolean) stateShouldAnimate.getValue()).booleanValue()) {
            callback.invoke();
        }
        return Unit.INSTANCE;
    }
}
