/*
 * Dispatches a click to one of three actions selected by kind. target and extra hold that action's
 * operands untyped and are cast at click time. Kind 0 dismisses a dialog and then runs a callback.
 * Kind 1 opens the expression list for a feed statement's emoji. Any other kind opens the post
 * creator's profile page through the first registered DeepLinkNavigator.
 */
package app.chat.ui;

import kotlin.collections.CollectionsKt;

import android.app.Dialog;
import android.view.View;

import com.soltarex.feed.model.FeedDetailPost;
import com.soltarex.feed.model.FeedDetailStatements;
import com.soltarex.feed.widget.FeedDetailComponent;

import java.util.ServiceLoader;

import deeplink.router.DeepLinkNavigator;
import feed.detail.manager.FeedDetailStatementHandler;
import kotlin.jvm.functions.Function0;
import unnamed.ComposeUiUtils;

public final class DialogProfileClickListener implements View.OnClickListener {
    public final Object extra;
    public final int kind;
    public final Object target;

    /**
     * Callers must pass target and extra of the types their kind expects, or onClick throws
     * ClassCastException.
     */
    public DialogProfileClickListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        Object extra = this.extra;
        Object target = this.target;
        switch (kind) {
            case 0:
                Dialog dialog = (Dialog) target;
                Function0 block = (Function0) extra;
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed.
                dialog.dismiss();
                block.invoke();
                return;
            case 1:
                FeedDetailStatementHandler feedDetailStatementHandler = (FeedDetailStatementHandler) target;
                feedDetailStatementHandler.openExpressionList(((FeedDetailStatements) extra).getEmoji());
                return;
            default:
                FeedDetailPost postBean = (FeedDetailPost) target;
                FeedDetailComponent feedDetailComponent = (FeedDetailComponent) extra;
                ServiceLoader<DeepLinkNavigator> serviceLoader = ServiceLoader.load(DeepLinkNavigator.class);
                if (serviceLoader != null) {
                    // If no DeepLinkNavigator implementation is registered, the click does
                    // nothing.
                    DeepLinkNavigator deepLinkNavigator = (DeepLinkNavigator) CollectionsKt.firstOrNull(serviceLoader);
                    if (deepLinkNavigator != null) {
                        // Builds the profile link from the creator id and the post's school id,
                        // ending with an empty source value, and opens it with the component's
                        // context.
                        deepLinkNavigator.openLink(ComposeUiUtils.concatFiveParts("campusx://rn/c-profile/main-page?userId=", postBean.getCreator().getId(), "&schoolId=", postBean.getSchoolId(), "&source="), feedDetailComponent.context);
                    }
                }
                return;
        }
    }
}
