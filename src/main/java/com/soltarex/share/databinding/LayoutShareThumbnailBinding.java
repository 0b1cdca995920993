/*
 * Inflates the share thumbnail layout and binds its root ConstraintLayout plus five child views:
 * the type container, background image, audio progress and content texts, and waveform. The
 * inflate method checks six IDs in order, including a top barrier that must exist but is not
 * stored, and throws on the first one missing, naming it. Its lookups are a subset of the feed
 * card's, using the same ID names.
 */
package com.soltarex.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltarex.share.R;
import com.soltarex.widgets.waveview.VoiceWaveformWrapperView;

public final class LayoutShareThumbnailBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FrameLayout typeContainer;

  public final ImageView backgroundImage;

  public final TextView audioProgressText;

  public final TextView contentText;

  public final VoiceWaveformWrapperView waveform;

  public LayoutShareThumbnailBinding(ConstraintLayout rootView,
      FrameLayout typeContainer, ImageView backgroundImage,
      TextView audioProgressText, TextView contentText,
      VoiceWaveformWrapperView waveform) {
    this.rootView = rootView;
    this.typeContainer = typeContainer;
    this.backgroundImage = backgroundImage;
    this.audioProgressText = audioProgressText;
    this.contentText = contentText;
    this.waveform = waveform;
  }

  /**
   * Parent is null and attachToRoot false, so the inflated root stays detached and its own layout_
   * attributes are dropped until it is added with params.
   */
  public static LayoutShareThumbnailBinding inflate(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.layout_share_thumbnail, null, false);

    int id;
    // A null from any lookup breaks here with id set to that lookup's ID; reaching the return
    // means all six were found.
    missingId: {
      id = R.id.barrier_share_card_content_top;
      Barrier barrierShareCardContentTop = ViewBindings.findChildViewById(view, id);
      if (barrierShareCardContentTop == null) {
        break missingId;
      }

      // The cast follows the barrier check, so a non-ConstraintLayout root throws
      // ClassCastException only if the barrier is present.
      ConstraintLayout rootLayout = (ConstraintLayout) view;
      id = R.id.fl_share_card_layout_type_container;
      FrameLayout typeContainer = ViewBindings.findChildViewById(view, id);
      if (typeContainer == null) {
        break missingId;
      }

      id = R.id.iv_share_card_bg_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(view, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.tv_share_card_audio_progress;
      TextView audioProgressText = ViewBindings.findChildViewById(view, id);
      if (audioProgressText == null) {
        break missingId;
      }

      id = R.id.tv_share_card_content;
      TextView contentText = ViewBindings.findChildViewById(view, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.waveform_share_card;
      VoiceWaveformWrapperView waveform = ViewBindings.findChildViewById(view, id);
      if (waveform == null) {
        break missingId;
      }

      return new LayoutShareThumbnailBinding(rootLayout, typeContainer, backgroundImage,
          audioProgressText, contentText, waveform);
    }

    // Reports the last assigned id; for example, a missing waveform gives a message ending in
    // id/waveform_share_card.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
