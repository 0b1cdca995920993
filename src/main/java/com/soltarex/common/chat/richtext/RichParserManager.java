/*
 * Turns a raw string into a SpannableStringBuilder by repeatedly taking the earliest text any
 * registered parser recognizes and swapping in the span that parser builds. The parsers list is
 * walked as TextSegment, TextHolder and RichTextCallback, so each entry must be all three or the
 * cast in the loop fails. Parsers keep state: setText comes before hasText, getText or getLength,
 * so containsTag and nearestTagText overwrite every parser's text.
 */
package com.soltarex.common.chat.richtext;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import app.richtext.TextHolder;
import app.richtext.TextSegment;

import com.soltarex.common.chat.richtext.base.MentionRichText;
import com.soltarex.common.chat.richtext.base.RichTextCallback;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichParserManager {

    /**
     * Last parseText result; callers get a copy, not this builder.
     */
    public SpannableStringBuilder builtText = null;
    /**
     * Passed unchanged to createSpan of whichever parser claims a tag.
     */
    public int position = 0;
    /**
     * Set as userId on MentionRichText parsers just before they build a span.
     */
    public String tagPrefix = "";

    /**
     * The colour of recommended content in the text, set by the rich edit text that owns this
     * manager.
     */
    public int defaultRecommendContentColor;

    /**
     * 解析器集合
     */
    public final ArrayList parsers = new ArrayList<>();

    public RichParserManager(Context context) {
    }

    /**
     * 解析结果
     */
    public final class ParseResult {
    }

    /**
     * 确保解析的文本是在第一个的，
     * 在文本中查找解析器支持解析的文本，
     * 截取应该需要的文本，
     * 并创建相匹配的 span
     */
    public final SpannableStringBuilder parseRichText(Context context, String text, boolean addSpace) {
        if (text == null) {
            return SpannableStringBuilder.valueOf("");
        }

        // Finds "#name[x]#" tags. If no parser accepts one, the pieces split at "[" are joined
        // without the last, so "#cat[x]#" becomes "#cat" everywhere in text. The matcher keeps
        // scanning the original string.
        String regex = "#[^\n#]+?\\[.+?\\]#";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(text);

        while (m.find()) {
            String hitTag = m.group();
            // 没有解析器支持的话题，去掉方括号部分
            if (!containsTag(hitTag)) {
                String[] texts = hitTag.split("\\[");
                int length = texts.length;
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < length; i++) {
                    if (i != (length - 1)) {
                        stringBuilder.append(texts[i]);
                    }
                }
                text = text.replace(hitTag, stringBuilder.toString());
            }
        }

        // search
        System.currentTimeMillis();
        // With nothing recognized after the clean-up, the text comes back without spans.
        if (!containsTag(text)) {
            return new SpannableStringBuilder(text);
        }
        String hitTag = nearestTagText(text);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // Each pass copies the text before the tag, appends the span of the first parser, by
        // registration order, that accepts it, and keeps the rest. Example: "hi [ok] x" yields "hi
        // ", a span for "[ok]", then " x" once no tag remains.
        while (!TextUtils.isEmpty(hitTag)) {
            boolean isParserDone = false;
            int firstIndex = text.indexOf(hitTag);
            stringBuilder.append(text.substring(0, firstIndex));
            for (TextSegment textSegment : (ArrayList<TextSegment>) parsers) {
                textSegment.setText(hitTag);
                if (textSegment.hasText()) {
                    if (textSegment instanceof MentionRichText) {
                        ((MentionRichText) textSegment).userId = tagPrefix;
                    }
                    isParserDone = true;
                    SpannableStringBuilder spannableStringBuilder = textSegment.createSpan(position, hitTag, context);
                    stringBuilder.append(spannableStringBuilder);
                    break;
                }
            }
            // default can not handle
            if (!isParserDone) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hitTag);
                stringBuilder.append(spannableStringBuilder);
            }
            text = text.substring(firstIndex + hitTag.length(), text.length());
            hitTag = nearestTagText(text);
        }

        // Adds one trailing space only when the text ended with a tag, addSpace is true and the
        // result does not already end in two spaces, so "hi [ok]" becomes "hi [ok] ".
        if (text.length() == 0) {
            String tempBuiltStr = stringBuilder.toString();
            boolean isStartWithDoubleSpace = false;
            if (tempBuiltStr.length() >= 2 && "  ".equals(tempBuiltStr.substring(tempBuiltStr.length() - 2, tempBuiltStr.length()))) {
                isStartWithDoubleSpace = true;
            }
            if (!isStartWithDoubleSpace && addSpace) {
                text = " ";
            }
        }
        stringBuilder.append(text);
        return stringBuilder;
    }

    /**
     * 查找入参查询文本中是否含有解析器支持解析的文本
     *
     * @param s 查找文本
     * @return 是否含有
     */
    public final boolean containsTag(String s) {
        // Leaves every parser it checked holding s.
        for (TextHolder holder : (ArrayList<TextHolder>) parsers) {
            holder.setText(s);
            if (holder.hasText()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 需要解析的文案
     *
     * @param s 文本
     * @return 允许解析的最优先位置的文本
     */
    public final String nearestTagText(String s) {
        // Keeps the parser with the smallest getLength, skipping -1; on a tie the
        // earlier-registered one wins. Returns "" when none matches.
        int firstIndex = Integer.MAX_VALUE;
        TextHolder firstHolder = null;
        for (TextHolder holder : (ArrayList<TextHolder>) parsers) {
            holder.setText(s);
            int number = holder.getLength();
            if (number < firstIndex && number != -1) {
                firstIndex = number;
                firstHolder = holder;
            }
        }
        return firstHolder == null ? "" : firstHolder.getText();
    }

    /**
     * 循环调用已经注册的解析器
     */
    public final ParseResult applyParserChain(SpannableStringBuilder stringBuilder) {
        // Calls applyText then release on each parser in order; always returns null.
        for (RichTextCallback parser : (ArrayList<RichTextCallback>) parsers) {
            parser.applyText(stringBuilder);
            parser.release();
        }
        return null;
    }

    /**
     * 调用已经注册的所有解析器
     */
    public final ParseResult applyAllParsers(SpannableStringBuilder stringBuilder) {
        for (RichTextCallback parser : (ArrayList<RichTextCallback>) parsers) {
            parser.applyText(stringBuilder);
            parser.release();
        }
        return null;
    }

    /**
     * 依次调用所有解析器，始终返回 false
     */
    public final boolean applyParsers(SpannableStringBuilder stringBuilder) {
        for (RichTextCallback parser : (ArrayList<RichTextCallback>) parsers) {
            parser.applyText(stringBuilder);
            parser.release();
        }
        return false;
    }

    /**
     * Always parses with addSpace, so text ending in a tag gains a space.
     */
    public final SpannableStringBuilder parseText(Context context, String text) {
        builtText = parseRichText(context, text, true);
        return new SpannableStringBuilder(builtText);
    }

    /**
     * spanBuilder is changed in place; the returned String carries no spans.
     */
    public final String applyAndToString(SpannableStringBuilder spanBuilder) {
        System.currentTimeMillis();
        applyParsers(spanBuilder);
        return spanBuilder.toString();
    }

    /**
     * Skips a parser whose class is the same as, or a superclass of, one already registered; a
     * subclass added after its base class is still kept.
     */
    public final void registerParser(TextSegment textSegment) {
        for (TextSegment stBase : (ArrayList<TextSegment>) parsers) {
            if (textSegment.getClass().isAssignableFrom(stBase.getClass())) {
                return;
            }
        }
        parsers.add(textSegment);
    }
}
