/*
 * Keeps an image item's root FrameLayout and its single ImageView, supplied by the caller through
 * the constructor, and getRoot exposes the frame as a View.
 */
package com.soltarex.map.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class MapViewPostContentImageItemBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageView imageView;

  public MapViewPostContentImageItemBinding(FrameLayout rootView, ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
