/*
 * Opens the profile page of a commenter whose name was tapped. It builds a deep link and passes it
 * to the first DeepLinkNavigator found through ServiceLoader; if no navigator is registered, the
 * tap is ignored.
 */
package com.soltarex.feed.widget;

import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.model.FeedDetailPost;
import deeplink.router.DeepLinkNavigator;

import java.util.ServiceLoader;

public final class CommentUserClickHandler implements FeedDetailCommentAdapter.OnTextClickListener {
    public final FeedDetailComponent component;
    public CommentUserClickHandler(FeedDetailComponent component) {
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
                // The school id comes from the post in the detail state at tap time. When no post
                // is loaded, StringBuilder appends the text "null" for that parameter, and source
                // is always left empty.
                String link = builder.append(post == null ? null : post.getSchoolId()).append("&source=").toString();
                navigator.openLink(link, component.context);
            }
        }
    }
}
