/*
 * BaseFontImageSpan whose prepare posts its background task to ThreadManager's serial queue at
 * EXTRA_HIGH priority rather than to the IO queue. Like the base class, it does nothing once the
 * drawable is set. Sizing and drawing are inherited unchanged.
 */
package app.richtext;

import android.content.Context;

import androidx.activity.b_2;
import priority.TaskPriority;
import tasks.ThreadManager;

public final class IMEmojiImageSpan extends BaseFontImageSpan {
    public static final int baseIndex;

    static {
        baseIndex = 0;
    }

    public IMEmojiImageSpan(Context context, int drawableId, float originScale, float adjustScale) {
        super(context, drawableId, originScale, adjustScale);
    }

    @Override
    public final void prepare() {
        if (drawable != null) {
            return;
        }
        // Runs at EXTRA_HIGH priority on the serial queue, so these tasks run one after another,
        // not in parallel.
        ThreadManager.postSerialTaskWithOptions("IMEmojiFontImageSpan#prepare", new b_2(this, 11), TaskPriority.EXTRA_HIGH, true);
    }
}
