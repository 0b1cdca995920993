/*
 * Finds bracketed emoji names in text and turns them into image spans. A name counts only if the
 * whole bracketed match, brackets included, equals an entry in a name array from resources, and
 * the same index in the resource-id array gives its image. Both arrays are loaded once into static
 * caches shared by every instance. The inherited text must be set with setText before hasText,
 * getText or getLength.
 */
package com.soltarex.common.chat.richtext.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import app.richtext.BaseFontImageSpan;
import app.richtext.FitFontImageSpan;
import app.richtext.IMEmojiImageSpan;
import app.richtext.Preparable;
import app.richtext.TextSegment;

import span.TagMarkSpan;

import com.soltarex.common.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * EmojiParser, 表情转换逻辑
 */
public class EmojiParser extends TextSegment {

    /** The emoji image ids, read once from the resources and shared by every parser. */
    private static int[] cachedResIds;

    /** The emoji names, read once from the resources and shared by every parser. */
    private static String[] cachedNames;

    // emoji转换数组的名词库
    public final String[] emojiNames;

    // emoji转换数组对应的res图片
    public final int[] resIds;

    /**
     * Second scale passed to inline-mode spans; 1.05 from the constructor.
     */
    public final float scaleFactor;

    // 是否使用 inline 模式，默认不是
    public boolean inlineMode = false;

    /**
     * Read only in inline mode: above zero selects IMEmojiImageSpan, otherwise BaseFontImageSpan.
     */
    public int repeatCount = 0;

    public final float baseScale;

    /**
     * init scaleFactor = 1.05f, base = 1.0f, inlineMode = false
     *
     * @param application context
     */
    public EmojiParser(Context application) {
        super();
        // 读取表情图片资源 id
        if (null == cachedResIds) {
            TypedArray typedArray = application.getResources().obtainTypedArray(R.array.xhs_theme_xhs_emoji_res_v2);
            int[] ids = new int[typedArray.length()];
            for (int i = 0; i < ids.length; i++) {
                // Entries that are not resources read as 0.
                ids[i] = typedArray.getResourceId(i, 0);
            }
            // The TypedArray must be recycled once read; the ids are already copied out.
            typedArray.recycle();
            cachedResIds = ids;
        }
        this.resIds = null == cachedResIds ? new int[0] : cachedResIds;

        if (null == cachedNames) {
            cachedNames = application.getResources().getStringArray(R.array.xhs_theme_xhs_emoji_name);
        }

        this.emojiNames = null == cachedNames ? new String[0] : cachedNames;
        this.baseScale = 1.0f;
        this.scaleFactor = 1.05f;
    }

    /**
     * 初始化一个 inline 模式的解析器
     *
     * @param application
     * @param nothing
     */
    public EmojiParser(Context application, int nothing) {
        this(application);
        this.inlineMode = true;
    }

    /**
     * Nothing to free; the manager still calls it after applyText.
     */
    @Override
    public final void release() {
    }

    // whether the text contains an emoji
    @Override
    public final boolean hasText() {
        // The regex takes "[" then one or more ASCII letters, digits, "?" or CJK ideographs in
        // U+4E00 to U+9FA5, then "]"; every match is compared with the names and the first exact
        // hit returns true.
        String regex = "\\[[a-zA-Z0-9\\u4e00-\\u9fa5?]+\\]";
        Matcher m = Pattern.compile(regex).matcher(text);
        if (m == null) {
            return false;
        }
        while (m.find()) {
            String tag = m.group();
            if (emojiNames != null) {
                for (String emoji : emojiNames) {
                    if (TextUtils.equals(tag, emoji)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // 根据正则得到第一个的位置
    @Override
    public final int getLength() {
        // indexOf gives the first occurrence of the tag returned by getText, or -1 when there is
        // none.
        String emojiTag = getText();
        // Example: text "hi [ok]" with "[ok]" a known name gives 3; no known name gives -1.
        return TextUtils.isEmpty(emojiTag) ? -1 : text.indexOf(emojiTag);
    }

    // 根据正则得到第一个的名称
    @Override
    public final String getText() {
        // Same scan as hasText, but returns the first match, left to right, that is a known name,
        // or "" if none.
        String regex = "\\[[a-zA-Z0-9\\u4e00-\\u9fa5?]+\\]";
        Matcher m = Pattern.compile(regex).matcher(text);
        if (m == null) {
            return "";
        }
        while (m.find()) {
            String tag = m.group();
            if (emojiNames != null) {
                for (String emoji : emojiNames) {
                    if (TextUtils.equals(tag, emoji)) {
                        return tag;
                    }
                }
            }
        }
        return "";
    }

    // 创建一个对应 span, 里面存放 Span 的对应位置
    @Override
    public final SpannableStringBuilder createSpan(int position, String emojiTag, Context context) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(emojiTag);
        int length = emojiNames.length;
        // A tag not in emojiNames gets no span and comes back as plain text.
        for (int i = 0; i < length; i++) {
            if (TextUtils.equals(emojiTag, emojiNames[i])) {
                Preparable imageSpan;
                // inline 模式
                if (inlineMode) {
                    // Inline spans take baseScale and scaleFactor; the non-inline span takes only
                    // the image id.
                    if (repeatCount > 0) {
                        imageSpan = new IMEmojiImageSpan(context, resIds[i], baseScale, scaleFactor);
                    } else {
                        imageSpan = new BaseFontImageSpan(context, resIds[i], baseScale, scaleFactor);
                    }
                } else {
                    imageSpan = new FitFontImageSpan(context, resIds[i]);
                }
                spanBuilder.setSpan(imageSpan, 0, emojiTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A TagMarkSpan covers the same range as the image; prepare runs after both are
                // attached.
                spanBuilder.setSpan(new TagMarkSpan(0), 0, emojiTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                imageSpan.prepare();
                break;
            }
        }
        return spanBuilder;
    }

}
