/*
 * Watches an EditText and switches the emoji cancel button image in the layout between a filled
 * and an empty drawable, depending on whether the field holds any non-blank text. Only
 * onTextChanged does work; the other two callbacks are empty.
 */
package emoji;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.soltarex.feed.R;
import com.soltarex.feed.detail.emojipanel.CommentEmojiLayout;

import kotlin.text.StringsKt;

import theme.ColorResolver;

public final class EmojiSearchWatcher implements TextWatcher{

    public final CommentEmojiLayout layout;

    public final EditText editText;

    public EmojiSearchWatcher(CommentEmojiLayout layout, EditText editText) {
        this.layout = layout;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check reads the field's whole current text, not the changed range passed in, so a
        // field holding only spaces or line breaks trims to blank and shows the empty drawable.
        boolean hasText = false;
        ImageView imageView = this.layout.binding.emojiImage;
        EditText editText = this.editText;
        if (editText != null) {
            Editable text = editText.getText();
            if (text != null) {
                CharSequence trimmed = StringsKt.trim(text);
                if (trimmed != null && !StringsKt.isBlank(trimmed)) {
                    hasText = true;
                }
            }
        }
        imageView.setImageDrawable(hasText ? ColorResolver.getDrawable(R.drawable.red_view_emoji_cancel_button) : ColorResolver.getDrawable(R.drawable.red_view_emoji_cancel_button_empty));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
