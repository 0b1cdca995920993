/*
 * Coroutine body that marks a bullet's post as read. It keeps the barrage manager and the bullet,
 * and when run reads the post id from the bullet and hands it to markPostRead on the manager's
 * view model. There are no suspension points, so one invokeSuspend call does the work and returns
 * Unit.
 */
package app.barrage;

import androidx.lifecycle.ViewModelKt;


import com.soltarex.entitys.BulletAboutMeList;
import com.soltarex.map.ui.MapViewModel;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.network.call.StateFlowFactory;

/**
 * This block reports the bullet's post read through MapViewModel.markPostRead, in the map view model's scope. The
 * launched work follows the view model's lifecycle, not the scope this block runs in.
 */
@DebugMetadata(c = "com.soltarex.map.barrage.BarrageManager$startBarrageAnimation$1$1",
               f = "BarrageManager.kt",
        l = {},
        m = "invokeSuspend")
public final class BarrageStartCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // The 2 passed up is the lambda arity for the scope and continuation parameters of Function2.
    public BarrageStartCoroutine(BarrageManager manager, BulletAboutMeList bulletAboutMeList, Continuation<? super BarrageStartCoroutine> $completion) {
        super(2, (Continuation) $completion);
        this.manager = manager;
        this.bullet = bulletAboutMeList;
    }

    public final BarrageManager manager;
    public final BulletAboutMeList bullet;

    // Each launch gets a new instance bound to its own completion, sharing the same manager and
    // bullet references.
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) new BarrageStartCoroutine(this.manager, this.bullet, (Continuation) $completion);
    }

    // Starting the lambda goes through create and then directly into invokeSuspend with Unit.
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((BarrageStartCoroutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming Result is rethrown before any work is done.
        ResultKt.throwOnFailure($result);
        MapViewModel mapViewModel = this.manager.viewModel;
        // The id is read when the body runs, not when the coroutine is built, so it reflects the
        // bullet at that moment.
        String postId = bullet.getPostId();
        mapViewModel.markPostRead(postId);
        return Unit.INSTANCE;
    }
}
