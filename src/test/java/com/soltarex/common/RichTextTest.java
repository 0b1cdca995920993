package com.soltarex.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat.display.RichParserHolder;

/**
 * The app's rich-text parser (the one the chat list and messages show their texts through): an emoji
 * code becomes its image over the code's own characters; a code the emoji table lacks stays plain text.
 */
@RunWith(RobolectricTestRunner.class)
public class RichTextTest {

    @Test
    public void anEmojiCodeBecomesItsImageAndAnUnknownOneStaysText() {
        Application app = ApplicationProvider.getApplicationContext();
        SpannableStringBuilder text = RichParserHolder.getRichParser().parseRichText(app, "早[微笑R]好[不在表里]", false);

        assertEquals("早[微笑R]好[不在表里]", text.toString());
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, images.length);
        assertEquals(1, text.getSpanStart(images[0]));
        assertEquals(6, text.getSpanEnd(images[0]));
    }
}
