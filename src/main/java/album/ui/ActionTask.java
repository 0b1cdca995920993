/*
 * Packs a kind number and two untyped objects into one Function0 so a single class can serve many
 * small callbacks. invoke switches on kind and casts first and second to the types that branch
 * expects. The three final fields are its only state. Side-effect branches do several jobs: notify
 * an adapter after a counted number of calls, update chat caches, launch the camera, delete a
 * group chat, rebuild the message list, set a map marker icon or forward an empty-item click. View
 * branches inflate a marker layout into the given parent and return its binding.
 */
package album.ui;

import app.upload.SdkHelper;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBindings;

import app.chat.display.CoroutineScopeProvider;
import app.chat.ui.FilterPredicate;
import app.dispatch.MappingFunction;
import app.gson.integer.CameraItemProvider;
import app.log.AppLogger;
import app.map2.MarkerDelegate;
import camera.SystemCameraUtils;
import widgets.toast.ToastDispatcher;
import uiutil.ViewUtils;

import com.soltarex.album.select.ui.recyclerview.MaterialSelectBaseAdapter;
import com.soltarex.base.widgets.StrokeTextView;
import com.soltarex.base.widgets.databinding.ViewFeedWithPoiMarkerBinding;
import com.soltarex.base.widgets.databinding.ViewPoiTextMarkerBinding;
import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.chat.ChatCache;
import com.soltarex.chat.datacenter.chatset.ChatSetImpl;
import com.soltarex.chat.datacenter.database.entity.ChatSet;
import com.soltarex.chat.datacenter.database.entity.GroupChat;
import com.soltarex.chat.datacenter.database.entity.Message;
import com.soltarex.chat.datacenter.groupchat.GroupChatCache;
import com.soltarex.chat.datacenter.groupchat.IGroupChat;
import com.soltarex.chat.datacenter.message.MessageCache;
import com.soltarex.chat.messagepage.model.RecommendSection;
import com.soltarex.chat.messagepage.model.VerificationSection;
import com.soltarex.chat.messagepage.view.GroupItemBinder;
import com.soltarex.chat.messagepage.view.MessageListFragment;
import com.soltarex.chat.messagepage.view.MessageListFragment.ScrollToTopCommand;
import com.soltarex.chat.messagepage.view.MessagePageView;
import com.soltarex.feed.R;
import com.soltarex.feed.databinding.ViewFeedDetailMarkerBinding;
import com.soltarex.feed.detail.FeedDetailActivity;
import com.soltarex.feed.detail.FeedDetailMarkerView;
import com.soltarex.feed.model.FeedEmptyItem;
import com.soltarex.widgets.marker.FeedDetailWithPoiMarkerView;
import com.soltarex.widgets.marker.FeedWithPoiMarkerView;
import com.soltarex.widgets.marker.PoiTextMarkerView;
import com.uber.autodispose.ScopeProvider;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import function.Function1;

// Runs one of several deferred actions, chosen by kind, on the two captured objects.
public final class ActionTask implements Function0 {
    /**
     * Selects the branch in invoke: 0 to 11 each have a case, and any other value, such as 12 or
     * -1, falls to the default, which builds the text marker binding.
     */
    public final int kind;
    /**
     * Cast per kind: a WeakReference for 0, a ChatCache for 1, a List for 2 and a Context for 9,
     * 11 and the default. A value of the wrong type fails with ClassCastException only when invoke
     * runs.
     */
    public final Object first;
    /**
     * Second argument for the branch, such as the adapter for 0, the string key for 1 and 4, or
     * the parent view for the inflating kinds.
     */
    public final Object second;

    /**
     * Stores the arguments without checks, so matching kind to object types is left to the caller.
     */
    public ActionTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Returns Unit for side-effect kinds and a view binding for 9, 11 and the default. Kinds 1
        // to 4 hand the captured pair to the chat caches.
        switch (this.kind) {
            // Fires onDataChanged once the shared call counter reaches the adapter's count. With
            // getCount() at 3, the first two calls only increment and the third invokes the
            // callback; a fourth call reaches 4 and does not fire again.
            case 0:
                WeakReference weakReference = (WeakReference) this.first;
                MaterialSelectBaseAdapter materialSelectBaseAdapter = (MaterialSelectBaseAdapter) this.second;
                MaterialSelectBaseAdapter referencedAdapter = (MaterialSelectBaseAdapter) weakReference.get();
                // The weak reference is checked first and && stops there, so when the referenced
                // adapter is gone the counter is not incremented at all.
                if (referencedAdapter != null && materialSelectBaseAdapter.getChangeCounter().incrementAndGet() == materialSelectBaseAdapter.getCount()) {
                    Function0 function0 = materialSelectBaseAdapter.getOnDataChanged();
                    if (function0 != null) {
                        function0.invoke();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                ((ChatCache) this.first).clearChat((String) this.second);
                return Unit.INSTANCE;
            // Inserts in list order, casting each element to ChatSet. An empty list inserts
            // nothing, and an element of another type throws after the earlier inserts have
            // already run.
            case 2:
                ChatSetImpl chatSetData = (ChatSetImpl) this.second;
                for (Object chatSet : (List) this.first) {
                    chatSetData.insert((ChatSet) chatSet);
                }
                return Unit.INSTANCE;
            case 3:
                GroupChatCache groupChatCache = (GroupChatCache) this.second;
                for (Object msg : (ArrayList) this.first) {
                    groupChatCache.syncGroupChatByMsg((Message) msg);
                }
                return Unit.INSTANCE;
            case 4:
                ((MessageCache) this.first).clearMessageCache((String) this.second, false);
                return Unit.INSTANCE;
            // Launches the system camera for the activity in second; launchCamera yields a pair of
            // path and Uri, or null on the failure branch below.
            case 5:
                CameraItemProvider provider = (CameraItemProvider) this.first;
                AppCompatActivity activity = (AppCompatActivity) this.second;
                AppLogger.debug("CameraPlusItemProvider", "requestCameraPermissionAndLaunch: 相机权限已授予，启动相机");
                provider.getClass();
                try {
                    Pair cameraInfo = SystemCameraUtils.launchCamera(activity);
                    // Only a non-null pair writes photoPath and photoUri. On null or on any
                    // Exception those fields keep their earlier values and a toast is shown, and
                    // invoke still returns Unit.
                    if (cameraInfo != null) {
                        provider.photoPath = (String) cameraInfo.getFirst();
                        provider.photoUri = (Uri) cameraInfo.getSecond();
                        AppLogger.info("CameraPlusItemProvider", "launchCamera: 相机已启动, path=" + provider.photoPath);
                    } else {
                        AppLogger.error("CameraPlusItemProvider", "launchCamera: 启动相机失败");
                        ToastDispatcher.showMessage("启动相机失败，请重试");
                    }
                } catch (Exception exception) {
                    AppLogger.error("CameraPlusItemProvider", "launchCamera: 启动相机异常", exception);
                    ToastDispatcher.showMessage("启动相机失败，请重试");
                }
                return Unit.INSTANCE;
            // Deletes the group chat bound to the holder, scoping the work to the lifecycle found
            // from the holder's item view context when there is one.
            case 6:
                GroupChat item = (GroupChat) this.first;
                GroupItemBinder.VH holder = (GroupItemBinder.VH) this.second;
                IGroupChat groupData = ImDataCenter.Companion.getINSTANCE().getGroupData();
                LifecycleOwner owner = null;
                View itemView = holder.itemView;
                if (itemView != null) {
                    Context itemContext = itemView.getContext();
                    if (itemContext != null) {
                        owner = ViewUtils.findLifecycleOwner(itemContext);
                    }
                }
                LifecycleCoroutineScope lifecycleScope;
                ScopeProvider scopeProvider;
                if (owner != null && (lifecycleScope = LifecycleOwnerKt.getLifecycleScope(owner)) != null) {
                    scopeProvider = new CoroutineScopeProvider(lifecycleScope);
                } else {
                    // Without an owner or scope, ScopeProvider.UNBOUND is passed instead of a lifecycle-bound
                    // provider.
                    scopeProvider = ScopeProvider.UNBOUND;
                }
                groupData.deleteGroupChat(item, scopeProvider);
                return Unit.INSTANCE;
            // Hides the right button, then, unless a chat is showing, rebuilds the list. It holds
            // the ChatSet entries of groups in their order, then a VerificationSection, then a
            // RecommendSection carrying the fragment's create time. For groups [ChatSet a, other
            // x, ChatSet b] the list before filtering is [a, b, VerificationSection(false),
            // RecommendSection].
            case 7:
                MessageListFragment fragment = (MessageListFragment) this.first;
                List groups = (List) this.second;
                MessagePageView messagePageView = fragment.messagePageView;
                if (messagePageView == null) {
                    messagePageView = null;
                }
                SdkHelper.setGone(messagePageView.getRightButton());
                // A chat that came while the check ran is on screen already; groups is the list from before it.
                if (messagePageView.showsChat()) return Unit.INSTANCE;
                ArrayList items = new ArrayList();
                ArrayList chatSets = new ArrayList();
                for (Object next : groups) {
                    if (next instanceof ChatSet) {
                        chatSets.add(next);
                    }
                }
                items.addAll(chatSets);
                ArrayList chatSetsAgain = new ArrayList();
                for (Object next2 : groups) {
                    if (next2 instanceof ChatSet) {
                        chatSetsAgain.add(next2);
                    }
                }
                // True exactly when groups holds no ChatSet; chatSetsAgain uses the same filter as
                // chatSets, so both lists have the same size.
                boolean isEmpty = chatSetsAgain.isEmpty();
                items.add(new VerificationSection(isEmpty));
                items.add(new RecommendSection(fragment.getCreateTime(), false));
                MappingFunction mappingFunction = new MappingFunction(13);
                // The predicate runs over the whole list after the sections are added, so sections
                // as well as chat sets can be removed before submitList.
                items.removeIf(new FilterPredicate(1, mappingFunction));
                MessagePageView messagePageView2 = fragment.messagePageView;
                if (messagePageView2 == null) {
                    messagePageView2 = null;
                }
                messagePageView2.submitList(items);
                MessagePageView messagePageView3 = fragment.messagePageView;
                if (messagePageView3 == null) {
                    messagePageView3 = null;
                }
                // Posted to the recycler view with a 100 ms delay, so the scroll runs on a later
                // pass of the view's message queue instead of right after submitList returns.
                messagePageView3.getMsgRecyclerView().postDelayed(new ScrollToTopCommand(fragment), 100L);
                return Unit.INSTANCE;
            // Sets the marker view as the icon only when the activity has a pending map callback;
            // with none, nothing happens.
            case 8:
                FeedDetailActivity feedDetailActivity = (FeedDetailActivity) this.first;
                FeedDetailWithPoiMarkerView markerView = (FeedDetailWithPoiMarkerView) this.second;
                MarkerDelegate markerDelegate = feedDetailActivity.pendingMapCallback;
                if (markerDelegate != null) {
                    markerDelegate.setIconView(markerView);
                }
                return Unit.INSTANCE;
            // Inflates with attachToRoot false and then adds the view by hand, so the root is a
            // child of the marker view before its two children are looked up.
            case 9:
                Context context = (Context) this.first;
                FeedDetailMarkerView detailMarkerView = (FeedDetailMarkerView) this.second;
                View inflate = LayoutInflater.from(context).inflate(R.layout.view_feed_detail_marker, detailMarkerView, false);
                detailMarkerView.addView(inflate);
                // i always holds the id being looked up, so the exception below names whichever
                // child was missing: if the container is found and the icon is not, it names
                // marker_icon.
                int i = R.id.marker_content_container;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, i);
                if (frameLayout != null) {
                    i = R.id.marker_icon;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, i);
                    if (imageView != null) {
                        ConstraintLayout root = (ConstraintLayout) inflate;
                        return new ViewFeedDetailMarkerBinding(frameLayout, imageView);
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
            // A null listener makes this a no-op; otherwise it receives isAllTab() of the empty
            // item, boxed as a Boolean.
            case 10:
                Function1 onClickListener = (Function1) this.first;
                FeedEmptyItem emptyItem = (FeedEmptyItem) this.second;
                if (onClickListener != null) {
                    onClickListener.invoke(Boolean.valueOf(emptyItem.isAllTab()));
                }
                return Unit.INSTANCE;
            case 11:
                Context context2 = (Context) this.first;
                FeedWithPoiMarkerView poiMarkerView = (FeedWithPoiMarkerView) this.second;
                // Unlike kind 9 and the default, the binding class does the inflating itself, with
                // poiMarkerView as parent.
                return ViewFeedWithPoiMarkerBinding.inflate(LayoutInflater.from(context2), poiMarkerView);
            // Reached by every kind other than 0 to 11; it follows the pattern of kind 9 with one
            // required child, tv_poi_name, and a FrameLayout root.
            default:
                Context context3 = (Context) this.first;
                PoiTextMarkerView poiTextMarkerView = (PoiTextMarkerView) this.second;
                View inflate3 = LayoutInflater.from(context3).inflate(com.soltarex.base.widgets.R.layout.view_poi_text_marker, poiTextMarkerView, false);
                poiTextMarkerView.addView(inflate3);
                int i7 = com.soltarex.base.widgets.R.id.tv_poi_name;
                StrokeTextView tvPoiName = (StrokeTextView) ViewBindings.findChildViewById(inflate3, i7);
                if (tvPoiName != null) {
                    FrameLayout frameLayout3 = (FrameLayout) inflate3;
                    return new ViewPoiTextMarkerBinding(frameLayout3, tvPoiName);
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate3.getResources().getResourceName(i7)));
        }
    }
}
