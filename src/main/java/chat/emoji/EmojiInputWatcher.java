/*
 * Switches the emoji panel's search icon between two cancel-button drawables as the editor's text
 * changes: one when the text has non-whitespace content, the other when it is empty or blank. Only
 * onTextChanged acts; the other two callbacks do nothing.
 */
package chat.emoji;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.soltarex.chat.R;
import com.soltarex.chat.input.emojipanel.EmoJiLayout;
import com.soltarex.chat.richtext.RichEditTextPro;

import kotlin.text.StringsKt;

import app.text.SpanEditCallback;

import theme.ColorResolver;

public final class EmojiInputWatcher implements TextWatcher {
    public final EmoJiLayout emojiLayout;
    public final SpanEditCallback editor;

    public EmojiInputWatcher(EmoJiLayout emoJiLayout, SpanEditCallback spanEditCallback) {
        this.emojiLayout = emoJiLayout;
        this.editor = spanEditCallback;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        ImageView imageView = this.emojiLayout.binding.searchIcon;
        // The editor must be a RichEditTextPro or the cast throws ClassCastException; the whole
        // current text is checked, not just the changed range.
        Editable text = ((RichEditTextPro) this.editor).getText();
        boolean z = false;
        if (text != null) {
            CharSequence trim = StringsKt.trim(text);
            // Example: text of two spaces trims to empty and is blank, so z stays false and the
            // empty-state drawable is chosen.
            if (trim != null && !StringsKt.isBlank(trim)) {
                z = true;
            }
        }
        imageView.setImageDrawable(z ? ColorResolver.getDrawable(R.drawable.red_view_emoji_cancel_button) : ColorResolver.getDrawable(R.drawable.red_view_emoji_cancel_button_empty));
    }
}
