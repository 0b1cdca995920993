/*
 * Gives typed access to the year-book profile section: the avatar and the nickname, university and
 * major texts. The constructor is private, so bind is the only way in, and it works on a view
 * already inflated by an enclosing layout. It builds the binding only when all four children are
 * found.
 */
package com.soltarex.chat.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvodex.widgets.XYImageView;
import com.soltarex.chat.R;

/**
 * View binding of the link-join sheet's year-book profile section (included as include_year_book_profile_section): the inviter's avatar, nickname, university and major.
 */
public final class YearBookProfileSectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final XYImageView ivAvatar;

  @NonNull
  public final TextView tvMajor;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvUniversity;

  private YearBookProfileSectionBinding(@NonNull View rootView, @NonNull XYImageView ivAvatar, @NonNull TextView tvMajor, @NonNull TextView tvNickname, @NonNull TextView tvUniversity) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvMajor = tvMajor;
    this.tvNickname = tvNickname;
    this.tvUniversity = tvUniversity;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static YearBookProfileSectionBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is iv_avatar, tv_major, tv_nickname, tv_university. If several are absent,
    // the first in this order is the one named in the exception.
    missingId: {
      id = R.id.iv_avatar;
      XYImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.tv_major;
      TextView tvMajor = ViewBindings.findChildViewById(rootView, id);
      if (tvMajor == null) {
        break missingId;
      }
      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }
      id = R.id.tv_university;
      TextView tvUniversity = ViewBindings.findChildViewById(rootView, id);
      if (tvUniversity == null) {
        break missingId;
      }
      // There is no cast on the root, so any view type is accepted as the section's root.
      return new YearBookProfileSectionBinding(rootView, ivAvatar, tvMajor, tvNickname, tvUniversity);
    }
    // This line is reached only after a break, so id is the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
