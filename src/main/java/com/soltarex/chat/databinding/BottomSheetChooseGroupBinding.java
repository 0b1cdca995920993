/*
 * Binds the views of a choose-group sheet that is already inflated. bind takes the root, finds six
 * views inside it by id and returns them in one object; the root itself stays private and is read
 * through getRoot(). This class has no inflate method, so the caller inflates the layout itself
 * and passes the result in. The constructor is private, so bind is the only way to get an
 * instance.
 */
package com.soltarex.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltarex.chat.R;

/**
 * View binding of bottom_sheet_choose_group, the choose-group sheet (ChooseGroupDialogFragment):
 * its top shadow, close button, group list, empty state with its create button, and confirm.
 */
public final class BottomSheetChooseGroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View btnClose;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnCreateGroupEmpty;

  @NonNull
  public final View layoutEmpty;

  @NonNull
  public final RecyclerView rvGroupList;

  @NonNull
  public final View topShadowView;

  private BottomSheetChooseGroupBinding(@NonNull View rootView, @NonNull View btnClose,
      @NonNull TextView btnConfirm, @NonNull TextView btnCreateGroupEmpty,
      @NonNull View layoutEmpty, @NonNull RecyclerView rvGroupList, @NonNull View topShadowView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.btnCreateGroupEmpty = btnCreateGroupEmpty;
    this.layoutEmpty = layoutEmpty;
    this.rvGroupList = rvGroupList;
    this.topShadowView = topShadowView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The lookups run in field order, and the first null one stops the search, so views later in the
   * list are never looked up.
   */
  @NonNull
  public static BottomSheetChooseGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      View btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }
      id = R.id.btnCreateGroupEmpty;
      TextView btnCreateGroupEmpty = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateGroupEmpty == null) {
        break missingId;
      }
      id = R.id.layoutEmpty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      id = R.id.rvGroupList;
      RecyclerView rvGroupList = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupList == null) {
        break missingId;
      }
      id = R.id.topShadowView;
      View topShadowView = ViewBindings.findChildViewById(rootView, id);
      if (topShadowView == null) {
        break missingId;
      }
      // The close button, the empty layout and the shadow are declared as plain View, so the
      // layout may use any view class for them. The two buttons and the list must be a TextView
      // and a RecyclerView, or the typed assignment above fails with a ClassCastException.
      return new BottomSheetChooseGroupBinding(rootView, btnClose, btnConfirm, btnCreateGroupEmpty,
          layoutEmpty, rvGroupList, topShadowView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
