package com.soltarex.chat.databinding;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for the lottie emoji layout: rootView is the FrameLayout root and recyclerView the
 * list inside it, both fixed at construction.
 */
public final class RedViewLottieEmojiLayoutBinding {
  public final FrameLayout rootView;

  public final RecyclerView recyclerView;

  public RedViewLottieEmojiLayoutBinding(FrameLayout rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }
}
