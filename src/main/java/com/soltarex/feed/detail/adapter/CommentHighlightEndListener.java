/*
 * Resets a comment row when its highlight animation ends. It sets the adapter's highlighted id to
 * an empty string and returns the highlight background to full alpha and the normal color. It then
 * clears the listener from that view's animator, so later animations on the view do not repeat
 * this reset.
 */
package com.soltarex.feed.detail.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.soltarex.feed.R;

public final class CommentHighlightEndListener extends AnimatorListenerAdapter {
   public final FeedDetailCommentAdapter adapter;
   public final FeedDetailCommentAdapter.ViewHolder holder;

   public CommentHighlightEndListener(FeedDetailCommentAdapter.ViewHolder holder, FeedDetailCommentAdapter adapter) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      this.adapter.highlightedCommentId = "";
      FeedDetailCommentAdapter.ViewHolder holder = this.holder;
      holder.highlightBackground.setAlpha(1.0F);
      holder.highlightBackground.setBackgroundResource(R.color.normal_background);
      holder.highlightBackground.animate().setListener(null);
   }
}
