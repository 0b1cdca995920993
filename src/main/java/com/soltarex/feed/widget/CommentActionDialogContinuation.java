/*
 * Coroutine body that makes a chosen top-level comment the reply target. It records the comment on
 * the detail component, builds a target-user record from the comment author's id, nickname, images
 * and friend relationship, and then opens the comment board. create copies the captured component
 * and comment into a fresh instance, and invoke builds one and runs it at once. The body finishes
 * in a single pass without suspending.
 */
package com.soltarex.feed.widget;

import kotlinx.coroutines.CoroutineScope;

import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.feed.model.FeedDetailTargetCommentUser;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
   c = "com.soltarex.feed.widget.FeedDetailComponent$showCommentActionDialog$1$1",
   f = "FeedDetailComponent.kt",
   l = {},
   m = "invokeSuspend"
)
public final class CommentActionDialogContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final FeedDetailComponent component;
   public final FeedDetailCommentData comment;

   public CommentActionDialogContinuation(FeedDetailComponent component, FeedDetailCommentData comment, Continuation<? super CommentActionDialogContinuation> completion) {
      super(2, (Continuation) completion);
      this.component = component;
      this.comment = comment;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) (new CommentActionDialogContinuation(this.component, this.comment, (Continuation) completion));
   }

   @Override
   public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
      return ((CommentActionDialogContinuation) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // Rethrows if the coroutine was resumed with a failure, so nothing below runs on an error
      // result.
      ResultKt.throwOnFailure($result);
      this.component.replyTarget = this.comment;
      this.component.targetUser = new FeedDetailTargetCommentUser(this.comment.getUser().getUserId(), this.comment.getUser().getNickname(), this.comment.getUser().getImages(), this.comment.getUser().getFriendRelationship());
      // Runs last, so the board opens with replyTarget and targetUser already set.
      FeedDetailComponent.openCommentBoard(this.component, this.comment);
      return Unit.INSTANCE;
   }
}
