/*
 * Shared click handler in which the type code picks one of three actions; target, item and extra
 * hold that action's objects and are cast on each click. Type 1 launches a comment-action
 * coroutine in a FeedDetailComponent's lifecycle scope and closes a bottom-sheet dialog. Type 0
 * opens the feed detail route for a FeedItem, then either notifies the binder's callback or
 * records a click event. Any other type forwards a component button click and hides that
 * component. Passing the wrong object for a type fails with ClassCastException only when the view
 * is clicked.
 */
package app.feed.statement;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.soltarex.entitys.post.ComponentKey;
import com.soltarex.feed.list.itembinder.FeedItemViewBinder;
import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.feed.model.FeedItem;
import com.soltarex.feed.widget.CommentActionDialogContinuation;
import com.soltarex.feed.widget.FeedDetailComponent;
import com.soltarex.post.widget.ComponentBtnContainer;

import app.campus.Component;
import com.therouter.router.Navigator;
import tracker.TrackEvent;
import tracker.Tracker;
import tracker.TrackerFactory;

import java.util.HashMap;

import kotlin.jvm.functions.Function2;

import red.data.platform.tracker_lite.TrackLite;

public final class ClickActionListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object item;
    public final Object extra;

    /**
     * The meaning of target, item and extra depends on type; the casts in each onClick case show
     * which class each must be.
     */
    public ClickActionListener(int type, Object target, Object item, Object extra) {
        this.type = type;
        this.target = target;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object extra = this.extra;
        Object item = this.item;
        Object target = this.target;
        switch (type) {
            case 1:
                FeedDetailComponent feedDetailComponent = (FeedDetailComponent) target;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) item;
                FeedDetailCommentData feedDetailCommentData = (FeedDetailCommentData) extra;
                // The coroutine runs in the owner's lifecycle scope, so it is cancelled if that
                // lifecycle is destroyed. It is launched before the dialog is dismissed, so
                // dismissing does not stop it.
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(feedDetailComponent.lifecycleOwner), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CommentActionDialogContinuation(feedDetailComponent, feedDetailCommentData, null));
                bottomSheetDialog.dismiss();
                return;
            case 0:
                FeedItemViewBinder feedItemViewBinder = (FeedItemViewBinder) extra;
                String noteSource = (String) target;
                FeedItem feedItem = (FeedItem) item;
                Navigator routeBuilder = new Navigator("campusx://feed/detail");
                // noteSource and the post id must be in the route's extras before navigation() is
                // called, or the detail page opens without them.
                routeBuilder.getExtras().putString("noteSource", noteSource);
                String postId = feedItem.getPost().getPostId();
                routeBuilder.getExtras().putString("id", postId);
                routeBuilder.navigation();
                // The two branches exclude each other: when the binder has a callback, the
                // callback takes over and no tracking event is sent from here.
                FeedActionCallback feedActionCallback = feedItemViewBinder.feedConfig;
                if (feedActionCallback != null) {
                    feedActionCallback.onDetailClick();
                    return;
                } else {
                    Tracker tracker = TrackerFactory.getTracker();
                    HashMap hashMap = new HashMap();
                    TrackLite.TrackAction trackAction = TrackLite.TrackAction.CLICK;
                    // The event is filled and tracked while holding the tracker's monitor, the
                    // same pattern PoiMapClickListener uses, so senders that lock this way do not
                    // interleave on the shared tracker.
                    synchronized (tracker) {
                        TrackEvent.TrackSource trackSource = TrackEvent.TrackSource.NATIVE;
                        TrackEvent trackEvent = new TrackEvent();
                        trackEvent.source = trackSource;
                        trackEvent.pointId = 85366;
                        trackEvent.page = "campus_note_detail";
                        trackEvent.elementName = "feed_note_click";
                        trackEvent.action = trackAction;
                        // The params map is always empty; only the fixed point id, page and
                        // element name identify this click.
                        trackEvent.params = hashMap;
                        tracker.track(trackEvent);
                    }
                    return;
                }
            default:
                ComponentBtnContainer componentBtnContainer = (ComponentBtnContainer) target;
                ComponentKey componentKey = (ComponentKey) item;
                Component component = (Component) extra;
                // The listener is optional. The component is hidden whether or not a listener is
                // set, and only after the listener has run.
                Function2 function2 = componentBtnContainer.getOnComponentBtnClickListener();
                if (function2 != null) {
                    function2.invoke(componentKey, component);
                }
                componentBtnContainer.hideComponent(componentKey);
                return;
        }
    }
}
