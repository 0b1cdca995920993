/*
 * Coroutine body that makes a chosen reply the target of the next comment. It stores the reply on
 * the detail component, derives a target-user record from the reply author's id, nickname, images
 * and friend relationship, and opens the comment board. invoke creates a copy with the same
 * captures and runs it immediately without suspending.
 */
package com.soltarex.feed.widget;

import kotlinx.coroutines.CoroutineScope;

import com.soltarex.feed.model.FeedDetailReplyCommentData;
import com.soltarex.feed.model.FeedDetailTargetCommentUser;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
   c = "com.soltarex.feed.widget.FeedDetailComponent$showReplyCommentActionDialog$1$1",
   f = "FeedDetailComponent.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ReplyActionDialogContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final FeedDetailComponent component;

   public final FeedDetailReplyCommentData reply;

   public ReplyActionDialogContinuation(FeedDetailComponent component, FeedDetailReplyCommentData reply, Continuation<? super ReplyActionDialogContinuation> completion) {
      super(2, (Continuation) completion);
      this.component = component;
      this.reply = reply;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) (new ReplyActionDialogContinuation(this.component, this.reply, (Continuation) completion));
   }

   @Override
   public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
      return ((ReplyActionDialogContinuation) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // A failed resume result is rethrown here, before any component state changes.
      ResultKt.throwOnFailure($result);
      this.component.replyTarget = this.reply;
      this.component.targetUser = new FeedDetailTargetCommentUser(this.reply.getUser().getUserId(), this.reply.getUser().getNickname(), this.reply.getUser().getImages(), this.reply.getUser().getFriendRelationship());
      // Called last, so the board reads the reply target and user that were just updated.
      FeedDetailComponent.openCommentBoard(this.component, this.reply);
      return Unit.INSTANCE;
   }
}
