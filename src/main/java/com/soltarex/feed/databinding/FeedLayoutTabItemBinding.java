/*
 * Wraps an inflated tab item view and holds its icon and title, found by id beneath it. bind
 * builds the binding and then records the passed view as rootView.
 */
package com.soltarex.feed.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.lorvodex.widgets.XYImageView;

public final class FeedLayoutTabItemBinding {
   @NonNull
   public final XYImageView tabIcon;
   @NonNull
   public final TextView tabTitle;

   /**
    * Assigned by bind after construction. The constructor leaves it null.
    */
   public View rootView;

   public FeedLayoutTabItemBinding(@NonNull XYImageView tabIcon, @NonNull TextView tabTitle) {
      this.tabIcon = tabIcon;
      this.tabTitle = tabTitle;
   }

   /** The binding of an inflated feed_layout_tab_item. */
   public static FeedLayoutTabItemBinding bind(View view) {
      FeedLayoutTabItemBinding binding = new FeedLayoutTabItemBinding(
            ViewBindings.findChildViewById(view, com.soltarex.feed.R.id.iv_tab_icon),
            ViewBindings.findChildViewById(view, com.soltarex.feed.R.id.tv_tab_name));
      binding.rootView = view;
      return binding;
   }
}
