/*
 * Builds the hold-to-talk overlay's view references, either from a fresh inflation or from an
 * existing root. inflate always inflates detached, optionally adds the root to the parent, and
 * then calls bind. bind resolves all ten ids in a fixed order. The result holds the given root
 * plus one non-null field per child; if an id is absent, bind instead raises a
 * NullPointerException naming the first one missing.
 */
package com.soltarex.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.soltarex.chat.R;

/**
 * View binding of im_chat_voice_layout, the hold-to-talk overlay (ChatVoiceView): the mask and its
 * hint, the voice bar, the trash circle, the count-down text and the four audio waves over their
 * background.
 */
public final class ImChatVoiceLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View voiceTrash;

  @NonNull
  public final View recordVoiceMask;

  @NonNull
  public final TextView recordVoiceText;

  @NonNull
  public final View voiceBarWrapper;

  @NonNull
  public final TextView countDownTv;

  @NonNull
  public final LottieAnimationView audioWave1;

  @NonNull
  public final LottieAnimationView audioWave2;

  @NonNull
  public final LottieAnimationView audioWave3;

  @NonNull
  public final LottieAnimationView audioWave4;

  @NonNull
  public final View voiceWaveAnimBg;

  /**
   * Private, so the only way to get an instance is through bind's checked lookups.
   */
  private ImChatVoiceLayoutBinding(@NonNull View rootView, @NonNull View voiceTrash, @NonNull View recordVoiceMask, @NonNull TextView recordVoiceText, @NonNull View voiceBarWrapper, @NonNull TextView countDownTv, @NonNull LottieAnimationView audioWave1, @NonNull LottieAnimationView audioWave2, @NonNull LottieAnimationView audioWave3, @NonNull LottieAnimationView audioWave4, @NonNull View voiceWaveAnimBg) {
    this.rootView = rootView;
    this.voiceTrash = voiceTrash;
    this.recordVoiceMask = recordVoiceMask;
    this.recordVoiceText = recordVoiceText;
    this.voiceBarWrapper = voiceBarWrapper;
    this.countDownTv = countDownTv;
    this.audioWave1 = audioWave1;
    this.audioWave2 = audioWave2;
    this.audioWave3 = audioWave3;
    this.audioWave4 = audioWave4;
    this.voiceWaveAnimBg = voiceWaveAnimBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImChatVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while the attach flag is false lets the inflater generate layout params from
    // the parent without adding the view yet. If parent is null, the root's layout_ attributes are
    // dropped.
    View root = inflater.inflate(R.layout.im_chat_voice_layout, parent, false);
    // With attachToParent true, parent must be non-null or addView throws. The root is added
    // before bind runs, so a bind failure still leaves it attached to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImChatVoiceLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the lookup in progress. For example, if the layout lacks both audioWave3
    // and voiceWaveAnimBg, the first seven lookups succeed and the eighth breaks out with id equal
    // to R.id.audioWave3. Only that name appears in the exception.
    missingId: {
      id = R.id.voiceTrash;
      View voiceTrash = ViewBindings.findChildViewById(rootView, id);
      if (voiceTrash == null) {
        break missingId;
      }
      id = R.id.recordVoiceMask;
      View recordVoiceMask = ViewBindings.findChildViewById(rootView, id);
      if (recordVoiceMask == null) {
        break missingId;
      }
      id = R.id.recordVoiceText;
      TextView recordVoiceText = ViewBindings.findChildViewById(rootView, id);
      if (recordVoiceText == null) {
        break missingId;
      }
      id = R.id.voiceBarWrapper;
      View voiceBarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (voiceBarWrapper == null) {
        break missingId;
      }
      id = R.id.countDownTv;
      TextView countDownTv = ViewBindings.findChildViewById(rootView, id);
      if (countDownTv == null) {
        break missingId;
      }
      id = R.id.audioWave1;
      LottieAnimationView audioWave1 = ViewBindings.findChildViewById(rootView, id);
      if (audioWave1 == null) {
        break missingId;
      }
      id = R.id.audioWave2;
      LottieAnimationView audioWave2 = ViewBindings.findChildViewById(rootView, id);
      if (audioWave2 == null) {
        break missingId;
      }
      id = R.id.audioWave3;
      LottieAnimationView audioWave3 = ViewBindings.findChildViewById(rootView, id);
      if (audioWave3 == null) {
        break missingId;
      }
      id = R.id.audioWave4;
      LottieAnimationView audioWave4 = ViewBindings.findChildViewById(rootView, id);
      if (audioWave4 == null) {
        break missingId;
      }
      id = R.id.voiceWaveAnimBg;
      View voiceWaveAnimBg = ViewBindings.findChildViewById(rootView, id);
      if (voiceWaveAnimBg == null) {
        break missingId;
      }
      return new ImChatVoiceLayoutBinding(rootView, voiceTrash, recordVoiceMask, recordVoiceText, voiceBarWrapper, countDownTv, audioWave1, audioWave2, audioWave3, audioWave4, voiceWaveAnimBg);
    }
    // getResourceName converts the int into its "package:type/entry" form, for example
    // "<package>:id/countDownTv", which concat appends to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
