/*
 * When a user name in a reply is tapped, builds a profile deep link for that user id. It hands the
 * link to the first DeepLinkNavigator that ServiceLoader finds, or does nothing if none is
 * registered.
 */
package com.soltarex.feed.widget;

import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.model.FeedDetailPost;
import deeplink.router.DeepLinkNavigator;

import java.util.ServiceLoader;

public final class ReplyUserClickHandler implements FeedDetailCommentAdapter.OnTextClickListener {
    public final FeedDetailComponent component;

    public ReplyUserClickHandler(FeedDetailComponent component)  {
        this.component = component;
    }
     @Override
    public final void onTextClick(String userId) {

        ServiceLoader<DeepLinkNavigator> loader = ServiceLoader.load(DeepLinkNavigator.class);
        if (loader != null) {
            DeepLinkNavigator navigator = (DeepLinkNavigator) kotlin.collections.CollectionsKt.firstOrNull(loader);
            if (navigator != null) {
                StringBuilder builder = (new StringBuilder()).append("campusx://rn/c-profile/main-page?userId=").append(userId).append("&schoolId=");
                FeedDetailPost post = (FeedDetailPost) component.getFeedViewModel().getDetailState().getValue();
                // School id is read from the detail state's current post. If that post is absent,
                // the appended value is the text "null"; the source parameter is always empty.
                String link = builder.append(post == null ? null : post.getSchoolId()).append("&source=").toString();
                navigator.openLink(link, component.context);
            }
        }

    }


}
