package albumselect;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;

import app.chat.input.InputPanelState;
import app.chat.input.InputStateMachine;
import app.log.AppLogger;
import app.mapdata.PetAction;
import app.mapdata.PetConfig;
import app.feed2.HandlePublishClickJob;

import com.soltarex.album.select.core.MaterialSelectFragment;
import com.soltarex.chat.datacenter.DefaultDataFactory;
import com.soltarex.chat.datacenter.groupchat.GroupChatCache;
import com.soltarex.chat.datacenter.message.MessageDataImpl;
import com.soltarex.chat.groupchat.view.LinkJoinGroupDialog;
import com.soltarex.chat.messagepage.view.MessageListFragment;
import com.soltarex.feed.detail.FeedDetailActivity;
import com.soltarex.feed.list.FeedActivity;
import com.soltarex.feed.list.FeedFragment;
import com.soltarex.feed.list.adapter.FeedPageAdapter;
import com.soltarex.feed.list.viewmodel.FeedViewModel;
import com.soltarex.feed.messageboard.MessageBoardActivity;
import com.soltarex.feed.widget.FeedDetailComponent;
import com.soltarex.map.ui.MapActivity;
import com.soltarex.map.ui.MapViewModel;
import com.soltarex.map.ui.marker.pet.PetMarkerView;
import com.soltarex.post.activity.CampusEditPostActivity;
import com.soltarex.utils.view.TopToast;
import com.lorvodex.redmap.basepoimap.marker.views.mini.MapSimpleMiniMarkerView;
import com.lorvodex.ui.roudview.RoundTextView;
import com.lorvodex.utils.XYUtilsCenter;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function0;

import storage.KvStore;

import unnamed.LifecycleLogUtils;

/** Deferred actions for several screens, chosen by kind. */
public final class MaterialSelectDeferredAction implements Function0 {
    /**
     * Picks the branch below, with 0 as the camera launch after a granted permission. target must
     * be the type that branch casts to, or invoke throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public MaterialSelectDeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        if (this.kind != 0) {
            Object obj = this.target;
            switch (this.kind) {
                case 1:
                    return DefaultDataFactory.groupUserDataOf((DefaultDataFactory) obj);
                case 2:
                    return GroupChatCache.refreshAllBadgeTask((GroupChatCache) obj);
                case 3:
                    return MessageDataImpl.createMessageRepository((MessageDataImpl) obj);
                case 4:
                    RoundTextView roundTextView = (RoundTextView) obj;
                    int i = LinkJoinGroupDialog.DEFAULT_VALUE;
                    // The message text comes from the view's own context, and the toast is shown
                    // on the global one.
                    TopToast.show(XYUtilsCenter.getApplication(), roundTextView.getContext().getString(com.soltarex.base.widgets.R.string.verify_pending_text), 0L, 12);
                    return Unit.INSTANCE;
                case 5:
                    ((InputStateMachine) obj).showPanel(InputPanelState.EMOJI_KEYBOARD);
                    return Unit.INSTANCE;
                case 6:
                    MessageListFragment messageListFragment = (MessageListFragment) obj;
                    int i2 = MessageListFragment.INITIAL_VALUE;
                    // Records the refresh time, then reloads the list.
                    messageListFragment.createTime = System.currentTimeMillis();
                    messageListFragment.getViewModel().refresh();
                    return Unit.INSTANCE;
                case 7:
                    FeedDetailActivity feedDetailActivity = (FeedDetailActivity) obj;
                    int i3 = FeedDetailActivity.DEFAULT_INT;
                    feedDetailActivity.finish();
                    return Unit.INSTANCE;
                case 8:
                    FeedActivity feedActivity = (FeedActivity) obj;
                    int i4 = FeedActivity.DEFAULT_INDEX;
                    // Builds a new adapter over the view model's pages on every call.
                    return new FeedPageAdapter(feedActivity, feedActivity.getViewModel().pages);
                case 9:
                    FeedFragment feedFragment = (FeedFragment) obj;
                    int i5 = FeedFragment.DEFAULT_MODE;
                    // A missing flag reads as false, so an unverified user takes the
                    // HandlePublishClickJob path instead of publishing directly.
                    if (((KvStore) feedFragment.getViewModel().kvStore.getValue()).getBoolean("isVerified", false)) {
                        FeedFragment.startPublish(feedFragment);
                    } else {
                        kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(feedFragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new HandlePublishClickJob(feedFragment, null));
                    }
                    return Unit.INSTANCE;
                case 10:
                    String str = (String) ((FeedViewModel) obj).lazyDispatcher.getValue();
                    // One store per computed name with a "map_" prefix; "abc" gives "map_abc".
                    return KvStore.forName("map_" + str);
                case 11:
                    MessageBoardActivity messageBoardActivity = (MessageBoardActivity) obj;
                    int i6 = MessageBoardActivity.DEFAULT_STATE;
                    // Stays 0 for a null activity or when the platform defines no
                    // navigation_bar_height dimension.
                    int navigationBarHeight = 0;
                    if (messageBoardActivity != null) {
                        Resources resources = messageBoardActivity.getResources();
                        // This is a resource id, not a size. getIdentifier returns 0 when the
                        // resource is missing, hence the > 0 guard.
                        int dimensionPixelSize = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                        if (dimensionPixelSize > 0) {
                            navigationBarHeight = resources.getDimensionPixelSize(dimensionPixelSize);
                        }
                    }
                    return navigationBarHeight;
                case 12:
                    FeedDetailComponent feedDetailComponent = (FeedDetailComponent) obj;
                    AppLogger.debug("FeedDetailComponent", "LoadMoreRecyclerView triggered load more");
                    // Loads only when no request is in flight and more comments remain; otherwise
                    // both flags are logged.
                    if (!(Boolean) feedDetailComponent.getCommentViewModel().isLoading.getValue() && ((Boolean) feedDetailComponent.getCommentViewModel().hasMore.getValue()).booleanValue()) {
                        AppLogger.debug("FeedDetailComponent", "Actually loading more comments");
                        feedDetailComponent.getCommentViewModel().loadComments(1, 6, feedDetailComponent.feedId);
                    } else {
                        Object value = feedDetailComponent.getCommentViewModel().isLoading.getValue();
                        Object value2 = feedDetailComponent.getCommentViewModel().hasMore.getValue();
                        AppLogger.debug("FeedDetailComponent", "Skip loading - isLoading: " + value + ", hasMore: " + value2);
                    }
                    return Unit.INSTANCE;
                case 13:
                    MapActivity mapActivity = (MapActivity) obj;
                    int i7 = MapActivity.DEFAULT_STATE;
                    mapActivity.getBinding().actionButton.setEnabled(false);
                    return Unit.INSTANCE;
                case 14:
                    MapViewModel mapViewModel = (MapViewModel) obj;
                    mapViewModel.getClass();
                    mapViewModel.send(MapViewModel.MapEvent.MapEventExpanded.INSTANCE);
                    return Unit.INSTANCE;
                case 15:
                    PetConfig petConfig = ((PetMarkerView) obj).markerData;
                    if (petConfig == null) {
                        petConfig = null;
                    }
                    // The result holds each action's duration, in the same order as the actions.
                    Iterable list = (Iterable) petConfig.getMapPetConfig().getActions();
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        arrayList.add(Long.valueOf(((PetAction) it.next()).getDuration()));
                    }
                    return arrayList;
                case 16:
                    CampusEditPostActivity campusEditPostActivity = (CampusEditPostActivity) obj;
                    int i8 = CampusEditPostActivity.DEFAULT_STATE;
                    // beforeFinish must run before finish.
                    campusEditPostActivity.beforeFinish();
                    campusEditPostActivity.finish();
                    return Unit.INSTANCE;
                default: {
                    MapSimpleMiniMarkerView mapSimpleMiniMarkerView = (MapSimpleMiniMarkerView) obj;
                    int i9 = MapSimpleMiniMarkerView.DEFAULT_STATE;
                    ImageView imageView = new ImageView(mapSimpleMiniMarkerView.context);
                    // A 15 by 15 square centred on red_map_poi_mini, because all four edges are
                    // constrained to that view.
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int) LifecycleLogUtils.dipToPixels(1, 15), (int) LifecycleLogUtils.dipToPixels(1, 15));
                    int i10 = com.lorvodex.redmap.R.id.red_map_poi_mini;
                    layoutParams.topToTop = i10;
                    layoutParams.startToStart = i10;
                    layoutParams.endToEnd = i10;
                    layoutParams.bottomToBottom = i10;
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Drawable drawable = mapSimpleMiniMarkerView.icon;
                    // Without an icon, the square is filled with the red colour resource instead.
                    if (drawable == null) {
                        imageView.setBackgroundColor(imageView.getResources().getColor(com.lorvodex.redmap.R.color.reds_Red, null));
                    } else {
                        imageView.setImageDrawable(drawable);
                    }
                    return imageView;
                }
            }
        }
        // Kind 0: target is the fragment whose camera permission has just been granted.
        MaterialSelectFragment fragment = (MaterialSelectFragment) this.target;
        AppLogger.debug("MaterialSelectFragment", "onRequestPermissionsResult: Camera permission granted, launching camera now.");
        View view = fragment.getView();
        // With no view, the launch is dropped. When the delayed run fires,
        // MaterialSelectPermissionTask checks the fragment state again.
        if (view != null) {
            view.postDelayed(new MaterialSelectPermissionTask(fragment, 1), 200L);
        }
        return Unit.INSTANCE;
    }
}
