/*
 * InputFilter that caps text at maxLength, counted in Unicode code points because lengthCounter
 * stays null, and shows a toast whenever it blocks input. It remembers the last accepted text to
 * restore when a too-long input arrives into an empty field.
 */
package app.text.filter;

import android.text.InputFilter;
import android.text.Spanned;

import function.Function2;

import widgets.toast.ToastDispatcher;

/**
 * 最大长度输入过滤器，支持 emoji 字符的码点计数。
 */
public final class MaxLengthFilter implements InputFilter {

    public final int maxLength;
    public final Function2<CharSequence, CharSequence, Integer> lengthCounter;
    public final String toastMessage;

    public MaxLengthFilter(int maxLength, String toastMessage) {
        this.maxLength = maxLength;
        this.toastMessage = toastMessage;
        this.lengthCounter = null;
        this.lastAccepted = "";
    }

    public CharSequence lastAccepted;

    public final int measureLength(CharSequence source, CharSequence target) {
        if (lengthCounter != null) {
            return lengthCounter.invoke(source, target);
        }
        return Character.codePointCount(target, 0, target.length());
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 原内容为空时，整段输入超长则直接拒绝，返回上次接受的内容
        boolean selectAllAndNoData = (dest.length() == 0 );
        if (selectAllAndNoData) {
            int selectAllInputLen = measureLength(source, source);
            boolean isOverMaxLen = selectAllInputLen > maxLength;
            if (isOverMaxLen) {
                ToastDispatcher.showMessage(toastMessage);
                return lastAccepted;
            }
        }
        // Remembers the incoming source when the field was empty, else the current content, for
        // the next too-long input into an empty field.
        lastAccepted= selectAllAndNoData? source: dest;
        // 替换选中区域后还可容纳的长度
        int keep = maxLength - (measureLength(source, dest) - measureLength(source, dest.subSequence(dstart, dend)));
        // Example: maxLength 10, dest with 8 code points and an empty selection give keep 2. A
        // 2-point source returns null and is inserted as is. A 3-point source gets a toast and the
        // selected text back, so nothing changes.
        if (keep <= 0) {
            ToastDispatcher.showMessage(toastMessage);
            return "";
        } else if (keep >= measureLength(source, source)) {
            return null;
        } else {
            ToastDispatcher.showMessage(toastMessage);
            return dest.subSequence(dstart, dend);
        }
    }

}
