/*
 * No-argument callback whose constructor fixes a kind and a target; invoke casts the target to the
 * type that kind expects and either returns a value it builds or reads, or performs one action and
 * returns Unit. Values include a holder's layout position, adapters, a view model, emoji-aware
 * rich text parsers, a map view and the next zip entry. Actions dismiss a dialog, finish an
 * activity, show an input panel, set a badge and forward events. Any throwable leaves invoke
 * unchanged through sneakyThrow.
 */
package app.album.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltarex.album.preview.view.MaterialPreviewBottomView;
import com.soltarex.album.select.widget.MaterialSelectItemLayout;
import com.soltarex.chat.base.BaseChatActivity;
import com.soltarex.chat.conversation.ChatActivity;
import com.soltarex.chat.conversation.ChatViewModel;
import com.soltarex.chat.conversation.adapter.ChatPageMultiAdapter;
import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.TaskQueue;
import com.soltarex.chat.datacenter.chat.ChatDataImpl;
import com.soltarex.chat.datacenter.chatset.ChatSetImpl;
import com.soltarex.chat.groupchat.view.LinkJoinGroupDialog;
import com.soltarex.chat.messagepage.view.MessagePageView;
import com.soltarex.common.chat.richtext.RichParserManager;
import com.soltarex.common.chat.richtext.base.EmojiParser;
import com.soltarex.feed.detail.FeedDetailActivity;
import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.list.FeedFragment;
import com.soltarex.feed.messageboard.MessageBoardActivity;
import com.soltarex.feed.widget.FeedDetailComponent;
import com.soltarex.map.ui.MapViewModel;
import com.soltarex.map.ui.marker.pet.PetMarkerView;
import com.soltarex.poi.CampusPoiSearchActivity;
import com.lorvodex.redmap.basemap.XYMapView;

import kotlin.Unit;

import java.util.zip.ZipInputStream;

import kotlin.jvm.functions.Function0;

import app.mapdata.PetConfig;
import app.network.call.AppParamsProvider;
import app.config2.SamplingConfig;
import app.chat.input.InputStateMachine;
import app.chat.input.InputPanelState;
import app.richtext.BaseFontImageSpan;
import app.poi.detail.PoiDetailComponent;
import app.log.AppLogger;
import feed.detail.manager.CommentImageManager;

/**
 * Shared no-argument callback; {@code kind} selects which value is produced from {@code target}.
 */
public final class ViewFactoryCallable implements Function0 {
    public final int kind;
    public final Object target;

    /**
     * Arguments come as target first and kind second.
     */
    public ViewFactoryCallable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0:
                    // Boxed as Integer. RecyclerView reports NO_POSITION (-1) when the holder is
                    // not laid out.
                    // (the slot picker's list holder, SlotMaterialSelectListAdapter.ViewHolder, is out)
                    return ((RecyclerView.ViewHolder) target).getLayoutPosition();
                case 1: {
                    // Creating the inner class needs the bottom view as its enclosing instance, so
                    // each call returns a new adapter bound to that view.
                    return ((MaterialPreviewBottomView) target).new BottomHolderAdapter();
                }
                case 3:
                    // Returns whatever lastPrefix holds at call time, including null.
                    return ((AppParamsProvider) target).lastPrefix;
                case 4:
                    // Builds a new SamplingConfig on every call; nothing is cached here.
                    return new SamplingConfig();
                case 5:
                    // Each call advances the stream to its next entry and returns null once the
                    // entries run out; an IOException passes through unwrapped.
                    return ((ZipInputStream) target).getNextEntry();
                case 6: {
                    return new ChatPageMultiAdapter((BaseChatActivity) target);
                }
                case 7: {
                    ChatActivity chatActivity = (ChatActivity) target;
                    // A provider scoped to the activity returns the same ChatViewModel for
                    // repeated calls while the activity's view-model store lives.
                    return (ChatViewModel) new ViewModelProvider(chatActivity).get(ChatViewModel.class);
                }
                case 11: {
                    BottomSheetDialogFragment linkJoinGroupDialog = (LinkJoinGroupDialog) target;
                    // dismissAllowingStateLoss lets the dismissal go ahead after the host has
                    // saved its state, where plain dismiss would throw.
                    linkJoinGroupDialog.dismissAllowingStateLoss();
                    return Unit.INSTANCE;
                }
                case 12:
                    ((InputStateMachine) target).showPanel(InputPanelState.PLUS_KEYBOARD);
                    return Unit.INSTANCE;
                case 13: {
                    MessagePageView messagePageView = (MessagePageView) target;
                    messagePageView.updateAddButtonBadge(true);
                    return Unit.INSTANCE;
                }
                case 14: {
                    BaseFontImageSpan baseFontImageSpan = (BaseFontImageSpan) target;
                    // Stores the span's drawable in its field, then, for a bitmap drawable, calls
                    // prepareToDraw so the bitmap's drawing caches can be built before the first
                    // draw; other drawable types and a null bitmap are left as they are.
                    baseFontImageSpan.drawable = baseFontImageSpan.getDrawable();
                    Drawable drawable = baseFontImageSpan.drawable;
                    if (drawable != null) {
                        Object bitmapDrawable = null;
                        if (drawable instanceof BitmapDrawable) {
                            bitmapDrawable = drawable;
                        }
                        if (bitmapDrawable != null) {
                            Bitmap bitmap = ((BitmapDrawable) bitmapDrawable).getBitmap();
                            if (bitmap != null) {
                                bitmap.prepareToDraw();
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 15: {
                    FeedDetailActivity feedDetailActivity = (FeedDetailActivity) target;
                    feedDetailActivity.setPostEventEnabled(false);
                    feedDetailActivity.finish();
                    return Unit.INSTANCE;
                }
                case 16: {
                    FeedDetailCommentAdapter commentAdapter = (FeedDetailCommentAdapter) target;
                    Context context = commentAdapter.recyclerView.getContext();
                    // Each call builds a new parser manager on the comment list's context with
                    // only an EmojiParser registered; the result is not cached here.
                    RichParserManager manager = new RichParserManager(context);
                    Context context2 = commentAdapter.recyclerView.getContext();
                    manager.registerParser(new EmojiParser(context2, 0));
                    return manager;
                }
                case 18: {
                    MessageBoardActivity messageBoardActivity = (MessageBoardActivity) target;
                    MessageBoardActivity activity = messageBoardActivity.getActivityRef();
                    // Same construction as kind 16, but both the manager and the parser use the
                    // activity that getActivityRef() returns.
                    RichParserManager manager = new RichParserManager(activity);
                    MessageBoardActivity activity2 = messageBoardActivity.getActivityRef();
                    manager.registerParser(new EmojiParser(activity2, 0));
                    return manager;
                }
                case 19:
                    ((PoiDetailComponent) target).onPostClick();
                    return Unit.INSTANCE;
                case 20: {
                    CommentImageManager manager = ((FeedDetailComponent) target).commentImageManager;
                    CommentImageManager commentImageManager = null;
                    if (manager != null) {
                        commentImageManager = manager;
                    }
                    commentImageManager.updateSendButtonBackground();
                    return Unit.INSTANCE;
                }
                case 21: {
                    MapViewModel mapViewModel = (MapViewModel) target;
                    // Sends the ActivityImageReset singleton event to the view model.
                    mapViewModel.send(MapViewModel.MapEvent.ActivityImageReset.INSTANCE);
                    return Unit.INSTANCE;
                }
                case 23: {
                    CampusPoiSearchActivity campusPoiSearchActivity = (CampusPoiSearchActivity) target;
                    // Returns a new map view on every call, using the search activity as its
                    // context.
                    return new XYMapView(campusPoiSearchActivity);
                }
                case 24: {
                    Function0 onDenied = (Function0) target;
                    // Logs the denial, then runs the stored onDenied callback; its result is
                    // discarded and Unit is returned.
                    AppLogger.debug("CampusPermissionManager", "requestPushPermission, execWithNotifyPermission denied");
                    onDenied.invoke();
                    return Unit.INSTANCE;
                }
                // Kinds 8 to 10 (the chat data center's lazy stores, now built in place by its
                // LockedLazy), 17 (FeedFragment.getViewModel().refresh()), 22 (the pet config's
                // getPetId), 2 (the album item's SelectFlipAnimator), 25 (the mini-icon marker's image view,
                // MapMiniIconMarkerView) and the default (MapMarkerStyle's validate) act on classes
                // of another version that the tree does not build; nothing in it makes them.
                default:
                    // Unlisted kinds return Unit without reading or changing target.
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unwrapped, so callers see the same exception type,
            // for example ZipException or IOException from kind 5.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions (such as the zip stream's IOException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the compiler treats the throw as unchecked while
        // the JVM throws the original object; the RuntimeException return type only lets callers
        // write throw in front of the call.
        throw (T) thrown;
    }
}
