/*
 * Runs once as a coroutine body and copies a captured unread notification into a shared Compose
 * state, so the state keeps the most recent non-null notification. invoke builds a fresh instance
 * through create and runs invokeSuspend straight away. The body never suspends and returns Unit.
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

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.soltarex.map.ui.bottom_content.NotificationBarAnimationKt$rememberNotificationBarAnimationState$1$1", f = "NotificationBarAnimation.kt", l = {}, m = "invokeSuspend")
public final class RememberLastUnreadEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    // May be null. In that case visibleState is left as it was, so it still holds the last
    // non-null notification written to it.
    public final UnreadFeedNotification lastUnread;
    public final MutableState<UnreadFeedNotification> visibleState;

    public RememberLastUnreadEffect(UnreadFeedNotification unreadFeedNotification, MutableState<UnreadFeedNotification> mutableState, Continuation<? super RememberLastUnreadEffect> continuation) {
        super(2, (Continuation) continuation);
        this.lastUnread = unreadFeedNotification;
        this.visibleState = mutableState;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each call builds a new instance that holds the same notification and state and is bound
        // to the given completion. The value argument is not kept.
        return (Continuation<Unit>) (Continuation) new RememberLastUnreadEffect(this.lastUnread, this.visibleState, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RememberLastUnreadEffect) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume result carries a failure, before visibleState is touched.
        ResultKt.throwOnFailure(result);

        UnreadFeedNotification unreadFeedNotification = this.lastUnread;
        if (unreadFeedNotification != null) {
            this.visibleState.setValue(unreadFeedNotification);
        }
        return Unit.INSTANCE;
    }
}
