/*
 * Gives typed access to the year-book cards grid: the user count text, the empty-state background
 * and two row containers. There is no inflate, because the grid is bound from a view that is
 * already inflated. bind is the only way to build one, since the constructor is private, and it
 * fails on the first of the four children it cannot find.
 */
package com.soltarex.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.soltarex.chat.R;

/**
 * View binding of the link-join sheet's year-book cards grid (included as include_year_book_cards_grid): the count of classmates who filled it, the empty background and the two card rows.
 */
public final class YearBookCardsGridBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivEmptyBg;

  @NonNull
  public final LinearLayout llRow1;

  @NonNull
  public final LinearLayout llRow2;

  @NonNull
  public final TextView tvUserCount;

  private YearBookCardsGridBinding(@NonNull View rootView, @NonNull ImageView ivEmptyBg, @NonNull LinearLayout llRow1, @NonNull LinearLayout llRow2, @NonNull TextView tvUserCount) {
    this.rootView = rootView;
    this.ivEmptyBg = ivEmptyBg;
    this.llRow1 = llRow1;
    this.llRow2 = llRow2;
    this.tvUserCount = tvUserCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static YearBookCardsGridBinding bind(@NonNull View rootView) {
    int id;
    // Children are looked up in the order iv_empty_bg, ll_row_1, ll_row_2, tv_user_count, and the
    // first one not found is the id that gets reported.
    missingId: {
      id = R.id.iv_empty_bg;
      ImageView ivEmptyBg = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyBg == null) {
        break missingId;
      }
      id = R.id.ll_row_1;
      LinearLayout llRow1 = ViewBindings.findChildViewById(rootView, id);
      if (llRow1 == null) {
        break missingId;
      }
      id = R.id.ll_row_2;
      LinearLayout llRow2 = ViewBindings.findChildViewById(rootView, id);
      if (llRow2 == null) {
        break missingId;
      }
      id = R.id.tv_user_count;
      TextView tvUserCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCount == null) {
        break missingId;
      }
      // The root is kept as a plain View with no cast, so the layout's root may be any view type.
      return new YearBookCardsGridBinding(rootView, ivEmptyBg, llRow1, llRow2, tvUserCount);
    }
    // getResourceName turns the int id into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
