/*
 * Binds the join-by-link sheet's views, including two nested bindings for its included year-book
 * sections. inflate builds dialog_link_join_group against the given parent, optionally adds it
 * there, and hands the root to bind. bind finds each view by id in order, binds the two included
 * layouts through their own bind methods as it reaches them, and throws on the first id it cannot
 * find. The result holds the root plus ten fields that stay fixed for its lifetime.
 */
package com.soltarex.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvodex.ui.roudview.RoundTextView;
import com.lorvodex.widgets.XYImageView;
import com.soltarex.chat.R;

/**
 * View binding of dialog_link_join_group, the join-by-link sheet (LinkJoinGroupDialog): close, the group's avatar, name and owner, the info block, the year-book area with its mask and its two included sections, and the join button.
 */
public final class DialogLinkJoinGroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RoundTextView btnJoinGroup;

  @NonNull
  public final View clYearBookInfoContainer;

  @NonNull
  public final YearBookCardsGridBinding includeYearBookCardsGrid;

  @NonNull
  public final YearBookProfileSectionBinding includeYearBookProfileSection;

  @NonNull
  public final XYImageView ivGroupAvatar;

  @NonNull
  public final View llGroupInfo;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvGroupOwner;

  @NonNull
  public final View viewMask;

  private DialogLinkJoinGroupBinding(@NonNull View rootView, @NonNull ImageView btnClose, @NonNull RoundTextView btnJoinGroup, @NonNull View clYearBookInfoContainer, @NonNull YearBookCardsGridBinding includeYearBookCardsGrid, @NonNull YearBookProfileSectionBinding includeYearBookProfileSection, @NonNull XYImageView ivGroupAvatar, @NonNull View llGroupInfo, @NonNull TextView tvGroupName, @NonNull TextView tvGroupOwner, @NonNull View viewMask) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnJoinGroup = btnJoinGroup;
    this.clYearBookInfoContainer = clYearBookInfoContainer;
    this.includeYearBookCardsGrid = includeYearBookCardsGrid;
    this.includeYearBookProfileSection = includeYearBookProfileSection;
    this.ivGroupAvatar = ivGroupAvatar;
    this.llGroupInfo = llGroupInfo;
    this.tvGroupName = tvGroupName;
    this.tvGroupOwner = tvGroupOwner;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLinkJoinGroupBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent is passed only so that inflation can build the root's layout params. It must be
    // non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_link_join_group, parent, false);
    // The tree is inflated with false and attached by hand, which keeps root pointing at the
    // sheet's own top view. Inflating with true would return the parent instead, and bind would
    // then search the wrong tree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLinkJoinGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      id = R.id.btn_join_group;
      RoundTextView btnJoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinGroup == null) {
        break missingId;
      }
      id = R.id.cl_year_book_info_container;
      View clYearBookInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (clYearBookInfoContainer == null) {
        break missingId;
      }
      id = R.id.include_year_book_cards_grid;
      // An included layout is found by the include's id, which overrides its top view's own id. It
      // is then bound as a whole by YearBookCardsGridBinding.bind.
      View includeYearBookCardsGridView = ViewBindings.findChildViewById(rootView, id);
      if (includeYearBookCardsGridView == null) {
        break missingId;
      }
      // This nested bind runs before the later lookups. A view that is absent inside the included
      // section therefore throws from that bind and names the inner view's id, even if every view
      // further down this list is present.
      YearBookCardsGridBinding includeYearBookCardsGrid = YearBookCardsGridBinding.bind(includeYearBookCardsGridView);
      id = R.id.include_year_book_profile_section;
      View includeYearBookProfileSectionView = ViewBindings.findChildViewById(rootView, id);
      if (includeYearBookProfileSectionView == null) {
        break missingId;
      }
      // As with the cards grid, the profile section's own views are checked here, before the
      // avatar and the views after it.
      YearBookProfileSectionBinding includeYearBookProfileSection = YearBookProfileSectionBinding.bind(includeYearBookProfileSectionView);
      id = R.id.iv_group_avatar;
      XYImageView ivGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupAvatar == null) {
        break missingId;
      }
      id = R.id.ll_group_info;
      View llGroupInfo = ViewBindings.findChildViewById(rootView, id);
      if (llGroupInfo == null) {
        break missingId;
      }
      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }
      id = R.id.tv_group_owner;
      TextView tvGroupOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupOwner == null) {
        break missingId;
      }
      id = R.id.view_mask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }
      // Reached only when all nine lookups and both nested binds succeeded. The ids use the
      // layout's snake_case names, while the fields use camelCase.
      return new DialogLinkJoinGroupBinding(rootView, btnClose, btnJoinGroup, clYearBookInfoContainer, includeYearBookCardsGrid, includeYearBookProfileSection, ivGroupAvatar, llGroupInfo, tvGroupName, tvGroupOwner, viewMask);
    }
    // id still holds the value assigned just before the failing check, so the message names
    // exactly the view or included section that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
