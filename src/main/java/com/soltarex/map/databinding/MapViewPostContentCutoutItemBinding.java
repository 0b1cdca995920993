/*
 * Pairs a cutout item's root FrameLayout with its ImageView, both passed in ready-made by the
 * caller; getRoot returns that frame typed as a plain View.
 */
package com.soltarex.map.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class MapViewPostContentCutoutItemBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageView cutoutImage;

  public MapViewPostContentCutoutItemBinding(FrameLayout rootView, ImageView cutoutImage) {
    this.rootView = rootView;
    this.cutoutImage = cutoutImage;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
