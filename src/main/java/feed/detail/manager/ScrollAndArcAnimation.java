/*
 * Polls a NestedScrollView every 100 ms until its scroll position stops changing, then places a
 * copy of the emoji at a given point in the root view and passes it to StatementArcAnimator.
 * FeedDetailStatementHandler.scrollToEmoji creates the instance and posts it first, and the two
 * share the lastScroll and attempts counters; the instance reads context and binding from that
 * handler.
 */
package feed.detail.manager;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import com.soltarex.common.config.EmojiModel;
import com.soltarex.feed.R;
import com.soltarex.feed.databinding.FeedMapCommonComponentBinding;
import com.lorvodex.widgets.XYImageView;

import kotlin.Unit;

import app.widget.ShapeStyle;

import kotlin.jvm.functions.Function0;

import app.log.AppLogger;

import kotlin.jvm.internal.Ref.IntRef;

// 等待滚动停止（最多检查 50 次）后播放表情的弧线动画
public final class ScrollAndArcAnimation implements Runnable {
    public final NestedScrollView scrollView;
    public final IntRef lastScroll;
    public final IntRef attempts;
    public final FeedMapCommonComponentBinding binding;
    public final FeedDetailStatementHandler handler;
    public final EmojiModel model;
    public final int startX;
    public final int startY;
    public final Function0<Unit> callback;

    public ScrollAndArcAnimation(NestedScrollView nestedScrollView, IntRef lastScroll, IntRef attempts, FeedMapCommonComponentBinding feedMapCommonComponentBinding, FeedDetailStatementHandler feedDetailStatementHandler, EmojiModel emojiModel, int startX, int startY, Function0<Unit> callback) {
        this.scrollView = nestedScrollView;
        this.lastScroll = lastScroll;
        this.attempts = attempts;
        this.binding = feedMapCommonComponentBinding;
        this.handler = feedDetailStatementHandler;
        this.model = emojiModel;
        this.startX = startX;
        this.startY = startY;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int attemptCount;
        // If the position changed since the last check, the run counts an attempt and reposts
        // itself. An unchanged position, or the 50th change, falls through to the animation, so
        // counting the first 100 ms post the wait is bounded at about 5 seconds.
        int scrollY = this.scrollView.getScrollY();
        IntRef lastScrollRef = this.lastScroll;
        int lastScrollY = lastScrollRef.element;
        if (scrollY != lastScrollY) {
            lastScrollRef.element = scrollY;
            attemptCount = this.attempts.element + 1;
            this.attempts.element = attemptCount;
            if (attemptCount < 50) {
                this.binding.rootView.postDelayed(this, 100L);
                return;
            }
        }
        int x = this.startX;
        int y = this.startY;
        FeedDetailStatementHandler feedDetailStatementHandler = this.handler;
        AppLogger.debug("FeedDetailStatementHandler", "scrollToStatementSection performArcAnimation x:" + x + " y:" + y);

        Context context = feedDetailStatementHandler.context;
        // If the handler has no context, no arc view is created, but the callback still runs.
        if (context != null) {
            // A new view is created for the arc, sized by widgets_dimension_12 and centred on
            // startX/startY in binding.rootView's coordinates. For example, size 24 at (300, 500) gives
            // margins 288 and 488.
            XYImageView arcView = new XYImageView(context);
            EmojiModel emojiModel = this.model;
            XYImageView.applyImageInfo(arcView, new ShapeStyle(emojiModel.getImage(), 0, 0, null, 0, 0, 0, 0.0f, null, 1022));
            int size = (int) context.getResources().getDimension(R.dimen.widgets_dimension_12);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
            arcView.setLayoutParams(layoutParams);
            int halfSize = size / 2;
            layoutParams.leftMargin = x - halfSize;
            layoutParams.topMargin = y - halfSize;
            FeedMapCommonComponentBinding feedMapCommonComponentBinding = feedDetailStatementHandler.binding;
            feedMapCommonComponentBinding.rootView.addView(arcView);
            // A high Z translation draws the arc view above its siblings in rootView.
            arcView.setTranslationZ(100.0f);
            XYImageView emojiView = feedMapCommonComponentBinding.ivFeedDetailDeclareSmallIcon1;
            // Posting defers StatementArcAnimator to a later UI-thread pass, after the arc view
            // has been added.
            emojiView.post(new StatementArcAnimator(emojiView, feedDetailStatementHandler, emojiModel, x, y, arcView, size, context, feedMapCommonComponentBinding));

        }
        // The callback runs right away, not when the arc animation ends, because the animator has
        // only been queued at this point.
        this.callback.invoke();
    }
}
