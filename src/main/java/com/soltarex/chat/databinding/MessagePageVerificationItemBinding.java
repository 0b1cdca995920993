/*
 * Gives typed access to the verification section's views. inflate creates the layout unattached,
 * adds it to the parent only on request, and hands the root to bind. bind requires the activity
 * card container and the invite button and fails on the first one it cannot find.
 */
package com.soltarex.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltarex.chat.R;

/**
 * View binding of message_page_verification_item, the message page's verification section
 * (VerificationSectionBinder's holder): the root (contentRoot) holds the campus activity card with its
 * invite button, and the guide.
 */
public final class MessagePageVerificationItemBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final FrameLayout activityCardContainer;

  public final TextView btnShareCardInvite;

  /**
   * This view is not looked up by id: bind passes the root itself here, so contentRoot and
   * rootView are the same FrameLayout.
   */
  public final FrameLayout contentRoot;

  public MessagePageVerificationItemBinding(FrameLayout rootView, FrameLayout activityCardContainer, TextView btnShareCardInvite, FrameLayout contentRoot) {
    this.rootView = rootView;
    this.activityCardContainer = activityCardContainer;
    this.btnShareCardInvite = btnShareCardInvite;
    this.contentRoot = contentRoot;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static MessagePageVerificationItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than the parent, so bind
    // searches the right tree.
    View root = inflater.inflate(R.layout.message_page_verification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first required id missing from the layout. */
  public static MessagePageVerificationItemBinding bind(View rootView) {
    int id;
    // A failed lookup leaves this block with id naming the view that was not found. The card
    // container is checked before the button.
    missingId: {
      id = R.id.activity_card_container;
      FrameLayout activityCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityCardContainer == null) {
        break missingId;
      }
      id = R.id.btn_share_card_invite;
      TextView btnShareCardInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnShareCardInvite == null) {
        break missingId;
      }
      // The same root is cast to FrameLayout for both rootView and contentRoot, and a root of
      // another type throws ClassCastException.
      return new MessagePageVerificationItemBinding((FrameLayout) rootView, activityCardContainer, btnShareCardInvite, (FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
