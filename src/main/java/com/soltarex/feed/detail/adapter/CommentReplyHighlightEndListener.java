/*
 * Resets a reply row when its highlight animation ends. It sets the adapter's highlighted id to an
 * empty string and returns the row's highlight background to full alpha and the normal background
 * color.
 */
package com.soltarex.feed.detail.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.soltarex.feed.R;

public final class CommentReplyHighlightEndListener extends AnimatorListenerAdapter {
   public final FeedDetailCommentReplyAdapter adapter;
   public final FeedDetailCommentReplyAdapter.ViewHolder holder;

   public CommentReplyHighlightEndListener(FeedDetailCommentReplyAdapter.ViewHolder holder, FeedDetailCommentReplyAdapter adapter) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      this.adapter.highlightedId = "";
      FeedDetailCommentReplyAdapter.ViewHolder holder = this.holder;
      holder.getCommentHighlightBackground().setAlpha(1.0F);
      holder.getCommentHighlightBackground().setBackgroundResource(R.color.normal_background);
      // animate() returns the view's own ViewPropertyAnimator, so clearing its listener keeps this
      // reset from running again when the same view is animated later.
      holder.getCommentHighlightBackground().animate().setListener(null);
   }
}
