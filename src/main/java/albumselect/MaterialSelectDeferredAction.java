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
                // Kinds 6, 10 and 12 (the chat list's refresh, the feed's map store and the post
                // detail's comment paging) need members that their screens keep private or hold
                // nowhere (MessageListFragment.createTime, FeedViewModel.lazyDispatcher,
                // FeedDetailCommentViewModel.isLoading/hasMore); the other kinds left out (1 to 3,
                // 8, 9, 13 and up: chat data factories, feed pages, map and pet views, the post
                // editor's beforeFinish) are made by nothing and act on members written nowhere.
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
                case 7:
                    FeedDetailActivity feedDetailActivity = (FeedDetailActivity) obj;
                    int i3 = FeedDetailActivity.DEFAULT_INT;
                    feedDetailActivity.finish();
                    return Unit.INSTANCE;
                case 11:
                    MessageBoardActivity messageBoardActivity = (MessageBoardActivity) obj;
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
                case 14:
                    MapViewModel mapViewModel = (MapViewModel) obj;
                    mapViewModel.getClass();
                    mapViewModel.send(MapViewModel.MapEvent.MapEventExpanded.INSTANCE);
                    return Unit.INSTANCE;
                default:
                    throw new IllegalArgumentException("MaterialSelectDeferredAction kind " + this.kind);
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
