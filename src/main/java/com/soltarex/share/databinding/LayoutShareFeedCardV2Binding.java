/*
 * Inflates the share feed card layout and holds typed references to its root ConstraintLayout and
 * sixteen child views, so callers can fill in avatar, background, text, QR and waveform content
 * without their own lookups. The static inflate method looks up every required child by ID in a
 * fixed order, stops at the first one absent and reports it by resource name. Some children, such
 * as both barriers, the logo text image, the location-time row and the avatar shadow wrapper, must
 * be present for inflation to succeed but get no field. getRoot and getRootLayout return the same
 * root, one typed as View and one as ConstraintLayout.
 */
package com.soltarex.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltarex.share.R;
import com.soltarex.widgets.marker.ShadowWrapperLayout;
import com.soltarex.widgets.view.StrokeTextView;
import com.soltarex.widgets.waveview.VoiceWaveformWrapperView;
import com.lorvodex.widgets.XYImageView;

public final class LayoutShareFeedCardV2Binding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FrameLayout typeContainer;

  public final XYImageView avatarImage;

  public final ImageView backgroundImage;

  /**
   * Bound to iv_share_card_logo_icon; the separate iv_logo_text image is looked up during
   * inflation but not stored here.
   */
  public final ImageView logoIcon;

  public final ImageView qrCodeImage;

  public final LinearLayout qrArea;

  public final TextView audioProgressText;

  public final TextView contentText;

  public final TextView locationText;

  public final TextView locationTimeSeparator;

  public final StrokeTextView nicknameText;

  public final TextView qrHintText;

  public final TextView timeText;

  public final View imageGradientMask;

  public final View spacer;

  public final VoiceWaveformWrapperView waveform;

  /**
   * Does no null checks of its own; inflate calls it only after every lookup has returned a view.
   */
  public LayoutShareFeedCardV2Binding(ConstraintLayout rootView,
      FrameLayout typeContainer, XYImageView avatarImage,
      ImageView backgroundImage, ImageView logoIcon,
      ImageView qrCodeImage, LinearLayout qrArea,
      TextView audioProgressText, TextView contentText,
      TextView locationText, TextView locationTimeSeparator,
      StrokeTextView nicknameText, TextView qrHintText,
      TextView timeText, View imageGradientMask, View spacer,
      VoiceWaveformWrapperView waveform) {
    this.rootView = rootView;
    this.typeContainer = typeContainer;
    this.avatarImage = avatarImage;
    this.backgroundImage = backgroundImage;
    this.logoIcon = logoIcon;
    this.qrCodeImage = qrCodeImage;
    this.qrArea = qrArea;
    this.audioProgressText = audioProgressText;
    this.contentText = contentText;
    this.locationText = locationText;
    this.locationTimeSeparator = locationTimeSeparator;
    this.nicknameText = nicknameText;
    this.qrHintText = qrHintText;
    this.timeText = timeText;
    this.imageGradientMask = imageGradientMask;
    this.spacer = spacer;
    this.waveform = waveform;
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the returned tree is detached and the
   * layout root's own layout_ attributes are not applied until a caller adds it with params.
   */
  public static LayoutShareFeedCardV2Binding inflate(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.layout_share_feed_card_v2, null, false);

    // Declared outside the labeled block so that, after any break, it still holds the ID whose
    // lookup failed, for the error message below.
    int id;
    // Each lookup assigns id first and breaks out of this block on null; reaching the return means
    // all twenty-one required children were found.
    missingId: {
      id = R.id.barrier_share_card_content_bottom;
      // Checked only for presence: no field keeps either barrier, yet a missing one still aborts
      // inflation.
      Barrier barrierShareCardContentBottom = ViewBindings.findChildViewById(view, id);
      if (barrierShareCardContentBottom == null) {
        break missingId;
      }

      id = R.id.barrier_share_card_content_top;
      Barrier barrierShareCardContentTop = ViewBindings.findChildViewById(view, id);
      if (barrierShareCardContentTop == null) {
        break missingId;
      }

      // The cast comes after both barrier checks, so a layout whose root is not a ConstraintLayout
      // fails with ClassCastException only when those barriers exist; otherwise the missing-ID
      // error is raised first.
      ConstraintLayout rootLayout = (ConstraintLayout) view;
      id = R.id.fl_share_card_layout_type_container;
      FrameLayout typeContainer = ViewBindings.findChildViewById(view, id);
      if (typeContainer == null) {
        break missingId;
      }

      id = R.id.iv_logo_text;
      ImageView ivLogoText = ViewBindings.findChildViewById(view, id);
      if (ivLogoText == null) {
        break missingId;
      }

      id = R.id.iv_share_card_avatar;
      XYImageView avatarImage = ViewBindings.findChildViewById(view, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_share_card_bg_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(view, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_share_card_logo_icon;
      ImageView logoIcon = ViewBindings.findChildViewById(view, id);
      if (logoIcon == null) {
        break missingId;
      }

      id = R.id.iv_share_card_qr_code;
      ImageView qrCodeImage = ViewBindings.findChildViewById(view, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.ll_share_card_location_time;
      // Required to exist but not stored; the location, separator and time text views are bound
      // separately by their own IDs.
      LinearLayout llShareCardLocationTime = ViewBindings.findChildViewById(view, id);
      if (llShareCardLocationTime == null) {
        break missingId;
      }

      id = R.id.ll_share_card_qr_area;
      LinearLayout qrArea = ViewBindings.findChildViewById(view, id);
      if (qrArea == null) {
        break missingId;
      }

      id = R.id.shadow_wrapper_avatar;
      // Same rule for the avatar shadow wrapper: its absence aborts inflation, yet only
      // avatarImage is kept.
      ShadowWrapperLayout shadowWrapperAvatar = ViewBindings.findChildViewById(view, id);
      if (shadowWrapperAvatar == null) {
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

      id = R.id.tv_share_card_location;
      TextView locationText = ViewBindings.findChildViewById(view, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.tv_share_card_location_time_separator;
      TextView locationTimeSeparator = ViewBindings.findChildViewById(view, id);
      if (locationTimeSeparator == null) {
        break missingId;
      }

      id = R.id.tv_share_card_nickname;
      StrokeTextView nicknameText = ViewBindings.findChildViewById(view, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.tv_share_card_qr_hint;
      TextView qrHintText = ViewBindings.findChildViewById(view, id);
      if (qrHintText == null) {
        break missingId;
      }

      id = R.id.tv_share_card_time;
      TextView timeText = ViewBindings.findChildViewById(view, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.v_share_card_image_gradient_mask;
      View imageGradientMask = ViewBindings.findChildViewById(view, id);
      if (imageGradientMask == null) {
        break missingId;
      }

      id = R.id.v_share_card_spacer;
      View spacer = ViewBindings.findChildViewById(view, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.waveform_share_card;
      VoiceWaveformWrapperView waveform = ViewBindings.findChildViewById(view, id);
      if (waveform == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; many share the TextView or
      // ImageView type, so a swap would compile but bind the wrong views.
      return new LayoutShareFeedCardV2Binding(rootLayout, typeContainer, avatarImage,
          backgroundImage, logoIcon, qrCodeImage, qrArea, audioProgressText, contentText,
          locationText, locationTimeSeparator, nicknameText, qrHintText, timeText,
          imageGradientMask, spacer, waveform);
    }

    // getResourceName turns the failed id into its full package:type/entry name; for example, if
    // tv_share_card_time is missing, the message ends with id/tv_share_card_time after the package
    // prefix.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
   */
  public final ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
