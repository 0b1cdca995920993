package com.soltarex.feed.widget;

import android.app.Dialog;

import com.soltarex.feed.model.FeedDetailPost;

import app.gson2.JsonUtils2;
import router.threads.PendingRouteQueue;
import routing.RouteBuilder;

import java.util.LinkedList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles a dialog item choice. Only the TYPE_FEED_EDIT tag acts; any other tag, including null,
 * returns Unit with no effect.
 */
public final class FeedEditDialogHandler implements Function2<Dialog, String, Unit> {
    public final FeedDetailComponent component;
    public final FeedDetailPost post;
    
    @Override
    public final Unit invoke(Dialog dialog, String tag) {
        if (Intrinsics.areEqual(tag, "TYPE_FEED_EDIT")) {
            LinkedList<Object> pendingRoutes = PendingRouteQueue.pendingRoutes;
            RouteBuilder editBuilder = new RouteBuilder("campusx://post/edit");
            // The edit route gets the whole post serialised to JSON plus its category id. These
            // bundle keys must match what that route reads.
            editBuilder.bundle.putString("feed_detail_post", JsonUtils2.toJson2(post));
            editBuilder.bundle.putInt("category_id", post.getCategory());
            RouteBuilder.start(editBuilder, null, 3);
        }
        return Unit.INSTANCE;
    }
    
    public FeedEditDialogHandler(FeedDetailComponent component, FeedDetailPost post) {
        super();
        this.component = component;
        this.post = post;
    }
}
