package com.lorvodex.ui.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorvodex.widgets.R;

import app.helper.AppHelper;

import unnamed.LifecycleLogUtils;

import text.style.FixedLineHeightSpan;

public class SuperTextView extends AppCompatTextView {


    public String text = "";
    public boolean isParagraph = true;
    public float lineSpacing = 0;
    public int textScale = 0;
    public int textStyle = -101;

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    /**
     * Null text leaves the view unchanged. A SpannableStringBuilder argument is given the span in
     * place, not copied.
     */
    private void setTextBySpan(CharSequence text) {
        if (text == null) {
            return;
        }
        Spannable spannable;
        int textHeight = (int) getTextSize();
        if (text instanceof SpannableStringBuilder) {
            spannable = (SpannableStringBuilder) text;
        } else {
            spannable = new SpannableStringBuilder(text);
        }
        //设置spannable字符span
        spannable.setSpan(new FixedLineHeightSpan(textHeight), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int spacingHeight = (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_SP, lineSpacing);
        setLineHeight(spacingHeight);
        setText(spannable);
    }

    /**
     * The text size is set before setTextBySpan, because that method sizes its span from
     * getTextSize(). A missing widgets_text attribute gives null text.
     */
    public final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Widgets_SuperTextView);
        text = ta.getString(R.styleable.Widgets_SuperTextView_widgets_text);
        isParagraph = ta.getBoolean(R.styleable.Widgets_SuperTextView_widgets_isParagraph, true);
        textScale = ta.getInteger(R.styleable.Widgets_SuperTextView_widgets_textScale, 0);
        textStyle = ta.getResourceId(R.styleable.Widgets_SuperTextView_widgets_textStyle, 0);
        // For example, textScale 14 gives a lineSpacing of 22.4.
        lineSpacing = textScale * 1.6f;
        ta.recycle();
        setIncludeFontPadding(false);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale);
        if (textStyle != 0) {
            setTextAppearance(getContext(), textStyle);
        }
        if (!isParagraph) {
            setTextBySpan(text);
        } else {
            setLineSpacing(AppHelper.roundFloat(textStyle == 1 ? lineSpacing - 1 : lineSpacing), 0);
            setText(text);
            // Integer division truncates toward zero, so a difference below 4 gives no padding.
            int diff = (AppHelper.roundFloat(lineSpacing) - (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_SP, textScale)) / 4;
            int paddingVertical = diff + (textStyle == 1 ? AppHelper.intOf(1) : 0);
            setPadding(0, paddingVertical, 0, paddingVertical);
        }
    }
}
