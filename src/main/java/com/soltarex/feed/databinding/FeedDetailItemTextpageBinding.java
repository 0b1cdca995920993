/*
 * Inflates the feed_detail_item_textpage layout and keeps direct references to three of its
 * children plus the root. The static inflate method does the work in order: it inflates the
 * layout, optionally attaches it, checks each required child in turn, and only then builds the
 * object. getRoot returns the top ConstraintLayout.
 */
package com.soltarex.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltarex.feed.R;
import com.soltarex.feed.widget.InnerScrollView;

public final class FeedDetailItemTextpageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final InnerScrollView asrScrollView;

  @NonNull
  public final FrameLayout layoutTypeContainer;

  @NonNull
  public final TextView text;

  public FeedDetailItemTextpageBinding(@NonNull ConstraintLayout rootView,
      @NonNull InnerScrollView asrScrollView, @NonNull FrameLayout layoutTypeContainer,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.asrScrollView = asrScrollView;
    this.layoutTypeContainer = layoutTypeContainer;
    this.text = text;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedDetailItemTextpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from parent, while
    // inflate still returns the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.feed_detail_item_textpage, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it. Attaching
    // happens before the child checks below.
    if (attachToParent) {
      parent.addView(root);
    }
    // Required children are looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.asrScrollView;
      InnerScrollView asrScrollView = ViewBindings.findChildViewById(root, id);
      if (asrScrollView == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(root, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.layoutTypeContainer;
      FrameLayout layoutTypeContainer = ViewBindings.findChildViewById(root, id);
      if (layoutTypeContainer == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(root, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new FeedDetailItemTextpageBinding((ConstraintLayout) root, asrScrollView,
          layoutTypeContainer, text);
    }
    // Control reaches here only through a break, with id still set to the lookup that failed; a
    // missing text view, for example, gives the name of R.id.text in package:id/text form.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
