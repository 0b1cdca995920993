/*
 * Handles the adapter's onReplySent callback by treating its string as a user id. It opens that
 * user's profile through a deep link passed to the first DeepLinkNavigator from ServiceLoader;
 * with none registered, nothing happens.
 */
package com.soltarex.feed.widget;

import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.model.FeedDetailPost;
import deeplink.router.DeepLinkNavigator;

import java.util.ServiceLoader;

public final class SecondaryUserClickHandler implements FeedDetailCommentAdapter.OnReplySentListener {
    public final FeedDetailComponent component;

    public SecondaryUserClickHandler(FeedDetailComponent component) {
        this.component = component;
    }

    @Override
    public final void onReplySent(String userId) {
        ServiceLoader<DeepLinkNavigator> loader = ServiceLoader.load(DeepLinkNavigator.class);
        if (loader != null) {
            DeepLinkNavigator navigator = (DeepLinkNavigator) kotlin.collections.CollectionsKt.firstOrNull(loader);
            if (navigator != null) {
                StringBuilder builder = (new StringBuilder()).append("campusx://rn/c-profile/main-page?userId=").append(userId).append("&schoolId=");
                FeedDetailPost post = (FeedDetailPost) component.getFeedViewModel().getDetailState().getValue();
                // The schoolId value comes from the detail state's post at call time and becomes
                // the text "null" when no post is loaded; source is always sent empty.
                String link = builder.append(post == null ? null : post.getSchoolId()).append("&source=").toString();
                navigator.openLink(link, component.context);
            }
        }
    }

}
