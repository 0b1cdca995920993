/*
 * Binds the create-group sheet's views. inflate builds bottom_sheet_create_group with no parent
 * and passes the tree to bind. bind finds the close button, the create button, the name field and
 * the length text, and returns them with the root. A caller that inflated the layout itself can
 * call bind directly; both paths reach the same private constructor, so every instance has all
 * five views set.
 */
package com.soltarex.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltarex.chat.R;

/**
 * View binding of bottom_sheet_create_group, the create-group sheet (CreateGroupDialog): close
 * button, the group name field and the create button.
 */
public final class BottomSheetCreateGroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View btnClose;

  @NonNull
  public final TextView btnCreateGroup;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView lengthText;

  private BottomSheetCreateGroupBinding(@NonNull View rootView, @NonNull View btnClose,
      @NonNull TextView btnCreateGroup, @NonNull EditText editText, @NonNull TextView lengthText) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnCreateGroup = btnCreateGroup;
    this.editText = editText;
    this.lengthText = lengthText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the tree unattached, so the caller must add getRoot() to a window or
    // dialog itself.
    return bind(inflater.inflate(R.layout.bottom_sheet_create_group, null, false));
  }

  @NonNull
  public static BottomSheetCreateGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      View btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      id = R.id.btnCreateGroup;
      TextView btnCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateGroup == null) {
        break missingId;
      }
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }
      id = R.id.lengthText;
      TextView lengthText = ViewBindings.findChildViewById(rootView, id);
      if (lengthText == null) {
        break missingId;
      }
      // Reached only when all four lookups found a view. Any null broke out earlier to the throw,
      // whose message names the id of the first view that was absent.
      return new BottomSheetCreateGroupBinding(rootView, btnClose, btnCreateGroup, editText, lengthText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
