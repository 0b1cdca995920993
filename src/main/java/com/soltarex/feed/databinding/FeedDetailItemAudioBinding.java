/*
 * Holds typed references to the views of the feed_detail_item_audio layout: its ConstraintLayout
 * root, an InnerScrollView, the playback icon and area, a text view, and a waveform view. Callers
 * get an instance through inflate, which builds the view tree, looks up each child by ID and
 * throws if any is absent. getRoot returns the root.
 */
package com.soltarex.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltarex.feed.R;
import com.soltarex.feed.widget.InnerScrollView;
import com.soltarex.widgets.waveview.VoiceWaveformWrapperView;

public final class FeedDetailItemAudioBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final InnerScrollView asrScrollView;

  @NonNull
  public final ImageView playbackIcon;

  @NonNull
  public final LinearLayout playbackArea;

  @NonNull
  public final TextView asrText;

  @NonNull
  public final VoiceWaveformWrapperView waveformView;

  public FeedDetailItemAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull InnerScrollView asrScrollView, @NonNull ImageView playbackIcon,
      @NonNull LinearLayout playbackArea, @NonNull TextView asrText,
      @NonNull VoiceWaveformWrapperView waveformView) {
    this.rootView = rootView;
    this.asrScrollView = asrScrollView;
    this.playbackIcon = playbackIcon;
    this.playbackArea = playbackArea;
    this.asrText = asrText;
    this.waveformView = waveformView;
  }

  @NonNull
  public static FeedDetailItemAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take layout parameters from it, while false leaves attaching to
    // the addView step below.
    View root = inflater.inflate(R.layout.feed_detail_item_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id is set before each lookup, so after a break it still holds the ID that was not found.
    int id;
    // Every null check breaks out of this labeled block to one shared error path.
    missingId: {
      id = R.id.asrScrollView;
      InnerScrollView asrScrollView = ViewBindings.findChildViewById(root, id);
      if (asrScrollView == null) {
        break missingId;
      }

      id = R.id.ivPlayback;
      ImageView playbackIcon = ViewBindings.findChildViewById(root, id);
      if (playbackIcon == null) {
        break missingId;
      }

      id = R.id.playbackArea;
      LinearLayout playbackArea = ViewBindings.findChildViewById(root, id);
      if (playbackArea == null) {
        break missingId;
      }

      id = R.id.tvAsrText;
      TextView asrText = ViewBindings.findChildViewById(root, id);
      if (asrText == null) {
        break missingId;
      }

      id = R.id.waveformView;
      VoiceWaveformWrapperView waveformView = ViewBindings.findChildViewById(root, id);
      if (waveformView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast assumes the layout's top element is
      // a ConstraintLayout.
      return new FeedDetailItemAudioBinding((ConstraintLayout) root, asrScrollView, playbackIcon,
          playbackArea, asrText, waveformView);
    }
    // Turns the numeric ID into a resource name of the form package:id/tvAsrText for the message.
    // If attachToParent was true, the root is already in parent at this point.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
