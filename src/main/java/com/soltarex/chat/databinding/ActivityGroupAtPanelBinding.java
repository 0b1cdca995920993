/*
 * Wraps the activity_group_at_panel layout. inflate builds it with no parent, looks up the close
 * button, the content panel, the member list and the empty text by id, and returns them together
 * with the FrameLayout root. Every field is final and set once, so one binding belongs to one
 * inflated tree for its whole life.
 */
package com.soltarex.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltarex.chat.R;

/**
 * The mention picker: a dimmed root (taps on it close the panel) over the content panel with the
 * close button, the member list and the empty text.
 */
public final class ActivityGroupAtPanelBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextView btnClose;

  public final LinearLayout contentLayout;

  public final RecyclerView recyclerView;

  public final TextView tvEmpty;

  public ActivityGroupAtPanelBinding(FrameLayout rootView, TextView btnClose,
      LinearLayout contentLayout, RecyclerView recyclerView, TextView tvEmpty) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.tvEmpty = tvEmpty;
  }

  public static ActivityGroupAtPanelBinding inflate(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.activity_group_at_panel, null, false);

    int id;
    // A break from this labeled block skips the return and falls through to the throw below, with
    // id still holding the lookup that came back null. For example, a layout without tvEmpty
    // produces an error naming tvEmpty's resource.
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(view, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(view, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new ActivityGroupAtPanelBinding((FrameLayout) view, btnClose, contentLayout,
          recyclerView, tvEmpty);
    }

    // getResourceName turns the numeric id into its package:type/name form, so the exception
    // message names the view rather than a raw number.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
