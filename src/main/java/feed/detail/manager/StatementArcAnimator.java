/*
 * Animates an icon view for 500 ms from a given start point to a landing point beside an anchor
 * view, with both measured relative to the binding's root. The landing y is the anchor's centre.
 * The landing x is that centre plus an offset chosen from two counts: the first statement's count
 * and the count of the statement whose emoji matches the model. ArcScaleUpdateListener receives
 * both points, the icon and its size. A RemoveViewOnEndListener built from the binding and the
 * icon is attached to the same animator.
 */
package feed.detail.manager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import app.account.AccountUtils;
import app.log.AppLogger;

import com.soltarex.common.config.EmojiModel;
import com.soltarex.feed.R;
import com.soltarex.feed.databinding.FeedMapCommonComponentBinding;
import com.soltarex.feed.model.FeedDetailStateUsers;
import com.soltarex.feed.model.FeedDetailStatements;
import com.lorvodex.widgets.XYImageView;


import java.util.List;

public final class StatementArcAnimator implements Runnable {
    public final XYImageView anchorView;
    public final FeedDetailStatementHandler handler;
    public final EmojiModel emojiModel;
    /**
     * The start coordinates are used as given and passed straight to the update listener; only the
     * end point is computed in run.
     */
    public final int startX;
    public final int startY;
    public final XYImageView iconView;
    public final int iconSize;
    public final Context context;
    public final FeedMapCommonComponentBinding binding;

    public StatementArcAnimator(XYImageView anchorView, FeedDetailStatementHandler handler, EmojiModel emojiModel,
            int startX, int startY, XYImageView iconView, int iconSize, Context context,
            FeedMapCommonComponentBinding binding) {
        this.anchorView = anchorView;
        this.handler = handler;
        this.emojiModel = emojiModel;
        this.startX = startX;
        this.startY = startY;
        this.iconView = iconView;
        this.iconSize = iconSize;
        this.context = context;
        this.binding = binding;
    }

    @Override
    public final void run() {
        int startX = this.startX;
        int startY = this.startY;
        XYImageView iconView = this.iconView;
        int iconSize = this.iconSize;
        Context context = this.context;
        int[] location = new int[2];
        View anchorView = this.anchorView;
        anchorView.getLocationOnScreen(location);
        int[] rootLocation = new int[2];
        this.binding.getRoot().getLocationOnScreen(rootLocation);
        // Screen positions become root-relative. An anchor at screen x 300 that is 40 wide, under
        // a root at screen x 20, gives centerX = 20 + 300 - 20 = 300.
        int centerX = anchorView.getWidth() / 2 + location[0] - rootLocation[0];
        int centerY = anchorView.getHeight() / 2 + location[1] - rootLocation[1];
        FeedDetailStatementHandler handler = this.handler;
        List<FeedDetailStatements> statements = handler.statements;
        EmojiModel emojiModel = this.emojiModel;
        // Horizontal shift of the landing point, derived from the counts of the first and the selected statement
        int offset = 0;
        // The offset stays 0 when there are no statements, when the first one is null, or when the
        // handler has no context.
        if (!statements.isEmpty()) {
            FeedDetailStatements firstStatement = (FeedDetailStatements) kotlin.collections.CollectionsKt.firstOrNull((List) statements);
            if (firstStatement != null) {
                FeedDetailStatements selectedStatement = null;
                // The selected statement is the first whose emoji equals the model's name. With no
                // match, its count is taken as 0.
                for (FeedDetailStatements item : statements) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(item != null ? item.getEmoji() : null, emojiModel.getName())) {
                        selectedStatement = item;
                        break;
                    }
                }
                int firstCount = firstStatement.getCount();
                int selectedCount = selectedStatement != null ? selectedStatement.getCount() : 0;
                Context handlerContext = handler.context;
                if (handlerContext != null) {
                    // One step is this width plus the small gap; two steps are twice the width
                    // plus the large gap. With an anchor 40 wide, a 6-pixel inset and gaps of 5
                    // and 12, width is 34, one step is 39 and two steps are 80.
                    int width = anchorView.getWidth() - handlerContext.getResources().getDimensionPixelSize(R.dimen.widgets_dimension_6);
                    int largeGap = handlerContext.getResources().getDimensionPixelSize(R.dimen.widgets_dimension_12);
                    int smallGap = handlerContext.getResources().getDimensionPixelSize(R.dimen.widgets_dimension_5);
                    // Case where the selected emoji is not first. A selected count of 2 or more
                    // moves right one step if the first count is 2, or two steps if it is 1. A
                    // selected count of 1 moves left one step if the first count is 3 or more, or
                    // right one step if it is 1. A lower count moves left two steps for a first
                    // count of 3 or more, or one step for 2. Any other pair keeps 0.
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(firstStatement.getEmoji(), emojiModel.getName())) {
                        if (selectedCount >= 3) {
                            if (firstCount < 3) {
                                if (firstCount == 2) {
                                    offset = width + smallGap;
                                } else if (firstCount == 1) {
                                    offset = (width * 2) + largeGap;
                                }
                            }
                        } else if (selectedCount != 2) {
                            if (selectedCount == 1) {
                                if (firstCount >= 3) {
                                    offset = -(width + smallGap);
                                } else if (firstCount == 1) {
                                    offset = width + smallGap;
                                }
                            } else if (firstCount >= 3) {
                                offset = -((width * 2) + largeGap);
                            } else if (firstCount == 2) {
                                offset = -(width + smallGap);
                            }
                        } else if (firstCount < 3) {
                            if (firstCount == 2) {
                                offset = width + smallGap;
                            } else if (firstCount == 1) {
                                offset = (width * 2) + largeGap;
                            }
                        }
                    } else if (!firstStatement.getUsers().isEmpty()
                            && kotlin.jvm.internal.Intrinsics.areEqual(((FeedDetailStateUsers) firstStatement.getUsers().get(0)).getUserId(), AccountUtils.getUserId())
                            || firstCount >= 3 || firstCount != 2 && firstCount != 1) {
                        offset = 0;
                    } else {
                        offset = width + smallGap;
                    }
                }
            }
        }
        int endX = centerX + offset;
        AppLogger.debug("FeedDetailStatementHandler", "performArcAnimation: emoji=" + emojiModel.getName() + ", offset=" + offset + ", endX=" + endX + ", endY=" + centerY);
        // The animator runs its fraction from 0 to 1 over 500 ms and reports each frame to the
        // update listener, which holds both end points.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.setDuration(500L);
        valueAnimator.addUpdateListener(new ArcScaleUpdateListener(startX, endX, startY, centerY, iconView, iconSize, context));
        valueAnimator.addListener(new RemoveViewOnEndListener(this.binding, iconView));
        valueAnimator.start();
    }
}
