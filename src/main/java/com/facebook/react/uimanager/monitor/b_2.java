package com.facebook.react.uimanager.monitor;

import com.lorvodex.widgets.XYImageView;
import com.soltarex.feed.model.FeedDetailStatements;

import feed.detail.manager.FeedDetailStatementHandler;

import java.util.List;

/**
 * The shrinker's lambda class (not React Native's), written from its caller: binds a statement's
 * emoji into the feed detail's emoji view at index, posted so it runs after that view's layout.
 */
public final class b_2 implements Runnable {
    public final FeedDetailStatementHandler handler;
    public final List emojiViews;
    public final int index;
    public final FeedDetailStatements statement;

    public b_2(FeedDetailStatementHandler handler, List emojiViews, int index, FeedDetailStatements statement) {
        this.handler = handler;
        this.emojiViews = emojiViews;
        this.index = index;
        this.statement = statement;
    }

    @Override
    public final void run() {
        handler.bindEmoji((XYImageView) emojiViews.get(index), statement.getEmoji(), 0);
    }
}
