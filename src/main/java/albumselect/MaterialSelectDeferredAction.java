/*
 * Runs one of several deferred actions on a stored target, picked by kind, and returns that
 * action's result to the caller. Most kinds return Unit after a UI step such as a toast, a panel
 * switch, a refresh or finishing a screen. Kinds 10, 11 and 15 instead return a value: a key-value
 * store, a pixel height and a list of durations. Kind 0, and any kind without its own case, treats
 * the target as the album picker fragment. It then posts a delayed camera launch through
 * MaterialSelectPermissionTask, which is how the camera permission request in
 * MaterialSelectResultHandler continues once the permission is granted.
 */
package albumselect;

import android.content.res.Resources;
import android.view.View;


import app.chat.input.InputPanelState;
import app.chat.input.InputStateMachine;
import app.log.AppLogger;
import app.mapdata.PetAction;
import app.mapdata.PetConfig;

import com.soltarex.album.select.core.MaterialSelectFragment;
import com.soltarex.chat.groupchat.view.LinkJoinGroupDialog;
import com.soltarex.chat.messagepage.view.MessageListFragment;
import com.soltarex.feed.detail.FeedDetailActivity;
import com.soltarex.feed.list.viewmodel.FeedViewModel;
import com.soltarex.feed.messageboard.MessageBoardActivity;
import com.soltarex.feed.widget.FeedDetailComponent;
import com.soltarex.map.ui.MapViewModel;
import com.soltarex.map.ui.marker.pet.PetMarkerView;
import com.soltarex.utils.view.TopToast;
import com.lorvodex.ui.roudview.RoundTextView;
import com.lorvodex.utils.XYUtilsCenter;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function0;

import storage.KvStore;


/**
 * Deferred actions for several screens, chosen by kind. Kinds 1 to 3 (the chat caches' static
 * accessors DefaultDataFactory.groupUserDataOf, GroupChatCache.refreshAllBadgeTask,
 * MessageDataImpl.createMessageRepository), 8, 9, 13 and 16 (FeedActivity.getViewModel().pages,
 * FeedFragment.startPublish, MapActivity's actionButton, CampusEditPostActivity.beforeFinish and
 * the screens' DEFAULT_* fields) and the default kind (redmap's MapSimpleMiniMarkerView) are left
 * out: nothing makes them, and they act on members and classes written nowhere.
 */
public final class MaterialSelectDeferredAction implements Function0 {
    /**
     * Selects the branch in invoke; it is set once at construction, so one instance always runs
     * the same action.
     */
    public final int kind;
    /**
     * Receiver of the action; its runtime type must match what the kind's branch casts it to, or
     * invoke throws ClassCastException.
     */
    public final Object target;

    public MaterialSelectDeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kind 0 skips the switch; a non-zero kind with no case below also falls out of it and
        // reaches the fragment branch at the end, casting the target to MaterialSelectFragment.
        if (this.kind != 0) {
            Object obj = this.target;
            switch (this.kind) {
                case 4:
                    RoundTextView roundTextView = (RoundTextView) obj;
                    int i = LinkJoinGroupDialog.DEFAULT_VALUE;
                    // Shows the pending-verification text, read through the button's own context,
                    // as a top toast on the application context.
                    TopToast.show(XYUtilsCenter.getApplication(), roundTextView.getContext().getString(com.soltarex.base.widgets.R.string.verify_pending_text), 0L, 12);
                    return Unit.INSTANCE;
                case 5:
                    ((InputStateMachine) obj).showPanel(InputPanelState.EMOJI_KEYBOARD);
                    return Unit.INSTANCE;
                case 6:
                    MessageListFragment messageListFragment = (MessageListFragment) obj;
                    int i2 = MessageListFragment.INITIAL_VALUE;
                    messageListFragment.setCreateTime(System.currentTimeMillis());
                    messageListFragment.getViewModel().refresh();
                    return Unit.INSTANCE;
                case 7:
                    FeedDetailActivity feedDetailActivity = (FeedDetailActivity) obj;
                    int i3 = FeedDetailActivity.DEFAULT_INT;
                    feedDetailActivity.finish();
                    return Unit.INSTANCE;
                case 10:
                    // Returns the store named by putting map_ in front of the dispatcher's value,
                    // so a value of 42a gives map_42a; a null value would give map_null through
                    // string concatenation.
                    String str = (String) ((FeedViewModel) obj).lazyDispatcher.getValue();
                    return KvStore.forName("map_" + str);
                case 11:
                    MessageBoardActivity messageBoardActivity = (MessageBoardActivity) obj;
                    int i6 = MessageBoardActivity.DEFAULT_STATE;
                    int navigationBarHeight = 0;
                    if (messageBoardActivity != null) {
                        Resources resources = messageBoardActivity.getResources();
                        // getIdentifier returns 0 when the platform has no such dimen, so the
                        // height stays 0 instead of reading an invalid resource id.
                        int dimensionPixelSize = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                        if (dimensionPixelSize > 0) {
                            navigationBarHeight = resources.getDimensionPixelSize(dimensionPixelSize);
                        }
                    }
                    // Boxed to Integer on return: 0 for a null activity or a missing resource,
                    // otherwise the platform's navigation bar height in pixels.
                    return navigationBarHeight;
                case 12:
                    FeedDetailComponent feedDetailComponent = (FeedDetailComponent) obj;
                    AppLogger.debug("FeedDetailComponent", "LoadMoreRecyclerView triggered load more");
                    // Loads the next page only when no load is in flight and the view model
                    // reports more comments; both values are unboxed, so each must be non-null.
                    // The constants 1 and 6 are passed on unchanged along with the feed id.
                    if (!(Boolean) feedDetailComponent.getCommentViewModel().isLoading().getValue() && ((Boolean) feedDetailComponent.getCommentViewModel().getHasMore().getValue()).booleanValue()) {
                        AppLogger.debug("FeedDetailComponent", "Actually loading more comments");
                        feedDetailComponent.getCommentViewModel().loadMoreComments(1, 6, feedDetailComponent.feedId);
                    } else {
                        // Read again only for the log line, so the message shows the state that
                        // caused the load to be skipped.
                        Object value = feedDetailComponent.getCommentViewModel().isLoading().getValue();
                        Object value2 = feedDetailComponent.getCommentViewModel().getHasMore().getValue();
                        AppLogger.debug("FeedDetailComponent", "Skip loading - isLoading: " + value + ", hasMore: " + value2);
                    }
                    return Unit.INSTANCE;
                case 14:
                    MapViewModel mapViewModel = (MapViewModel) obj;
                    mapViewModel.getClass();
                    // Sends the expanded-map event to the view model; nothing comes back but Unit.
                    mapViewModel.send(MapViewModel.MapEvent.MapEventExpanded.INSTANCE);
                    return Unit.INSTANCE;
                case 15:
                    PetConfig petConfig = ((PetMarkerView) obj).markerData;
                    if (petConfig == null) {
                        petConfig = null;
                    }
                    Iterable list = (Iterable) petConfig.getMapPetConfig().getPetActions();
                    // Sizes the list to the action count when the Iterable is a Collection,
                    // otherwise to 10, then collects one Long duration per action in iteration
                    // order; three actions lasting 300, 500 and 800 give [300, 500, 800].
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        arrayList.add(Long.valueOf(((PetAction) it.next()).getDuration()));
                    }
                    return arrayList;
            }
        }
        // Reached as the camera-permission grant callback; it logs, then posts the launch instead
        // of calling it straight away.
        MaterialSelectFragment fragment = (MaterialSelectFragment) this.target;
        AppLogger.debug("MaterialSelectFragment", "onRequestPermissionsResult: Camera permission granted, launching camera now.");
        View view = fragment.getView();
        // Without a view nothing is posted and the camera does not open; the
        // MaterialSelectPermissionTask of kind 1, run 200 ms later, checks again that the fragment
        // is still added and not being removed before launching.
        if (view != null) {
            view.postDelayed(new MaterialSelectPermissionTask(fragment, 1), 200L);
        }
        return Unit.INSTANCE;
    }
}
