/*
 * Handler for a dialog action identified by a string tag. Only the tag TYPE_FEED_EDIT has an
 * effect: it routes to the post edit page, passing the post serialized to JSON and its category id
 * as extras. Any other tag just returns Unit.
 */
package com.soltarex.feed.widget;

import android.app.Dialog;

import com.soltarex.feed.model.FeedDetailPost;

import app.gson2.JsonUtils;
import com.therouter.router.Navigator;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class FeedEditDialogHandler implements Function2<Dialog, String, Unit> {
    public final FeedDetailComponent component;
    public final FeedDetailPost post;
    
    @Override
    public final Unit invoke(Dialog dialog, String tag) {
        if (Intrinsics.areEqual(tag, "TYPE_FEED_EDIT")) {
            Navigator editBuilder = new Navigator("campusx://post/edit");
            editBuilder.getExtras().putString("feed_detail_post", JsonUtils.toJson(post));
            editBuilder.getExtras().putInt("category_id", post.getCategory());
            // The extras must be filled in before navigation(), because that call carries them to
            // the target page.
            editBuilder.navigation();
        }
        return Unit.INSTANCE;
    }
    
    public FeedEditDialogHandler(FeedDetailComponent component, FeedDetailPost post) {
        super();
        this.component = component;
        this.post = post;
    }
}
