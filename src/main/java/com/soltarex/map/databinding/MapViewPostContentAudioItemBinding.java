/*
 * Holds an audio post item's root LinearLayout and its text view, built from views the caller
 * already has, because the class has no inflate or bind method.
 */
package com.soltarex.map.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class MapViewPostContentAudioItemBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView audioText;

  public MapViewPostContentAudioItemBinding(LinearLayout rootView, TextView audioText) {
    this.rootView = rootView;
    this.audioText = audioText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
