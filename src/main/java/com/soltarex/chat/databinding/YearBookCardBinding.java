package com.soltarex.chat.databinding;

import android.widget.TextView;

import com.lorvodex.ui.roudview.RoundTextView;
import com.lorvodex.widgets.XYImageView;

/**
 * The year-book card's views (year_book_card), as YearBookCardView looks them up: the main and
 * small avatars, birthday, the display line, the MBTI tag and the nickname.
 */
public final class YearBookCardBinding {
    public final XYImageView mainAvatar;
    public final XYImageView smallAvatar;
    public final TextView birthday;
    public final TextView displayInfo;
    public final RoundTextView mbti;
    public final TextView nickName;

    public YearBookCardBinding(XYImageView mainAvatar, XYImageView smallAvatar, TextView birthday,
            TextView displayInfo, RoundTextView mbti, TextView nickName) {
        this.mainAvatar = mainAvatar;
        this.smallAvatar = smallAvatar;
        this.birthday = birthday;
        this.displayInfo = displayInfo;
        this.mbti = mbti;
        this.nickName = nickName;
    }
}
