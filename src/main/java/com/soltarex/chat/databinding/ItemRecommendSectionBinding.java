/*
 * Gives typed access to the friend recommendation section's views. inflate builds the layout
 * without attaching it, adds it to the parent only when asked, and passes the root to bind. bind
 * looks up the four child views by id and builds the binding only when every one is found, so each
 * public field is non-null once a binding exists.
 */
package com.soltarex.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltarex.chat.R;

/**
 * View binding of item_recommend_section, the message page's friend recommendation section
 * (RecommendSectionBinder's holder): the share card with its invite button, the title and the list.
 */
public final class ItemRecommendSectionBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView btnShareCardInvite;

  public final RecyclerView rvRecommendFriend;

  public final LinearLayout shareCardContainer;

  public final TextView tvRecommendTitle;

  public ItemRecommendSectionBinding(LinearLayout rootView, TextView btnShareCardInvite, RecyclerView rvRecommendFriend, LinearLayout shareCardContainer, TextView tvRecommendTitle) {
    this.rootView = rootView;
    this.btnShareCardInvite = btnShareCardInvite;
    this.rvRecommendFriend = rvRecommendFriend;
    this.shareCardContainer = shareCardContainer;
    this.tvRecommendTitle = tvRecommendTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is then called on it.
   */
  public static ItemRecommendSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, and that root is what bind must receive.
    View root = inflater.inflate(R.layout.item_recommend_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first required id missing from the layout. */
  public static ItemRecommendSectionBinding bind(View rootView) {
    int id;
    // id always holds the id being looked up, and a failed lookup breaks out of this block with id
    // still naming that view. Lookups run in field order, so if both the list and the title are
    // absent, the message names rv_recommend_friend.
    missingId: {
      id = R.id.btn_share_card_invite;
      TextView btnShareCardInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnShareCardInvite == null) {
        break missingId;
      }
      id = R.id.rv_recommend_friend;
      RecyclerView rvRecommendFriend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendFriend == null) {
        break missingId;
      }
      id = R.id.share_card_container;
      LinearLayout shareCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareCardContainer == null) {
        break missingId;
      }
      id = R.id.tv_recommend_title;
      TextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, and a root of any other type throws ClassCastException
      // here.
      return new ItemRecommendSectionBinding((LinearLayout) rootView, btnShareCardInvite, rvRecommendFriend, shareCardContainer, tvRecommendTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
