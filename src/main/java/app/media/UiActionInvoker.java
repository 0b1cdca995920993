/*
 * Wraps one of several UI and data actions as a no-argument Kotlin function. An integer id chooses
 * the action, and first and second are that action's two inputs. invoke dispatches on id, casts
 * the inputs to the types that branch expects, and returns either a result (a size in bytes, a
 * processed list) or Unit. Any throwable from a branch, checked ones included, leaves through
 * sneakyThrow unchanged and unwrapped.
 */
package app.media;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.soltarex.album.preview.view.ChatImagePreviewBottomBar;
import com.soltarex.chat.conversation.ConversationIntent;
import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.chat.ChatCache;
import com.soltarex.chat.datacenter.chat.IChatData;
import com.soltarex.chat.datacenter.chatset.ChatSetCache;
import com.soltarex.chat.datacenter.database.entity.Chat;
import com.soltarex.chat.datacenter.database.entity.Message;
import com.soltarex.chat.datacenter.groupchat.GroupChatCache;
import com.soltarex.chat.datacenter.message.MessageCache;
import com.soltarex.chat.datacenter.model.MsgUIData;
import com.soltarex.chat.datacenter.user.GroupUserCache;
import com.soltarex.chat.messagepage.view.ChatItemBinder;
import com.soltarex.share.CampusShareDialog;
import com.soltarex.share.CampusShareViewModel;
import com.uber.autodispose.ScopeProvider;

import app.chat.display.CoroutineScopeProvider;
import app.chat.group.GroupChatApi;
import app.log.AppLogger;
import app.map.PetMarkerAdapter;
import app.map.marker.BaseMarkerManager;
import app.map.marker.MarkerAnimations;
import app.map.marker.MarkerType;
import app.map2.MarkerDelegate;
import app.preview.BitmapSaveCallback;
import app.share.fetch.DeleteFriendRequestKt;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.ServiceLoader;

import kotlin.jvm.functions.Function0;

import red.data.platform.tracker_lite.TrackLite;

import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;

import uiutil.ViewUtils;

import unnamed.TextHashUtils;

import widgets.toast.ToastDispatcher;

/**
 * Same scheme as ChatActionInvoker: the id selects the action and the types that first and second
 * are cast to. Checked exceptions from any branch are rethrown through sneakyThrow, because invoke
 * cannot declare them. Ids 3 and 5 to 7 (the chat caches' processing steps: the ChatCache,
 * GroupChatCache, MessageCache and GroupUserCache process methods of another version of the chat
 * data center) are left out so that the class
 * compiles: no file holds them, and nothing in the tree makes those ids.
 */
public final class UiActionInvoker implements Function0 {

    /**
     * Chooses the branch in invoke; any id that has no case of its own runs the default
     * share-panel branch.
     */
    public final int id;

    /**
     * Their types depend on id. A pair that does not match the branch fails with
     * ClassCastException inside invoke, and that exception is rethrown.
     */
    public final Object first, second;

    /**
     * Only stores the arguments; nothing runs until invoke, so the same instance can be invoked
     * more than once.
     */
    public UiActionInvoker(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Catches everything the switch throws so that sneakyThrow can pass checked exceptions,
        // such as an IOException from close, out of a method that declares none.
        try {
            switch (id) {
            // Returns the stat size of the file behind the Uri as a Long. It returns -1 when
            // opening fails or the provider returns null, and getStatSize itself gives -1 when the
            // size is unknown.
            case 0: {
                Uri uri = (Uri) second;
                ParcelFileDescriptor parcelFileDescriptor = null;
                try {
                    parcelFileDescriptor = ((Context) first).getContentResolver().openFileDescriptor(uri, "r");
                    if (parcelFileDescriptor == null) {
                        // Turning a null descriptor into an exception sends it to the same catch,
                        // so both kinds of failure return -1.
                        throw new Exception("Content provider recently crashed");
                    }
                    return parcelFileDescriptor.getStatSize();
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1L;
                } finally {
                    // Runs after the return value is chosen; if close throws, that exception
                    // replaces the return value and leaves invoke through sneakyThrow.
                    if (parcelFileDescriptor != null) {
                        parcelFileDescriptor.close();
                    }
                }
            }
            // Starts fetching the image at path and hands it to BitmapSaveCallback, which is bound
            // to the bottom bar. Returns Unit at once, before the image arrives.
            case 1: {
                ChatImagePreviewBottomBar bottomBar = (ChatImagePreviewBottomBar) first;
                String path = (String) second;
                AppLogger.info("ChatImagePreviewBottomBar", "\u5f00\u59cb\u4e0b\u8f7d\u56fe\u7247: " + path);
                try {
                    // A path that starts with "http" (case-sensitive, since ignoreCase is false)
                    // is parsed as a URL; anything else is treated as a local file, so
                    // "/sdcard/a.jpg" becomes a file Uri.
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(kotlin.text.StringsKt.startsWith(path, "http",
                            false) ? Uri.parse(path) : Uri.fromFile(new File(path))).build();
                    // Delivering callbacks through the UI-thread immediate executor lets
                    // BitmapSaveCallback work with views.
                    Fresco.getImagePipeline().fetchDecodedImage(imageRequest, bottomBar.getContext())
                            .subscribe(new BitmapSaveCallback(bottomBar, path), UiThreadImmediateExecutorService.getInstance());
                } catch (Exception e) {
                    // Only failures while building or submitting the request land here; failures
                    // during the fetch itself go to the subscriber instead.
                    AppLogger.error("ChatImagePreviewBottomBar", "\u4e0b\u8f7d\u56fe\u7247\u5f02\u5e38", e);
                    ToastDispatcher.showMessage("\u4fdd\u5b58\u5931\u8d25\u8bf7\u91cd\u8bd5");
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2:
                ((GroupChatActivity) first).getChatViewModel().setEvent(new ConversationIntent.Search(((MsgUIData) second).getMsgId()));
                return kotlin.Unit.INSTANCE;
            case 4:
                return ChatSetCache.processChatSetList((List) first, (ChatSetCache) second);
            // Deletes the chat and, when a lifecycle owner can be found from the holder's view
            // context, ties the deletion to it.
            case 8: {
                Chat chat = (Chat) first;
                RecyclerView.ViewHolder holder = (ChatItemBinder.VH) second;
                IChatData chatData = ImDataCenter.Companion.getINSTANCE().getChatData();
                LifecycleOwner owner = null;
                View itemView = holder.itemView;
                // Each lookup step checks for null, so a missing view, context or owner leaves
                // owner null.
                if (itemView != null) {
                    Context context = itemView.getContext();
                    if (context != null) {
                        owner = ViewUtils.findLifecycleOwner(context);
                    }
                }
                // without a lifecycle the deletion is not bound to any scope
                ScopeProvider scopeProvider;
                LifecycleCoroutineScope lifecycleScope;
                // CoroutineScopeProvider adapts the owner's lifecycle coroutine scope to the
                // ScopeProvider that deleteChat takes; a null owner or scope selects UNBOUND.
                if (owner != null && (lifecycleScope = LifecycleOwnerKt.getLifecycleScope(owner)) != null) {
                    scopeProvider = new CoroutineScopeProvider(lifecycleScope);
                } else {
                    scopeProvider = ScopeProvider.UNBOUND;
                }
                chatData.deleteChat(chat, scopeProvider);
                return kotlin.Unit.INSTANCE;
            }
            // Looks up the marker for key in the adapter's shadows map; an unknown key changes
            // nothing and still returns Unit.
            case 9: {
                BaseMarkerManager mg = (PetMarkerAdapter) first;
                String key = (String) second;
                MarkerDelegate marker = (MarkerDelegate) mg.shadows.get(key);
                if (marker != null) {
                    marker.setAnimation(MarkerAnimations.createShowAnimator(MarkerType.PetType.DEFAULT));
                    marker.showInfoWindow();
                }
                return kotlin.Unit.INSTANCE;
            }
            // Tracks two click events, launches the friend deletion for targetId, and asks the
            // first GroupChatApi found to leave the group with that same id.
            default: {
                CampusShareDialog dialog = (CampusShareDialog) first;
                String targetId = (String) second;
                dialog.getAnalytics();
                String scene = dialog.scene;
                Tracker tracker = TrackerFactory.getTracker();
                HashMap params = new HashMap<>();
                TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
                TrackEvent.Platform platform;
                // Each event is built and tracked while holding a lock on its tracker instance.
                synchronized (tracker) {
                    platform = TrackEvent.Platform.NATIVE;
                    TrackEvent event = new TrackEvent();
                    event.platform = platform;
                    event.pointId = 88546;
                    event.page = null;
                    event.elementName = "profile_confirm_delete_button";
                    event.action = action;
                    event.params = params;
                    tracker.track(event);
                }
                // The second event reuses the platform and action of the first, adds the
                // share_panel page, and records the dialog's scene under "source".
                Tracker shareTracker = TrackerFactory.getTracker();
                HashMap sourceParams = TextHashUtils.singletonMap("source", scene);
                synchronized (shareTracker) {
                    TrackEvent event = new TrackEvent();
                    event.platform = platform;
                    event.pointId = 88599;
                    event.page = "share_panel";
                    event.elementName = "share_removeFriend";
                    event.action = action;
                    event.params = sourceParams;
                    shareTracker.track(event);
                }
                CampusShareViewModel viewModel = dialog.getViewModel();
                // The deletion runs as a coroutine in the view model's scope, so invoke returns
                // before it finishes, and the work stops if that scope is cancelled.
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        (scope, continuation) -> DeleteFriendRequestKt.deleteFriend(viewModel, targetId, continuation));
                // ServiceLoader finds implementations on the classpath. Only the first one is
                // used, and when there is none no leave request is sent.
                GroupChatApi service = (GroupChatApi) kotlin.collections.CollectionsKt.firstOrNull(ServiceLoader.load(GroupChatApi.class));
                if (service != null) {
                    service.leaveGroup(targetId);
                }
                return kotlin.Unit.INSTANCE;
            }
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns; this throw exists only to satisfy the compiler, and the
            // original throwable propagates as it was.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions such as the IOException from close() without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at run time, so no check happens and a checked throwable passes
        // through as an unchecked one.
        throw (T) throwable;
    }
}
