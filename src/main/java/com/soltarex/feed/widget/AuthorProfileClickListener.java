/*
 * Listener with the same two behaviours, chosen by kind. Kind 0 resolves a DeepLinkNavigator
 * through ServiceLoader and opens the school profile link for the post's school id in the
 * component's context. Kind 1 passes the post to shareFeed.
 */
package com.soltarex.feed.widget;

import android.view.View;

import com.soltarex.feed.model.FeedDetailPost;

import deeplink.router.DeepLinkNavigator;

import java.util.ServiceLoader;

import kotlin.collections.CollectionsKt;

import unnamed.MixedMathStringUtils;

public final class AuthorProfileClickListener implements View.OnClickListener {
    public final int kind;
    public final FeedDetailPost post;
    public final FeedDetailComponent component;
    
    // Kind 0 opens the school profile page, otherwise the post is shared
    @Override
    public final void onClick(View it) {
        switch(kind) {
            case 0:
                ServiceLoader<DeepLinkNavigator> loader = ServiceLoader.load(DeepLinkNavigator.class);
                if (loader != null) {
                    // With no registered navigator the result is null and the click is ignored
                    // without any error.
                    DeepLinkNavigator navigator = CollectionsKt.firstOrNull(loader);
                    if (navigator != null) 
                        navigator.openLink(MixedMathStringUtils.concat3Strings("campusx://rn/c-profile/main-page?userId=&schoolId=", post.getSchoolId(), "&source="), component.context);
                }
                break;
            default:
                component.shareFeed(post);
                break;
        }
    }
    
    public AuthorProfileClickListener(FeedDetailPost post, FeedDetailComponent component) {
        super();
        kind = 0;
        this.post = post;
        this.component = component;
    }
    
    /**
     * Argument order is the only thing that selects kind 1 here rather than kind 0, so swapping
     * the arguments at a call site changes the behaviour.
     */
    public AuthorProfileClickListener(FeedDetailComponent component, FeedDetailPost post) {
        super();
        kind = 1;
        this.component = component;
        this.post = post;
    }
}
