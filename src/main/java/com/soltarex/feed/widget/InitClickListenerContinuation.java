/*
 * Coroutine body launched from a click that accepts either a top-level comment or a reply as its
 * target. For either type it stores the object as the component's reply target, builds a
 * target-user record from the author's id, nickname, images and friend relationship, and opens the
 * comment board for it. Any other object leaves the component untouched. create and invoke build a
 * fresh instance with the same captures and run it at once.
 */
package com.soltarex.feed.widget;

import kotlinx.coroutines.CoroutineScope;

import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.feed.model.FeedDetailReplyCommentData;
import com.soltarex.feed.model.FeedDetailTargetCommentUser;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
   c = "com.soltarex.feed.widget.FeedDetailComponent$initClickListener$9$1",
   f = "FeedDetailComponent.kt",
   l = {},
   m = "invokeSuspend"
)
public final class InitClickListenerContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   // Typed as Object because the click may come from either a comment or a reply; its runtime type
   // picks the branch below.
   public final Object target;
   public final FeedDetailComponent component;

   public InitClickListenerContinuation(Object target, FeedDetailComponent component, Continuation<? super InitClickListenerContinuation> completion) {
      super(2, (Continuation) completion);
      this.target = target;
      this.component = component;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) (new InitClickListenerContinuation(this.target, this.component, (Continuation) completion));
   }

   @Override
   public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
      return ((InitClickListenerContinuation) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      ResultKt.throwOnFailure($result);
      // Both branches do the same work and differ only in the cast used to read the author.
      if (this.target instanceof FeedDetailCommentData) {
         this.component.replyTarget = this.target;
         this.component.targetUser = new FeedDetailTargetCommentUser(((FeedDetailCommentData)this.target).getUser().getUserId(), ((FeedDetailCommentData)this.target).getUser().getNickname(), ((FeedDetailCommentData)this.target).getUser().getImages(), ((FeedDetailCommentData)this.target).getUser().getFriendRelationship());
         // The board opens after both fields are set, so it sees the new target.
         FeedDetailComponent.openCommentBoard(this.component, this.target);
      } else if (this.target instanceof FeedDetailReplyCommentData) {
         this.component.replyTarget = this.target;
         this.component.targetUser = new FeedDetailTargetCommentUser(((FeedDetailReplyCommentData)this.target).getUser().getUserId(), ((FeedDetailReplyCommentData)this.target).getUser().getNickname(), ((FeedDetailReplyCommentData)this.target).getUser().getImages(), ((FeedDetailReplyCommentData)this.target).getUser().getFriendRelationship());
         FeedDetailComponent.openCommentBoard(this.component, this.target);
      }

      return Unit.INSTANCE;
   }
}
