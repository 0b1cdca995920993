/*
 * Marker interface with no members, parameterized by a TextSegment type.
 */
package com.soltarex.common.chat.richtext.base;

import app.richtext.TextSegment;

public interface RichTextHost<T extends TextSegment> {
}
