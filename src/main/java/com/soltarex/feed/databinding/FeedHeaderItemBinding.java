/*
 * Binds feed_header_item, a LinearLayout holding title, subtitle, date and content texts, a
 * LinearLayout named filterLayout and an arrow image. It has only the three-argument inflate, so
 * every caller decides parent and attachment, and bind throws on the first absent view instead of
 * returning nulls.
 */
package com.soltarex.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltarex.feed.R;

public final class FeedHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView contentText;
  @NonNull
  public final TextView dateText;
  @NonNull
  public final LinearLayout filterLayout;
  @NonNull
  public final ImageView ivFilterArrow;
  @NonNull
  public final TextView subTitleText;
  @NonNull
  public final TextView titleText;

  /**
   * Private; bind creates it only once all six children are found.
   */
  private FeedHeaderItemBinding(@NonNull LinearLayout rootView, @NonNull TextView contentText,
      @NonNull TextView dateText, @NonNull LinearLayout filterLayout,
      @NonNull ImageView ivFilterArrow, @NonNull TextView subTitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.dateText = dateText;
    this.filterLayout = filterLayout;
    this.ivFilterArrow = ivFilterArrow;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false and added by hand afterwards, so attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.feed_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when one comes back null the break leaves id at that view;
    // the checks stop at the first miss.
    missingId: {
      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) break missingId;
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) break missingId;
      id = R.id.filterLayout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) break missingId;
      id = R.id.ivFilterArrow;
      ImageView ivFilterArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterArrow == null) break missingId;
      id = R.id.subTitleText;
      TextView subTitleText = ViewBindings.findChildViewById(rootView, id);
      if (subTitleText == null) break missingId;
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) break missingId;
      // The cast needs the layout's root to be a LinearLayout.
      return new FeedHeaderItemBinding((LinearLayout) rootView, contentText, dateText,
          filterLayout, ivFilterArrow, subTitleText, titleText);
    }
    // Example: with ivFilterArrow absent, contentText, dateText and filterLayout pass, id is
    // R.id.ivFilterArrow, and the NullPointerException's message ends in id/ivFilterArrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
