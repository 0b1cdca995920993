/*
 * Coroutine body that connects the map screen to the chat badge tree. When a GroupChatApi provider
 * and its chat delegate both exist, it subscribes to the delegate's observable and passes the
 * subscription to the activity's disposables. It then pushes the delegate's current badge data
 * into the view model through a BadgeTreeStateUpdater. If either the provider or the delegate is
 * missing, it does nothing, and it completes on its first run.
 */
package app.map.action;

import androidx.lifecycle.ViewModelKt;

import app.chat.group.GroupChatApi;
import app.dispatch.ResultCallback;
import app.dispatch.ResultConsumer;
import badge.BadgeData;
import badge.BadgeTreeManager;
import unnamed.ConsumerDispatcher;

import com.soltarex.map.ui.MapActivity;
import com.soltarex.map.ui.MapViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import java.util.ServiceLoader;

@DebugMetadata(c = "com.soltarex.map.ui.MapActivity$observeChatBadgeNum$1", f = "MapActivity.kt", l = {}, m = "invokeSuspend")
public final class ChatBadgeObserver extends SuspendLambda implements Function2 {

    public final MapActivity activity;

    public ChatBadgeObserver(MapActivity mapActivity, Continuation<? super ChatBadgeObserver> continuation) {
        super(2, (Continuation) continuation);
        this.activity = mapActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ChatBadgeObserver(this.activity, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke starts a new copy bound to the same activity, so running it twice subscribes
        // twice.
        return ((ChatBadgeObserver) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        GroupChatApi groupChatApi = (GroupChatApi) CollectionsKt.firstOrNull(ServiceLoader.load(GroupChatApi.class));
        if (groupChatApi != null) {
            MapActivity mapActivity = this.activity;
            BadgeTreeManager chatDelegate = groupChatApi.getChatDelegate();
            if (chatDelegate != null) {
                // Follows badge changes and seeds the view model with the current badge data.
                sx.o observable = chatDelegate.getObservable();
                // Badge events go to an ActivityCallback built with mode 1 for this activity and
                // errors to a ResultCallback built with 13, wrapped in a ResultConsumer and a
                // ConsumerDispatcher, both given 19.
                wx.c_2 disposableSubscribe = observable.subscribe(new ResultConsumer(19, new ActivityCallback(mapActivity, 1)), new ConsumerDispatcher(19, new ResultCallback(13)));
                // The subscription handle is passed to the activity's disposables rather than kept
                // here.
                mapActivity.disposables.a(disposableSubscribe);
                MapViewModel viewModel = mapActivity.getViewModel();
                BadgeData badgeData = chatDelegate.getBadgeData();
                // The current badge data is read once, after subscribing, and given to a new
                // BadgeTreeStateUpdater, which goes with the view model's scope to h20.e.b.
                h20.e.b(ViewModelKt.getViewModelScope(viewModel), null, null, new BadgeTreeStateUpdater(viewModel, badgeData, null), 3);
            }
        }
        return Unit.INSTANCE;
    }
}
