/*
 * One click listener class serves several screens: the type set at construction picks the branch,
 * and target and data carry the two objects that branch casts them to. The branches pause or
 * resume a video preview, open an announcement link, open a group chat, close a chat row's swipe
 * before a delayed follow-up, report a comment reply, track and route a daily banner click, or
 * forward a message card's position. Any type outside 0 to 6 throws IllegalArgumentException when
 * clicked, not at construction.
 */
package app.preview;

import android.os.BaseBundle;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageButton;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.soltarex.album.preview.view.MaterialPreviewAdapterV2;
import com.soltarex.chat.announce.item.AnnounceItemViewBinder;
import com.soltarex.chat.conversation.adapter.binder.ChatGroupInviteCardViewHolder;
import com.soltarex.chat.datacenter.database.entity.Chat;
import com.soltarex.chat.messagepage.view.ChatItemBinder;
import com.soltarex.chat.messagepage.view.ScrollToTopListener;
import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.list.itembinder.FeedDailyBannerViewBinder;
import com.soltarex.feed.messageboard.adapter.CardMsgAdapter;
import com.soltarex.feed.model.Banner;
import com.soltarex.entitys.daily.feed.BannerImage;
import com.soltarex.feed.model.FeedDetailCommentData;
import com.lorvodex.library.videoedit.XavPlayerView;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

import app.announce.AnnounceItem;
import app.callbacks2.MultiTaskRunnable;
import app.log.AppLogger;
import app.ui.anim.ViewAnimations;
import kotlin.collections.CollectionsKt;
import deeplink.router.DeepLinkNavigator;
import com.therouter.router.Navigator;
import kotlin.text.StringsKt;
import tracker.TrackEvent;
import tracker.Tracker;
import tracker.TrackerFactory;
import unnamed.AppHelpers;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import red.data.platform.tracker_lite.TrackLite;

/**
 * Click listener; the type selects the target, the data and the action.
 */
public final class MultiClickListener implements android.view.View.OnClickListener {
    public final int type;
    /**
     * For types 0 to 6 in order, this is the video preview holder, announcement item, invite card
     * holder, chat row holder, comment adapter, banner, or card holder.
     */
    public final Object target;
    /**
     * In the same order, this is the preview adapter, announcement holder, group id string, Chat,
     * comment data, banner holder, or card adapter.
     */
    public final Object data;

    public MultiClickListener(int type, Object target, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View it) {
        switch (type) {
            case 0: {
                MaterialPreviewAdapterV2.VideoPreviewHolderV2 holder = (MaterialPreviewAdapterV2.VideoPreviewHolderV2) target;
                MaterialPreviewAdapterV2 previewAdapter = (MaterialPreviewAdapterV2) data;
                // The play state is read once before acting, so both branches and the button
                // animation below follow the state from before this click.
                boolean isVideoPlaying = holder.videoPlayView.isPlaying();
                if (isVideoPlaying) {
                    AppLogger.debug("CapaLocalVideoPlayView", "pause called");
                    XavPlayerView player = holder.videoPlayView.playerView;
                    if (player != null) {
                        player.pause();
                    }
                    // The callback gets true, true after a pause and true, false after a resume;
                    // it may be unset.
                    Function2 selectCallback = previewAdapter.selectionCallback;
                    if (selectCallback != null) {
                        ((Boolean) selectCallback.invoke(true, true)).booleanValue();
                    }
                    ViewAnimations.fadeIn(holder.progressLayout);
                } else {
                    // Resuming starts from the position that the holder derives from the seek bar.
                    holder.videoPlayView.playFrom(holder.getCurrentPositionFromSeekBar());
                    Function2 selectCallback2 = previewAdapter.selectionCallback;
                    if (selectCallback2 != null) {
                        ((Boolean) selectCallback2.invoke(true, false)).booleanValue();
                    }
                    ViewAnimations.fadeOut(holder.progressLayout);
                }
                ImageButton playButton = holder.playButton;
                if (isVideoPlaying) {
                    ViewAnimations.fadeIn(playButton);
                } else {
                    ViewAnimations.fadeOut(playButton);
                }
                break;
            }
            case 1: {
                AnnounceItem item = (AnnounceItem) target;
                AnnounceItemViewBinder.ViewHolder holder2 = (AnnounceItemViewBinder.ViewHolder) data;
                String link = item.info.getLink();
                // The prefix test is case-sensitive and also matches https links. Those open in
                // the web view route with an empty title, and links with neither prefix do
                // nothing.
                if (StringsKt.startsWith(link, "http", false)) {
                    Navigator webRoute = new Navigator("campusx://webview");
                    BaseBundle extras = webRoute.getExtras();
                    extras.putString("url", link);
                    extras.putString("title", "");
                    webRoute.navigation((android.content.Context) null);
                } else if (StringsKt.startsWith(link, "campusx", false)) {
                    // Links containing /rn/ first navigate to the map route and are then handed to
                    // the first DeepLinkNavigator that ServiceLoader finds, using the row's
                    // context. With no implementation registered, only the map navigation happens.
                    if (StringsKt.contains(link, "/rn/", false)) {
                        new Navigator("campusx://map").navigation((android.content.Context) null);
                        ServiceLoader loadService = ServiceLoader.load(DeepLinkNavigator.class);
                        DeepLinkNavigator linkOpener = loadService == null ? null : (DeepLinkNavigator) CollectionsKt.firstOrNull(loadService);
                        if (linkOpener != null) linkOpener.openLink(link, holder2.itemView.getContext());
                    } else {
                        AppHelpers.showWithContext(link, null, 3);
                    }
                }
                break;
            }
            case 2: {
                ChatGroupInviteCardViewHolder holder3 = (ChatGroupInviteCardViewHolder) target;
                String groupId = (String) data;
                holder3.openGroupChat(groupId);
                break;
            }
            case 3: {
                ChatItemBinder.VH holder4 = (ChatItemBinder.VH) target;
                Chat chat = (Chat) data;
                ViewParent parent = holder4.itemView.getParent();
                // Only a direct RecyclerView parent is used; when the row has a different parent
                // or none, just the swipe close below runs.
                RecyclerView recyclerView = (parent instanceof RecyclerView) ? (RecyclerView) parent : null;
                // A DefaultItemAnimator with 300 ms moves is installed only when the list has no
                // animator, so an animator set elsewhere is kept.
                if ((recyclerView == null ? null : recyclerView.getItemAnimator()) == null && recyclerView != null) {
                    RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
                    animator.setMoveDuration(300);
                    recyclerView.setItemAnimator(animator);
                }
                ScrollToTopListener scrollListener = new ScrollToTopListener();
                if (recyclerView != null) {
                    recyclerView.addOnScrollListener(scrollListener);
                }
                holder4.getBinding().swipeLayout.smoothClose();
                if (recyclerView != null) {
                    // The delay equals the 300 ms move duration set above. The runnable gets the
                    // chat, the list and the scroll listener added here.
                    recyclerView.postDelayed(new MultiTaskRunnable(1, chat, recyclerView, scrollListener), 300);
                }
                break;
            }
            case 4: {
                FeedDetailCommentAdapter adapter = (FeedDetailCommentAdapter) target;
                FeedDetailCommentData detailCommentData = (FeedDetailCommentData) data;
                FeedDetailCommentAdapter.OnReplySentListener listener = adapter.getReplyListener();
                if (listener != null) {
                    // Passes the comment author's user id; with no listener registered the click
                    // does nothing.
                    listener.onReplySent(detailCommentData.getUser().getUserId());
                }
                break;
            }
            case 5: {
                Banner banner = (Banner) target;
                FeedDailyBannerViewBinder.BannerAdapter.BannerViewHolder holder5 = (FeedDailyBannerViewBinder.BannerAdapter.BannerViewHolder) data;
                Tracker tracker = TrackerFactory.getTracker();
                Map map = new HashMap();
                TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
                // The event is built and tracked while holding the tracker's lock, with an empty
                // parameter map and the click action.
                synchronized (tracker) {
                    TrackEvent event = new TrackEvent();
                    event.source = TrackEvent.TrackSource.NATIVE;
                    event.pointId = 91106;
                    event.pageName = "campus_feed";
                    event.elementName = "feed_daily_banner";
                    event.action = action;
                    event.params = map;
                    tracker.track(event);
                }
                Navigator dailyRoute = new Navigator("campusx://feed/daily");
                dailyRoute.getExtras().putString("date", banner.getDate());
                // Reads index 0, so the banner must carry at least one image entry; a null first
                // entry sends a null imgUrl extra.
                BannerImage firstImage = banner.getImages().get(0);
                String imgUrl = null;
                if (firstImage != null) {
                    imgUrl = firstImage.getUrl();
                }
                dailyRoute.getExtras().putString("imgUrl", imgUrl);
                dailyRoute.navigation(holder5.itemView.getContext());
                break;
            }
            case 6: {
                RecyclerView.ViewHolder holder6 = (CardMsgAdapter.CardMsgViewHolder) target;
                CardMsgAdapter adapter2 = (CardMsgAdapter) data;
                // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder
                // is not bound, and that value is passed on unchanged.
                int bindingPosition = holder6.getBindingAdapterPosition();
                AppLogger.info("CardMsgAdapter", "onBindViewHolder bindingPosition: " + bindingPosition);
                Function1 clickItem = adapter2.getOnItemClick();
                if (clickItem != null) {
                    clickItem.invoke(Integer.valueOf(bindingPosition));
                }
                break;
            }
            // The last type (the post entrance's selection, on the adapter's private onItemClick) is
            // left out: nothing makes it.
            default:
                throw new IllegalArgumentException("MultiClickListener type " + type);
        }
    }
}
