/*
 * Implements a no-argument function whose single call runs one of many unrelated actions, picked
 * by an index fixed at construction, on a receiver stored as a plain Object. Each case casts the
 * receiver to the type it expects, so the index and receiver must be paired correctly or the cast
 * throws ClassCastException. Some cases build and return a fresh object, such as a loader, view
 * model, view, binding, path string or size. Others act for their side effects and return
 * Unit.INSTANCE. The only state shared between calls lives outside this class, in the static POI
 * detail fields cleared by case 23 and the tracker locked by case 19.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.MutableState;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import anim.ViewAnimator;
import app.config2.DownloadInfo;
import kotlinx.coroutines.BuildersKt;
import eventbus.RxBus;
import app.feed2.ShowFilterDialogCoroutine;
import app.livephoto.ResCacheLivePhotoDecoder;
import app.log.AppLogger;
import app.mapdata.PetConfig;
import album.thumbnail.MediaThumbnailLoader;
import app.network.call.AppParamsProvider;
import app.poi3.PoiDetailService;
import app.events.SessionResetEvent;
import app.ui.anim.ViewAnimations;

import com.soltarex.account.databinding.CampusOnboardingLayoutBinding;
import com.soltarex.account.databinding.CampusSnsLoginLayoutBinding;
import com.soltarex.account.login.activity.CampusOnBoardingActivity;
import com.soltarex.account.login.activity.CampusSnsLoginActivity;
import com.soltarex.album.select.core.MaterialSelectFragment;
import com.soltarex.album.select.widget.AlbumGuideTip;
import com.soltarex.album.select.widget.MaterialSelectItemLayout;
import com.soltarex.chat.R;
import com.soltarex.chat.announce.AnnounceActivity;
import com.soltarex.chat.base.BaseChatActivity;
import com.soltarex.chat.conversation.ChatActivity;
import com.soltarex.chat.conversation.ChatInputBoxViewModel;
import com.soltarex.chat.conversation.ChatViewModel;
import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.conversation.widget.ChatToolBar;
import com.soltarex.chat.databinding.GroupChatEmptyGuideBinding;
import com.soltarex.chat.databinding.ImBaseChatActivityBinding;
import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.TaskQueue;
import com.soltarex.chat.datacenter.database.entity.GroupChat;
import com.soltarex.chat.datacenter.groupchat.GroupChatCache;
import com.soltarex.chat.datacenter.user.GroupUserDataImpl;
import com.soltarex.chat.input.IMInputBox;
import com.soltarex.chat.input.emojipanel.EmoJiLayout;
import com.soltarex.common.chat.richtext.RichParserManager;
import com.soltarex.common.chat.richtext.base.EmojiParser;
import com.soltarex.feed.detail.FeedDetailActivity;
import com.soltarex.feed.list.DailyFeedListActivity;
import com.soltarex.feed.list.FeedFragment;
import com.soltarex.feed.list.itembinder.FeedItemViewBinder;
import com.soltarex.feed.list.viewmodel.FeedViewModel;
import com.soltarex.feed.messageboard.adapter.CardMsgAdapter;
import com.soltarex.feed.widget.FeedDetailComponent;
import com.soltarex.map.ui.MapViewModel;
import com.soltarex.map.ui.marker.pet.PetMarkerView;
import com.soltarex.poi.CampusPoiSearchActivity;
import com.lorvodex.redmap.basemap.XYMapView;
import com.lorvodex.utils.core.ScreenUtils;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import red.data.platform.tracker_lite.TrackLite;

import tracker.TrackEvent;
import tracker.Tracker;
import tracker.TrackerFactory;

import unnamed.LifecycleLogUtils;

/* Runs one of several small lambdas, chosen by the case index, against the receiver. */
public final class DispatchFunction implements Function0 {
    /**
     * Chooses the branch in invoke; any value without its own case, including the unlisted ones,
     * runs the default branch, which then requires the receiver to be a CampusPoiSearchActivity.
     */
    public final int caseIndex;
    /**
     * Stored untyped and never checked until invoke, where each case casts it to the type that
     * branch needs.
     */
    public final Object receiver;

    /**
     * Takes the receiver first and the index second; neither is validated here, so a mismatch only
     * fails when invoke runs.
     */
    public DispatchFunction(Object receiver, int caseIndex) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
    }

    /**
     * Cases 0, 1, 6, 9, 13 to 16, 21, 25 and 27 are left out: nothing in the tree makes them, and they
     * act on other versions' members written nowhere (the onboarding binding's deleteButtonLayout, the
     * SNS login binding's loginPanel/giveUpConfirmPanel and their animation-end callbacks,
     * app.album.ThumbnailOptions, AnnounceViewModel's public refresh(), the chat caches' static lazy
     * accessors, the feed card binding's maskView, MapViewModel.Action.ToastCatcherChange, PetConfig's
     * display). Case 23's floating session is the POI detail layer's shared state (PoiDetailService).
     */
    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 2: {
                // Both casts apply, so the receiver must be an Activity or the call throws.
                Activity activity = (Activity) (Context) this.receiver;
                return new MediaThumbnailLoader(activity);
            }
            case 3: {
                // A random UUID gives a new name on every call, for example "<cache
                // dir>/<uuid>.mp4"; only the path string is returned and no file is created here.
                String fileName = UUID.randomUUID() + ".mp4";
                return ResCacheLivePhotoDecoder.getResCacheDir() + File.separator + fileName;
            }
            case 4: {
                MaterialSelectFragment fragment = (MaterialSelectFragment) this.receiver;
                fragment.refresh();
                return Unit.INSTANCE;
            }
            case 5: {
                AlbumGuideTip tip = (AlbumGuideTip) this.receiver;
                ViewAnimations.hideOrGone(tip, false, 300L, 4);
                return Unit.INSTANCE;
            }
            case 7:
                // Read at call time, so a later change to the field is seen by the next invoke.
                return ((AppParamsProvider) this.receiver).secondaryValue;
            case 8:
                return new DownloadInfo();
            case 10: {
                BaseChatActivity activity = (BaseChatActivity) this.receiver;
                // Inflated with a null parent and attachToRoot false, so the root stays detached
                // and no parent layout params are applied.
                View root = LayoutInflater.from(activity).inflate(R.layout.im_base_chat_activity, null, false);
                // Holds the id of the last child looked up under root, so the error at the end can
                // name whichever root child was missing.
                int rootChildId = R.id.groupChatEmptyGuide;
                View emptyGuide = ViewBindings.findChildViewById(root, rootChildId);
                // A break from inside jumps straight to the root-level error; a missing child of
                // the empty guide instead falls through to the guide-level error.
                missingRootChild: {
                    if (emptyGuide != null) {
                        // Tracks the last id looked up inside the empty guide, for the guide-level
                        // error message.
                        int guideChildId = R.id.emptyGuideAction;
                        TextView actionView = (TextView) ViewBindings.findChildViewById(emptyGuide, guideChildId);
                        if (actionView != null) {
                            guideChildId = R.id.emptyGuideContainer;
                            // The container and the icon are only checked for presence; neither is
                            // passed to the guide binding.
                            if ((LinearLayout) ViewBindings.findChildViewById(emptyGuide, guideChildId) != null) {
                                guideChildId = R.id.emptyGuideDesc;
                                TextView descView = (TextView) ViewBindings.findChildViewById(emptyGuide, guideChildId);
                                if (descView != null) {
                                    guideChildId = R.id.emptyGuideIcon;
                                    if ((ImageView) ViewBindings.findChildViewById(emptyGuide, guideChildId) != null) {
                                        guideChildId = R.id.emptyGuideTitle;
                                        TextView titleView = (TextView) ViewBindings.findChildViewById(emptyGuide,
                                                guideChildId);
                                        if (titleView != null) {
                                            // The empty guide must be a ConstraintLayout, and it
                                            // becomes the guide binding's root.
                                            ConstraintLayout guideLayout = (ConstraintLayout) emptyGuide;
                                            GroupChatEmptyGuideBinding guideBinding = new GroupChatEmptyGuideBinding(
                                                    guideLayout, actionView, descView, titleView);
                                            // Once the guide is complete, root children are
                                            // checked in order: inputBox, listContainer, msgList,
                                            // toolbar.
                                            rootChildId = R.id.inputBox;
                                            IMInputBox inputBox = (IMInputBox) ViewBindings.findChildViewById(root,
                                                    rootChildId);
                                            if (inputBox != null) {
                                                rootChildId = R.id.listContainer;
                                                if ((LinearLayout) ViewBindings.findChildViewById(root,
                                                        rootChildId) != null) {
                                                    rootChildId = R.id.msgList;
                                                    RecyclerView msgList = (RecyclerView) ViewBindings
                                                            .findChildViewById(root, rootChildId);
                                                    if (msgList != null) {
                                                        ConstraintLayout rootLayout = (ConstraintLayout) root;
                                                        rootChildId = R.id.toolbar;
                                                        ChatToolBar toolbar = (ChatToolBar) ViewBindings
                                                                .findChildViewById(root, rootChildId);
                                                        if (toolbar != null) {
                                                            // Only reached when every required view exists;
                                                            // listContainer is required but not stored in the
                                                            // binding.
                                                            return new ImBaseChatActivityBinding(guideBinding,
                                                                    inputBox, msgList, rootLayout, toolbar);
                                                        }
                                                    }
                                                }
                                            }
                                            // Any missing root child lands here, with rootChildId
                                            // already set to that child's id.
                                            break missingRootChild;
                                        }
                                    }
                                }
                            }
                        }
                        // Reached only when a guide child is missing; for example, if
                        // emptyGuideDesc is absent, guideChildId holds that id and the message
                        // ends with its resource name.
                        String message = "Missing required view with ID: "
                                .concat(emptyGuide.getResources().getResourceName(guideChildId));
                        throw new NullPointerException(message);
                    }
                }
                // Covers a missing groupChatEmptyGuide, with rootChildId still at its first value,
                // and every root child reached through the labeled break.
                String message = "Missing required view with ID: "
                        .concat(root.getResources().getResourceName(rootChildId));
                throw new NullPointerException(message);
            }
            case 11: {
                ChatActivity activity = (ChatActivity) this.receiver;
                // The provider is scoped to the activity, so repeated calls with the same activity
                // return the same view model while its store lives.
                return (ChatInputBoxViewModel) new ViewModelProvider(activity).get(ChatInputBoxViewModel.class);
            }
            case 12: {
                GroupChatActivity activity = (GroupChatActivity) this.receiver;
                // Same activity-scoped lookup as the previous case, here for the group chat's
                // ChatViewModel.
                return (ChatViewModel) new ViewModelProvider(activity).get(ChatViewModel.class);
            }
            case 17: {
                EmoJiLayout layout = (EmoJiLayout) this.receiver;
                // Each call makes a new listener bound to the given layout.
                return new EmoJiLayout.EmojiClickListener(layout);
            }
            case 18: {
                FeedDetailActivity activity = (FeedDetailActivity) this.receiver;
                return new XYMapView(activity);
            }
            case 19: {
                DailyFeedListActivity activity = (DailyFeedListActivity) this.receiver;
                // The tracker is locked while the event is built and sent, so this is serialized
                // with other code that synchronizes on the same tracker.
                Tracker tracker = TrackerFactory.getTracker();
                HashMap attributes = new HashMap<>();
                TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
                synchronized (tracker) {
                    TrackEvent.TrackSource source = TrackEvent.TrackSource.NATIVE;
                    TrackEvent event = new TrackEvent();
                    event.source = source;
                    event.pointId = 91108;
                    event.pageName = "campus_daily_page";
                    event.elementName = "feed_history_button";
                    event.action = action;
                    // The params map is always empty for this click event.
                    event.params = attributes;
                    tracker.track(event);
                }
                // The dialog coroutine runs in the activity's lifecycle scope, so it is cancelled
                // when the activity is destroyed; it is launched only after the click has been
                // tracked.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ShowFilterDialogCoroutine(activity, null));
                return Unit.INSTANCE;
            }
            case 20: {
                FeedFragment fragment = (FeedFragment) this.receiver;
                FeedViewModel viewModel = fragment.getFeedViewModel();
                // The hash code in the log tells apart view model instances.
                int hashCode = viewModel.hashCode();
                int categoryId = viewModel.getCategoryId();
                String currentCursor = viewModel.getNextCursor();
                // Logged before loadMore, so the cursor shown is the one in place when the retry
                // starts.
                AppLogger.debug("FeedViewModel",
                        new StringBuilder("FeedViewModel").append(hashCode).append(" retry categoryId: ")
                                .append(categoryId).append("  currentCursor: ")
                        .append(currentCursor).toString());
                viewModel.loadMore();
                return Unit.INSTANCE;
            }
            case 22: {
                CardMsgAdapter adapter = (CardMsgAdapter) this.receiver;
                // Takes the larger of 21% of screen height and 47% of screen width; on a 2400x1080
                // screen that is max(504, 507.6) = 507.6, returned boxed.
                return Float.valueOf(Math.max(ScreenUtils.getScreenHeight(adapter.getActivity()) * 0.21F,
                        ScreenUtils.getScreenWidth(adapter.getActivity()) * 0.47F));
            }
            case 23: {
                // The receiver must be a FrameLayout; it is removed from its parent only when that
                // parent is a ViewGroup, and otherwise left alone.
                View container = (FrameLayout) this.receiver;
                ViewParent parent = container.getParent();
                ViewGroup group;
                if (parent instanceof ViewGroup) {
                    group = (ViewGroup) parent;
                } else {
                    group = null;
                }
                if (group != null) {
                    group.removeView(container);
                }
                String sessionId = PoiDetailService.Companion.getPoiId();
                // A null id becomes an empty string, so the reset event always carries a non-null
                // value.
                String eventSessionId = sessionId == null ? "" : sessionId;
                // Posted before the shared fields are cleared, so listeners get the id of the
                // session being closed.
                RxBus.post(new SessionResetEvent(eventSessionId));
                // Clears every shared POI detail field, including the visible flag, so a later
                // session starts from an empty state.
                PoiDetailService.Companion.setPresenterRef(null);
                PoiDetailService.Companion.setLayoutRef(null);
                PoiDetailService.Companion.setPoiId(null);
                PoiDetailService.Companion.setOffsetApplied(false);
                PoiDetailService.Companion.setVisible(false);
                return Unit.INSTANCE;
            }
            case 24: {
                FeedDetailComponent component = (FeedDetailComponent) this.receiver;
                Context context = component.context;
                RichParserManager manager = new RichParserManager(context);
                Context parserContext = component.context;
                // The emoji parser is appended to the manager's parser list before the manager is
                // returned.
                manager.parsers.add(new EmojiParser(parserContext, 0));
                return manager;
            }
            case 26:
                ((MutableState) this.receiver).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default: {
                // Catches every index without its own case, so any other index also builds this
                // marker.
                CampusPoiSearchActivity activity = (CampusPoiSearchActivity) this.receiver;
                ImageView marker = new ImageView(activity);
                marker.setImageResource(com.soltarex.poi.R.drawable.icon_locate_marker);
                // Elevation 1 draws the marker above siblings with lower elevation; the view is
                // returned unattached.
                marker.setElevation(1.0F);
                return marker;
            }
        }
    }
}
