package com.lorvodex.ui.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorvodex.widgets.R;

import text.style.FontLoader;
import text.style.FontType;
import text.style.TextStyle;

/**
 * 字体显示文本内容框。
 * <p>
 * 提供XML配置和代码设置配置支持
 * <p>
 * 支持设置对应的字号和标签/段落两种样式。
 * <p>
 * 默认样式 标签
 */
public class XYTextView extends AppCompatTextView {

    /**
     * 是否标签样式
     */
    public boolean isLabel = true;

    /**
     * 所选字体
     */
    public FontType font = FontType.SYSTEM;

    public int textSize = 0;
    public int textSizeUnit = 0;

    public XYTextView(Context context) {
        super(context);
    }

    public XYTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public XYTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    /**
     * textSizeUnit must be read before applyTextSize, which uses it to choose dp or sp. Unknown
     * textFont values stay SYSTEM, which setTextFont skips, so the current typeface is kept.
     */
    public final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Widgets_XYTextView);
        isLabel = ta.getBoolean(R.styleable.Widgets_XYTextView_widgets_isLabel, true);
        textSize = ta.getInt(R.styleable.Widgets_XYTextView_widgets_textSize, 0);
        int textFont = ta.getInt(R.styleable.Widgets_XYTextView_widgets_textFont, 0);
        textSizeUnit = ta.getInt(R.styleable.Widgets_XYTextView_widgets_textSizeUnit, 0);
        ta.recycle();
        applyTextSize(textSize, isLabel);
        font = FontType.SYSTEM;
        switch (textFont) {
            case 1:
                font = FontType.NORMAL;
                break;
            case 2:
                font = FontType.BOLD;
                break;
            case 3:
                font = FontType.NUMBER_BOLD;
                break;
            case 4:
                font = FontType.NUMBER_MEDIUM;
                break;
            case 5:
                font = FontType.NUMBER_REGULAR;
                break;
        }
        setTextFont(font);
    }

    /**
     * 应用字号对应的行高
     *
     * @param textSize 目标字号
     * @param isLabel  是否为标签样式
     */
    public final void applyTextSize(int textSize, boolean isLabel) {
        this.textSize = textSize;
        TextStyle textStyle = TextStyle.DEFAULT;
        // Only these sizes map to a named style. Any other size falls through to DEFAULT.
        if (textSize == 32) {
            textStyle = TextStyle.DISPLAY;
        } else if (textSize == 24) {
            textStyle = TextStyle.H1;
        } else if (textSize == 20) {
            textStyle = TextStyle.H2;
        } else if (textSize == 18) {
            textStyle = TextStyle.H3;
        } else if (textSize == 16) {
            textStyle = TextStyle.T1;
        } else if (textSize == 14) {
            textStyle = TextStyle.T2;
        } else if (textSize == 12) {
            textStyle = TextStyle.T3;
        } else if (textSize == 10) {
            textStyle = TextStyle.MICRO;
        }

        // DEFAULT heights are 1.2x for labels and 1.6x for paragraphs, truncated. For example,
        // size 15 gives a label height of 18 and a paragraph height of 24.
        int labelHeight = textStyle == TextStyle.DEFAULT ? (int) (textSize * 1.20f) : textStyle.getLabelHeight();
        int paragraphHeight = textStyle == TextStyle.DEFAULT ? (int) (textSize * 1.60f) : textStyle.getParagraphHeight();
        int targetLineHeight = isLabel ? labelHeight : paragraphHeight;
        if (textSizeUnit == 1) {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        // Top and bottom padding are each half the gap between line height and text size. For
        // example, a label at size 15 gives (18 - 15) / 2 = 1.
        int paddingLeft = (targetLineHeight - textSize) / 2;
        // Font padding is off so the height comes only from the padding set below.
        setIncludeFontPadding(false);
        setPadding(0, paddingLeft, 0, paddingLeft);
    }

    public void setLabel(boolean isLabel) {
        this.isLabel = isLabel;
        applyTextSize(textSize, isLabel);
        setTextFont(font);
    }

    /**
     * SYSTEM returns before storing, so font keeps its previous value and the typeface is left as
     * it was. If the context is null or the file cannot be loaded, the typeface is set to null.
     */
    public void setTextFont(FontType font) {
        if (FontType.SYSTEM == font) {
            return;
        }
        this.font = font;
        String fontName = font.getFontPath();
        Typeface typeface = null;
        if (getContext() != null) {
            try {
                typeface = Typeface.createFromFile(FontLoader.resolveFontFile(getContext(), fontName));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setTypeface(typeface);
    }

    /**
     * This always applies label heights, whatever isLabel holds.
     */
    public void setXYTextSize(int textSize) {
        this.textSize = textSize;
        applyTextSize(textSize, true);
    }
}
