/*
 * Binds the emoji grid layout, a FrameLayout root holding a RecyclerView. inflate builds the tree
 * and passes it to bind, which finds the grid by id and throws if it is missing.
 */
package com.soltarex.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.soltarex.chat.R;

public final class RedViewLottieEmojiLayoutBinding {
  public final FrameLayout rootView;

  public final RecyclerView recyclerView;

  public RedViewLottieEmojiLayoutBinding(FrameLayout rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  /** Inflates red_view_lottie_emoji_layout (its grid, rv_lottie_emotion). */
  public static RedViewLottieEmojiLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching still lets parent supply the root's layout params.
    // Attaching happens afterwards, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.red_view_lottie_emoji_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RedViewLottieEmojiLayoutBinding bind(View rootView) {
    RecyclerView grid = rootView.findViewById(R.id.rv_lottie_emotion);
    if (grid == null) {
      throw new NullPointerException("Missing required view in red_view_lottie_emoji_layout");
    }
    return new RedViewLottieEmojiLayoutBinding((FrameLayout) rootView, grid);
  }
}
