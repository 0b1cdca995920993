/*
 * An AppCompatEditText that routes edits of @ and # content through a RichParserManager.
 * Insertions rebuild the whole text as prefix, parsed content and suffix, cut and copy put the
 * parser's plain-text rendering on the clipboard, and paste cleans the clip and reinserts it
 * through the same insertion path. A wrapped InputConnection turns single-character backward
 * deletes into delete key events and runs the parsers over the text before the cursor on each
 * delete key down. Selection changes pass through calibrateSelection, which uses newSelStart,
 * newSelEnd and skipNextSelection to avoid recalibrating its own moves. parserManager is created
 * in initialize(), which both constructors call, and every path above dereferences it.
 */
package com.soltarex.chat.richtext;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import app.log.AppLogger;
import app.log.BusinessType;
import app.text.SpanEditCallback;

import com.soltarex.chat.R;
import com.soltarex.common.chat.richtext.AtUserInfo;
import com.soltarex.common.chat.richtext.RichParserManager;

import kotlin.text.StringsKt;

import java.util.ArrayList;


public class RichEditTextPro extends AppCompatEditText implements SpanEditCallback {
    public static final int NO_OFFSET = 0;
    /**
     * Replaced on each onCreateInputConnection and cleared on detach; delete() does nothing while
     * it is null.
     */
    public RichInputConnection activeInputConnection;
    /**
     * Gets one entry per insertRichText call whose content starts with '@', holding the text after
     * the '@'.
     */
    public final ArrayList<AtUserInfo> atUserInfos;
    /**
     * Copied into parserManager.defaultRecommendContentColor by initialize() and
     * setCustomContentColor; stays 0 with the one-argument constructor.
     */
    public int customContentColor;
    /**
     * Together with newSelStart, the last bounds calibrateSelection applied; a later selection
     * equal to this pair is not calibrated again.
     */
    public int newSelEnd;
    public int newSelStart;
    public PasteEventListener pasteListener;
    public RichParserManager parserManager;
    public boolean richTextBold;
    /**
     * When true, calibrateSelection keeps focus as it is, and onSelectionChanged honours
     * skipNextSelection.
     */
    public boolean selectNotCleanFocus;
    /**
     * Set just before calibrateSelection moves the selection; consumed by the next
     * onSelectionChanged, but only while selectNotCleanFocus is true.
     */
    public boolean skipNextSelection;

    public final class RichInputConnection extends InputConnectionWrapper {
        /**
         * The true flag makes the wrapped target mutable, so the wrapper can be pointed at another
         * connection.
         */
        public RichInputConnection(InputConnection inputConnection) {
            super(inputConnection, true);
        }

        @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
        public final boolean deleteSurroundingText(int leftLength, int rightLength) {
            if (leftLength < 0 || rightLength < 0) {
                AppLogger.error("RichEditTextPro", "Invalid deleteSurroundingText params: beforeLength=" + leftLength + ", afterLength=" + rightLength);
                return false;
            }
            AppLogger.debug("RichEditTextPro", "deleteSurroundingText beforeLength:" + leftLength + " ,afterLength:" + rightLength);
            boolean handled = true;
            if (leftLength == 1 && rightLength == 0) {
                // Action 0 is ACTION_DOWN, action 1 is ACTION_UP and key code 67 is KEYCODE_DEL.
                // Because of short-circuiting, the up event is not sent when the down event fails;
                // the result is true only if both succeed.
                if (!sendKeyEvent(new KeyEvent(0, 67)) || !sendKeyEvent(new KeyEvent(1, 67))) {
                    handled = false;
                }
                return handled;
            }
            try {
                return super.deleteSurroundingText(leftLength, rightLength);
            } catch (IndexOutOfBoundsException e) {
                AppLogger.error("RichEditTextPro", "IndexOutOfBoundsException in deleteSurroundingText: " + e.getMessage());
                return false;
            }
        }

        @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
        public final boolean sendKeyEvent(KeyEvent keyEvent) {
            if (keyEvent.getAction() == 0 && keyEvent.getKeyCode() == 67) {
                // On delete key down, run the parsers over the text before the cursor
                int selectionStart = RichEditTextPro.this.getSelectionStart();
                // The cast relies on the editable text being a SpannableStringBuilder, whose
                // subSequence returns a new SpannableStringBuilder, so the parsers work on a copy
                // rather than on the live text.
                SpannableStringBuilder textBeforeCursor = (SpannableStringBuilder) RichEditTextPro.this.getText().subSequence(0, selectionStart);
                RichEditTextPro.this.parserManager.applyParsers(textBeforeCursor);
            }
            return super.sendKeyEvent(keyEvent);
        }
    }

    public interface PasteEventListener {
        void onPasteEvent();
    }

    public RichEditTextPro(Context context) {
        // The fields are reset after super() and before initialize(), so initialize sees a color
        // of 0 and rich bold turned off.
        super(context);
        this.customContentColor = 0;
        this.selectNotCleanFocus = false;
        this.skipNextSelection = false;
        this.richTextBold = false;
        this.atUserInfos = new ArrayList<>();
        initialize();
    }

    /**
     * The spans are turned into plain text via applyAndToString before the context check, and the
     * clip is set with a null label. Any exception from the clipboard service is logged and not
     * rethrown.
     */
    public final void copyToClipboard(SpannableStringBuilder spannableStringBuilder) {
        String applyAndToString = this.parserManager.applyAndToString(spannableStringBuilder);
        Context context = getContext();
        if (context == null) {
            return;
        }
        try {
            ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(null, applyAndToString));
        } catch (Exception e) {
            AppLogger.error(BusinessType.APP_LOG, "SecurityException", e);
        }
    }

    public final int getRecommendSelection(int pos) {
        AppLogger.debug("RichEditTextPro", "getRecommendSelection pos = " + pos);
        // Empty text, or a pos outside 0..length, yields -1 at once; for example text "abc" with
        // pos 4 returns -1.
        if (TextUtils.isEmpty(getText()) || pos < 0 || pos > getText().length()) {
            return -1;
        }
        SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) getText().subSequence(0, pos);
        // For "abc" with pos 2, the chain runs on "ab", all parsers run on "c", and the chain runs
        // again on "abc" below; both exits return -1, which calibrateSelection reads as keep the
        // original bound.
        this.parserManager.applyParserChain(spannableStringBuilder);
        AppLogger.debug("RichEditTextPro", "getRecommendSelection start = 0");
        SpannableStringBuilder spannableStringBuilder2 = (SpannableStringBuilder) getText().subSequence(pos, getText().length());
        this.parserManager.applyAllParsers(spannableStringBuilder2);
        int length = getText().length();
        AppLogger.debug("RichEditTextPro", "getRecommendSelection end = " + length);
        SpannableStringBuilder spannableStringBuilder3 = (SpannableStringBuilder) getText().subSequence(0, length);
        this.parserManager.applyParserChain(spannableStringBuilder3);
        AppLogger.debug("RichEditTextPro", "getRecommendSelection middleStr = " + ((Object) spannableStringBuilder3));
        AppLogger.debug("RichEditTextPro", "getRecommendSelection middleStr no richItem");
        return -1;
    }

    public final void initialize() {
        // Creates a fresh manager each time, so a manager set earlier through setRichParserManager
        // is replaced.
        this.parserManager = new RichParserManager(getContext());
        this.parserManager.defaultRecommendContentColor = this.customContentColor;
        // Goes through the bounded two-argument override below, placing the cursor at the end of
        // any initial text.
        setSelection(getText().toString().length(), getText().toString().length());
        addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // count 1 means one existing character is about to be replaced; the check looks at
                // whether the whole current text ends with '@' or '#'.
                if (count == 1) {
                    if (charSequence.toString().endsWith("@") || charSequence.toString().endsWith("#")) {
                        // setEndEditingRichMode has an empty body in this class, so the effect
                        // depends on any subclass override.
                        RichEditTextPro.this.setEndEditingRichMode(true);
                    }
                }
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The slice is exactly the newly inserted characters; typing "@" at index 3 gives
                // start 3 and count 1, so insertedText is "@".
                String insertedText = charSequence.subSequence(start, count + start).toString();
                if (count == 1 && (insertedText.endsWith("@") || insertedText.endsWith("#"))) {
                    RichEditTextPro.this.setEndEditingRichMode(false);
                }
            }
        });
    }

    public void setRichTextBold(boolean richTextBold) {
        this.richTextBold = richTextBold;
    }

    public void setSelectNotCleanFocusMode(boolean selectNotCleanFocus) {
        this.selectNotCleanFocus = selectNotCleanFocus;
    }

    @Override // android.widget.EditText, android.widget.TextView
    public void setSelection(int index) {
        // Out-of-range indexes are ignored silently instead of reaching TextView, which would
        // throw.
        if (index >= 0 && index <= getText().toString().length()) {
            super.setSelection(index);
        }
    }

    public interface RichKeyInputedListener {
    }

    public interface SelectionChangedListener {
    }

    public interface TextChangeListener {
    }

    public interface HashTagClickListener {
    }

    public interface HashTagDeletedListener {
    }

    @Override // app.text.SpanEditCallback
    public final void applyText(SpannableStringBuilder spannableStringBuilder) {
        // A searchChar of ' ' disables trigger-character removal, so the content goes in exactly
        // at the cursor with an empty tag prefix.
        insertRichText(spannableStringBuilder, ' ', "");
    }

    @Override // app.text.SpanEditCallback
    public final void delete() {
        // Only a key down event is sent, through the wrapper, so the parsers run over the text
        // before the cursor.
        KeyEvent keyEvent = new KeyEvent(0, 67);
        RichInputConnection richInputConnection = this.activeInputConnection;
        if (richInputConnection != null) {
            richInputConnection.sendKeyEvent(keyEvent);
        }
    }

    public String getSimpleText() {
        // The cast assumes the editable text is a SpannableStringBuilder.
        return this.parserManager.applyAndToString((SpannableStringBuilder) getText());
    }

    public TextChangeListener getTextChangeListener() {
        return null;
    }

    public final void insertRichText(SpannableStringBuilder content, char searchChar, String tagPrefix) {
        if (!TextUtils.isEmpty(content)) {
            char charAt = content.charAt(0);
            if (charAt == '@') {
                // The offset recorded is always NO_OFFSET, not the insert position.
                this.atUserInfos.add(new AtUserInfo(content.subSequence(1, content.length()).toString(), tagPrefix, NO_OFFSET));
            }
        }
        int selectionStart = getSelectionStart();
        int selectionEnd = getSelectionEnd();
        SpannableStringBuilder spannableStringBuilder;
        // A cursor at 0, or -1 with no selection, gives an empty prefix and skips the trigger
        // check, which would otherwise read index -1.
        if (selectionStart <= NO_OFFSET) {
            spannableStringBuilder = new SpannableStringBuilder("");
        } else {
            // Drop the trigger character right before the cursor
            if (searchChar != ' ' && searchChar == getText().charAt(selectionStart + (-1))) {
                selectionStart = selectionStart - 1;
            }
            // Checked again because dropping a trigger at index 0 leaves selectionStart at 0.
            spannableStringBuilder = selectionStart <= NO_OFFSET ? new SpannableStringBuilder("") : (SpannableStringBuilder) getText().subSequence(NO_OFFSET, selectionStart);
        }
        // The suffix starts at selectionEnd, so any selected text is replaced; a selection ending
        // at or past the end gives an empty suffix.
        SpannableStringBuilder spannableStringBuilder2 = selectionEnd >= getText().length() ? new SpannableStringBuilder("") : (SpannableStringBuilder) getText().subSequence(selectionEnd, getText().length());
        // tagPrefix applies only to this parse and is reset to "" right after, so later parses run
        // without it.
        this.parserManager.tagPrefix = tagPrefix;
        SpannableStringBuilder parseRichText = this.parserManager.parseRichText(getContext(), content.toString(), false);
        if (this.richTextBold) {
            // StyleSpan(1) is Typeface.BOLD and flag 17 is SPAN_INCLUSIVE_EXCLUSIVE, so characters
            // typed at the span's start are also bold.
            parseRichText.setSpan(new StyleSpan(1), NO_OFFSET, parseRichText.length(), 17);
        }
        this.parserManager.tagPrefix = "";
        SpannableStringBuilder spannableStringBuilder3 = new SpannableStringBuilder();
        spannableStringBuilder3.append((CharSequence) spannableStringBuilder);
        spannableStringBuilder3.append((CharSequence) parseRichText);
        spannableStringBuilder3.append((CharSequence) spannableStringBuilder2);
        // Replacing the whole text fires the text watchers and a selection change before the
        // cursor is placed.
        setText(spannableStringBuilder3);
        // The cursor lands just after the inserted content, measured from the possibly shifted
        // selectionStart.
        setSelection(parseRichText.length() + selectionStart);
    }

    // Moves the selection to the bounds suggested by getRecommendSelection, if they differ
    public final void calibrateSelection(int selStart, int selEnd) {
        AppLogger.debug("RichEditTextPro", "selectChanged start = " + selStart + " end = " + selEnd);
        // The equality check stops a loop: the setSelection below fires onSelectionChanged with
        // the same pair, which then returns here. A cursor at (0,0) is never calibrated.
        if ((selStart == 0 && selEnd == 0) || (selStart == this.newSelStart && selEnd == this.newSelEnd)) {
            AppLogger.debug("RichEditTextPro", new StringBuilder("selectChanged \u4e0d\u9700\u8981\u6821\u51c6 mNewSelStart: ").append(this.newSelStart)
                    .append(" mNewSelEnd:").append(this.newSelEnd).toString());
            return;
        }
        // -1 from getRecommendSelection means keep the caller's bound, as also for targetEnd
        // below.
        int targetStart = getRecommendSelection(selStart);
        AppLogger.debug("RichEditTextPro", "selectChanged \u6821\u51c6\u5de6\u8fb9\u5149\u6807 targetStart = " + targetStart);
        if (targetStart == -1) {
            targetStart = selStart;
        }
        int targetEnd = getRecommendSelection(selEnd);
        AppLogger.debug("RichEditTextPro", "selectChanged \u6821\u51c6\u53f3\u8fb9\u5149\u6807 targetEnd = " + targetEnd);
        if (targetEnd == -1) {
            targetEnd = selEnd;
        }
        AppLogger.debug("RichEditTextPro", "selectChanged targetStart = " + targetStart + " targetEnd = " + targetEnd);
        if (targetStart != selStart || targetEnd != selEnd) {
            this.newSelStart = targetStart;
            this.newSelEnd = targetEnd;
            // Unless selectNotCleanFocus is set, focus is dropped and requested again before the
            // selection moves.
            if (!this.selectNotCleanFocus) {
                clearFocus();
                requestFocus();
            }
            // Set before setSelection, whose onSelectionChanged callback consumes it when
            // selectNotCleanFocus is true.
            this.skipNextSelection = true;
            if (getText() == null) {
                AppLogger.debug("RichEditTextPro", "\u66f4\u65b0\u9009\u4e2d\u533a\u57df: text is null");
            } else {
                AppLogger.debug("RichEditTextPro", "\u66f4\u65b0\u9009\u4e2d\u533a\u57df: " + getText());
            }
            // The bounded override ignores the move if start is negative or end exceeds the text
            // length.
            setSelection(targetStart, targetEnd);
        }
    }

    public int getCurrentHashTagsCount() {
        RichParserManager richParserManager = this.parserManager;
        SpannableStringBuilder text = (SpannableStringBuilder) getText();
        System.currentTimeMillis();
        richParserManager.applyParsers(text);
        return 0;
    }

    @Override // android.widget.EditText, android.widget.TextView, android.view.View
    public final InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        // Each new connection is wrapped and kept, so delete() targets the most recent one.
        this.activeInputConnection = new RichInputConnection(super.onCreateInputConnection(editorInfo));
        return this.activeInputConnection;
    }

    @Override // android.widget.TextView, android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the reference turns delete() into a no-op until a new connection is created.
        this.activeInputConnection = null;
    }

    @Override // android.widget.TextView, android.view.View
    public final boolean onDragEvent(DragEvent dragEvent) {
        // Returns true without calling super, so TextView's own drag handling, including dropping
        // text, does not run.
        return true;
    }

    @Override // android.widget.TextView, android.view.View
    public final void onSelectionChanged(int selStart, int selEnd) {
        // super runs first; any exception from calibration is caught and logged so it does not
        // reach the framework.
        super.onSelectionChanged(selStart, selEnd);
        try {
            if (this.selectNotCleanFocus && this.skipNextSelection) {
                this.skipNextSelection = false;
                return;
            }
            calibrateSelection(selStart, selEnd);
        } catch (Exception e) {
            AppLogger.error(BusinessType.COMMON_LOG, "RichEditTextPro", e);
        }
    }

    @Override // android.widget.TextView
    public final boolean onTextContextMenuItem(int id) {
        int selectionStart = getSelectionStart();
        int selectionEnd = getSelectionEnd();
        // A reversed selection, start after end, goes straight to the framework with no rich
        // handling.
        if (selectionEnd < selectionStart) {
            return super.onTextContextMenuItem(id);
        }
        SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) getText().subSequence(selectionStart, selectionEnd);
        boolean handled = false;
        int clipboardIdentifier = -1;
        try {
            // A failed lookup is logged and leaves the identifier at -1, which turns off the
            // fallback below.
            clipboardIdentifier = getContext().getResources().getIdentifier("android:id/clipboard", "id", getContext().getPackageName());
            AppLogger.debug("RichEditTextPro", "clipboardIdentifier:" + clipboardIdentifier);
        } catch (Exception e) {
            AppLogger.debug("RichEditTextPro", "Exception:" + e);
        }
        switch (id) {
            // For cut and copy the framework's own handling runs first, so the parsed clip set
            // after it is the one kept.
            case android.R.id.cut:
            case android.R.id.copy:
                handled = true;
                super.onTextContextMenuItem(id);
                // Uses the copy captured before super ran, replacing the framework's clip with the
                // parser's plain-text rendering.
                copyToClipboard(spannableStringBuilder);
                break;
            case android.R.id.paste:
                // Marking paste handled means the framework's own paste never runs; the clip is
                // inserted only through applyText.
                handled = true;
                PasteEventListener pasteEventListener = this.pasteListener;
                if (pasteEventListener != null) {
                    pasteEventListener.onPasteEvent();
                }
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService("clipboard");
                ClipData primaryClip = clipboardManager.getPrimaryClip();
                if (primaryClip != null) {
                    // Only the last item of the clip is used; a clip with items "a" and "b" pastes
                    // "b".
                    CharSequence text = primaryClip.getItemAt(primaryClip.getItemCount() - 1).getText();
                    boolean isBlank = text == null || StringsKt.isBlank(text);
                    StringBuilder cleanedText = new StringBuilder();
                    if (isBlank) {
                        cleanedText.append("");
                    } else {
                        // Drop line breaks that repeat or sit at the first or last position
                        Character previousChar = null;
                        int position = 0;
                        // position always equals charIndex. previousChar is updated even for
                        // skipped characters, so a run of line breaks collapses to one:
                        // "\nab\n\ncd\n" becomes "ab\ncd".
                        for (int charIndex = 0; charIndex < text.length(); charIndex++) {
                            char charAt = text.charAt(charIndex);
                            boolean skip = false;
                            boolean isLineBreak = charAt == '\n';
                            boolean followsLineBreak = previousChar != null && previousChar.charValue() == '\n';
                            boolean atEdge = position == 0 || position == text.length() - 1;
                            if (isLineBreak && (followsLineBreak || atEdge)) {
                                skip = true;
                            }
                            previousChar = Character.valueOf(charAt);
                            if (!skip) {
                                cleanedText.append(charAt);
                            }
                            position++;
                        }
                    }
                    // The cleaned text is trimmed; a clip that is empty after trimming inserts
                    // nothing but the paste still counts as handled.
                    if (!TextUtils.isEmpty(text)) {
                        String trim = cleanedText.toString().trim();
                        if (trim != null && trim.length() > 0) {
                            applyText(new SpannableStringBuilder(trim));
                        }
                    }
                }
                break;
        }
        StringBuilder handleLog = new StringBuilder();
        handleLog.append("handle:");
        handleLog.append(handled);
        handleLog.append("clipboardIdentifier: ");
        handleLog.append(clipboardIdentifier);
        handleLog.append("id: ");
        AppLogger.debug("RichEditTextPro", handleLog.append(id).toString());
        // Unhandled ids equal to the resolved clipboard identifier go straight to the framework.
        if (!handled && clipboardIdentifier != -1 && id == clipboardIdentifier) {
            StringBuilder clipboardLog = new StringBuilder();
            clipboardLog.append("handle:");
            clipboardLog.append(handled);
            clipboardLog.append("clipboardIdentifier: ");
            clipboardLog.append(clipboardIdentifier);
            clipboardLog.append("id: ");
            AppLogger.debug("RichEditTextPro", clipboardLog.append(id).toString());
            return super.onTextContextMenuItem(id);
        }
        StringBuilder resultLog = new StringBuilder();
        resultLog.append("handle:");
        resultLog.append(handled);
        resultLog.append("clipboardIdentifier: ");
        resultLog.append(clipboardIdentifier);
        resultLog.append("id: ");
        AppLogger.debug("RichEditTextPro", resultLog.append(id).toString());
        // Handled cut, copy and paste return true without another framework call; any other id is
        // passed to the framework once.
        if (handled || super.onTextContextMenuItem(id)) {
            return true;
        }
        return false;
    }

    /**
     * A manager installed later through setRichParserManager does not get this color unless this
     * method is called again.
     */
    public void setCustomContentColor(int color) {
        this.customContentColor = color;
        this.parserManager.defaultRecommendContentColor = color;
    }

    public void setEndEditingRichMode(boolean enabled) {
    }

    public void setOnHashTagClickListener(HashTagClickListener hashTagClickListener) {
    }

    public void setOnHashTagDeletedListener(HashTagDeletedListener hashTagDeletedListener) {
    }

    public void setOnPasteEventListener(PasteEventListener pasteEventListener) {
        this.pasteListener = pasteEventListener;
    }

    public void setOnRichKeyInputedListener(RichKeyInputedListener richKeyInputedListener) {
    }

    public void setOnSelectionChangedListener(SelectionChangedListener selectionChangedListener) {
    }

    public void setOnTextChangeListener(TextChangeListener textChangeListener) {
    }

    /**
     * The new manager replaces the one from initialize() and does not receive customContentColor.
     */
    public void setRichParserManager(RichParserManager richParserManager) {
        this.parserManager = richParserManager;
    }

    public RichEditTextPro(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.customContentColor = 0;
        this.selectNotCleanFocus = false;
        this.skipNextSelection = false;
        this.richTextBold = false;
        this.atUserInfos = new ArrayList<>();
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.RedViewRichEditTextPro);
        // When the video-feed attribute is true, the color becomes a theme color resource
        // identifier, otherwise 0; it is set before initialize() copies it into the parser
        // manager.
        this.customContentColor = obtainStyledAttributes.getBoolean(R.styleable.RedViewRichEditTextPro_red_view_is_video_feed, false) ? com.lorvodex.xhstheme.R.color.xhsTheme_colorWhitePatch1 : NO_OFFSET;
        obtainStyledAttributes.getBoolean(R.styleable.RedViewRichEditTextPro_red_view_is_editable_rich, false);
        // The typed array is recycled before initialize() runs, once both attributes have been
        // read.
        obtainStyledAttributes.recycle();
        initialize();
    }

    @Override // android.widget.EditText, android.widget.TextView
    public final void setSelection(int start, int stop) {
        if (start >= 0 && stop <= getText().toString().length()) {
            super.setSelection(start, stop);
        }
    }
}
