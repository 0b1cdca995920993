/*
 * Binds the load-more footer layout to typed fields. inflate builds the view tree and hands its
 * root to bind. bind looks up six required children by id and either returns a binding holding all
 * of them or throws. The fields are set once in the private constructor, so a binding keeps the
 * same views for its whole life.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltarex.feed.R;

public final class FeedLayoutItemLoadMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final LinearLayout layoutLoadError;
  @NonNull
  public final LinearLayout layoutNoMore;
  @NonNull
  public final LinearLayout loadMoreView;
  @NonNull
  public final LinearLayout switchSchool;
  @NonNull
  public final TextView tvNoMore;
  @NonNull
  public final TextView tvViewPrevious;

  /**
   * Private, so bind is the only way in, and bind has already checked every view for null before
   * calling it.
   */
  private FeedLayoutItemLoadMoreBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutLoadError, @NonNull LinearLayout layoutNoMore,
      @NonNull LinearLayout loadMoreView, @NonNull LinearLayout switchSchool,
      @NonNull TextView tvNoMore, @NonNull TextView tvViewPrevious) {
    this.rootView = rootView;
    this.layoutLoadError = layoutLoadError;
    this.layoutNoMore = layoutNoMore;
    this.loadMoreView = loadMoreView;
    this.switchSchool = switchSchool;
    this.tvNoMore = tvNoMore;
    this.tvViewPrevious = tvViewPrevious;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedLayoutItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false with a parent still lets the root take layout params from that parent; the
    // explicit addView does the attaching, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.feed_layout_item_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedLayoutItemLoadMoreBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labelled block leaves id
    // naming the first child not found; children are checked in field order and later ones are
    // never searched.
    missingId: {
      id = R.id.layoutLoadError;
      LinearLayout layoutLoadError = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadError == null) break missingId;
      id = R.id.layoutNoMore;
      LinearLayout layoutNoMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoMore == null) break missingId;
      id = R.id.loadMoreView;
      LinearLayout loadMoreView = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreView == null) break missingId;
      id = R.id.switchSchool;
      LinearLayout switchSchool = ViewBindings.findChildViewById(rootView, id);
      if (switchSchool == null) break missingId;
      id = R.id.tvNoMore;
      TextView tvNoMore = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMore == null) break missingId;
      id = R.id.tvViewPrevious;
      TextView tvViewPrevious = ViewBindings.findChildViewById(rootView, id);
      if (tvViewPrevious == null) break missingId;
      // The root is cast to FrameLayout without a check, so a layout whose root is another type
      // fails here with a ClassCastException.
      return new FeedLayoutItemLoadMoreBinding((FrameLayout) rootView, layoutLoadError,
          layoutNoMore, loadMoreView, switchSchool, tvNoMore, tvViewPrevious);
    }
    // Reached only through a break: the failing id is turned into its full resource name so the
    // message says which view is missing, for example the tvNoMore entry when that child is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
