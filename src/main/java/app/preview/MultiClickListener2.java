/*
 * Dispatches clicks for six unrelated views by the type code. Type 0 reports a bottom-bar item as
 * selected, 1 opens a chat share card's deeplink, 2 opens a group chat and clears its unread
 * count, and 3 dismisses a dialog and then runs an action. Types 4 and 5 pass a comment or reply
 * author's user id to the adapter's listener, and any other code sends a share dialog's content to
 * the chosen chat targets. The two payload fields are cast per case, so the objects passed to the
 * constructor must match the type code or onClick throws ClassCastException.
 */
package app.preview;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;
import android.view.View;

import com.google.gson.Gson;
import com.soltarex.album.api.data.Item;
import com.soltarex.album.preview.view.MaterialPreviewBottomView;
import com.soltarex.chat.conversation.adapter.binder.ChatCommonShareCardViewHolder;
import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.database.entity.GroupChat;
import com.soltarex.chat.datacenter.model.MsgCommonShareCard;
import com.soltarex.chat.messagepage.view.GroupItemBinder;
import com.soltarex.common.account.data.School;
import com.soltarex.entitys.chat.ShareTargetBean;
import com.soltarex.entitys.share.ShareCommonToChatBean;
import com.soltarex.entitys.share.ShareDailyToChatBean;
import com.soltarex.entitys.share.ShareFeedToChatBean;
import com.soltarex.entitys.share.ShareGroupToChatBean;
import com.soltarex.entitys.share.SharePoiToChatBean;
import com.soltarex.entitys.share.ShareProfileToChatBean;
import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.detail.adapter.FeedDetailCommentReplyAdapter;
import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.feed.model.FeedDetailReplyCommentData;
import com.soltarex.share.CampusShareDialog;
import com.soltarex.share.databinding.DialogBottomShareBinding;
import com.soltarex.utils.view.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.ServiceLoader;

import app.account.AccountUtils;
import chatshare.ChatShareService;
import deeplink.router.DeepLinkNavigator;
import kotlin.jvm.functions.Function0;
import navigation.RouteBuilder;
import red.data.platform.tracker_lite.TrackLite;
import app.router.UrlRouter;
import chat.share.ShareTracker;
import tracking.TrackEvent;
import tracking.Tracker;
import tracking.Trackers;

/* Several click handlers sharing one class; type selects the body. */
public final class MultiClickListener2 implements View.OnClickListener {
    /**
     * Codes outside 0 to 5 all take the share-dialog branch, so there is no invalid code; a wrong
     * one only shows up as a failed cast.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public MultiClickListener2(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                {
                    MaterialPreviewBottomView.BottomViewAdapter adapter = (MaterialPreviewBottomView.BottomViewAdapter) this.first;
                    Item item = (Item) this.second;
                    // The listener field is read directly; a null listener makes the click a
                    // no-op.
                    MaterialPreviewBottomView.BottomActionListener listener = adapter.listener;
                    if (listener != null) {
                        // Unlike BottomViewItemClickListener, this reports a selection rather than
                        // a click for the same kind of item.
                        listener.onItemSelected(item);
                    }
                    return;
                }
            case 1:
                {
                    MsgCommonShareCard card = (MsgCommonShareCard) this.first;
                    ChatCommonShareCardViewHolder holder = (ChatCommonShareCardViewHolder) this.second;
                    // Deeplinks that match "/rn/" go through the DeepLinkNavigator service; all
                    // others are opened by RouteBuilder with the content view's context.
                    if (f20.q_2.i0(card.getDeeplink(), "/rn/", false)) {
                        String deeplinkAddress = card.getDeeplink();
                        // Classmate-record links need a verified account; unverified users are
                        // routed to the yearbook group mid-page for their school instead.
                        if (f20.q_2.i0(deeplinkAddress, "classmateRecord", false)) {
                            String classmateLink = card.getDeeplink();
                            if (AccountUtils.isVerified()) {
                                // The navigator is the first service ServiceLoader provides; if
                                // none is found, nothing opens.
                                ServiceLoader loader = ServiceLoader.load(DeepLinkNavigator.class);
                                if (loader != null) {
                                    DeepLinkNavigator navigator = (DeepLinkNavigator) gz.y_2.z0(loader);
                                    if (navigator != null) {
                                        navigator.openLink(classmateLink, holder.itemView.getContext());
                                    }
                                }
                            } else {
                                UrlRouter router = gz.y_2.z0(ServiceLoader.load(UrlRouter.class));
                                if (router != null) {
                                    Context context = holder.itemView.getContext();
                                    // With no school on the account, the id passed to the router
                                    // is the empty string, never null.
                                    String schoolId = null;
                                    School school = AccountUtils.getSchool();
                                    if (school != null) {
                                        schoolId = school.getSchoolId();
                                    }
                                    router.route(context, "yearbook_group_midpage", schoolId == null ? "" : schoolId, false);
                                }
                            }
                        } else {
                            ServiceLoader loader = ServiceLoader.load(DeepLinkNavigator.class);
                            if (loader != null) {
                                DeepLinkNavigator navigator = (DeepLinkNavigator) gz.y_2.z0(loader);
                                if (navigator != null) {
                                    // This path uses contentView's context, while the classmate
                                    // path uses itemView's.
                                    navigator.openLink(card.getDeeplink(), holder.contentView.getContext());
                                }
                            }
                        }
                    } else {
                        String deeplinkAddress = card.getDeeplink();
                        RouteBuilder.open(new RouteBuilder(deeplinkAddress), holder.contentView.getContext(), 2);
                    }
                    return;
                }
            case 2:
                {
                    GroupChat group = (GroupChat) this.first;
                    GroupItemBinder.VH holder = (GroupItemBinder.VH) this.second;
                    Tracker tracker = Trackers.get();
                    HashMap map = new HashMap<>();
                    TrackLite.ActionType actionType = TrackLite.ActionType.CLICK;
                    // The event is built and tracked while holding the tracker's lock, so other
                    // code synchronizing on the same tracker cannot interleave with it.
                    synchronized (tracker) {
                        TrackEvent trackEvent = new TrackEvent();
                        trackEvent.source = TrackEvent.Source.NATIVE;
                        trackEvent.pointId = 85435;
                        trackEvent.extra = null;
                        trackEvent.elementName = "chat_cell";
                        trackEvent.actionType = actionType;
                        trackEvent.attributes = map;
                        tracker.track(trackEvent);
                    }
                    // The group id travels as the groupId extra of the route rather than in the
                    // URL.
                    RouteBuilder builder = new RouteBuilder("campusx://group");
                    String groupId = group.getGroupId();
                    builder.extras.putString("groupId", groupId);
                    RouteBuilder.open(builder, holder.binding.rootView.getContext(), 2);
                    // The unread count is cleared after navigation has started and is keyed by the
                    // same group id.
                    ImDataCenter.Companion.getINSTANCE().getGroupData().clearUnreadGroupChat(group.getGroupId());
                    return;
                }
            case 3:
                {
                    Dialog dialog = (Dialog) this.first;
                    Function0 action = (Function0) this.second;
                    // Dismissing first means the action runs with the dialog already closed.
                    dialog.dismiss();
                    action.invoke();
                    return;
                }
            case 4:
                {
                    FeedDetailCommentAdapter adapter = (FeedDetailCommentAdapter) this.first;
                    FeedDetailCommentData data = (FeedDetailCommentData) this.second;
                    FeedDetailCommentAdapter.OnUserClickListener listener = adapter.userClickListener;
                    if (listener != null) {
                        // This assumes the comment has a user. Only the user id reaches the
                        // listener, and the call is skipped when no listener is set.
                        listener.onUserClick(data.getUser().getUserId());
                    }
                    return;
                }
            case 5:
                {
                    FeedDetailCommentReplyAdapter adapter = (FeedDetailCommentReplyAdapter) this.first;
                    FeedDetailReplyCommentData data = (FeedDetailReplyCommentData) this.second;
                    FeedDetailCommentReplyAdapter.OnUserClickListener listener = adapter.userClickListener;
                    if (listener != null) {
                        // Same as case 4, but for a reply row of the reply adapter.
                        listener.onUserClick(data.getUser().getUserId());
                    }
                    return;
                }
            default:
                {
                    CampusShareDialog dialog = (CampusShareDialog) this.first;
                    List targets = (List) this.second;
                    String channel = dialog.trackChannel;
                    // A share bean takes priority; the plain share URL is sent only when there is
                    // no bean and the URL is non-empty.
                    Parcelable shareBean = dialog.shareBean;
                    if (shareBean != null) {
                        ChatShareService service = gz.y_2.z0(ServiceLoader.load(ChatShareService.class));
                        if (service != null) {
                            if (shareBean instanceof ShareFeedToChatBean) {
                                ShareFeedToChatBean bean = (ShareFeedToChatBean) shareBean;
                                bean.setLink("campusx://feed/detail?id=" + bean.getPostId() + "&noteSource=7");
                            } else if (shareBean instanceof ShareProfileToChatBean) {
                                ShareProfileToChatBean bean = (ShareProfileToChatBean) shareBean;
                                bean.setLink("campusx://rn/c-profile/main-page?userId=" + bean.getUserId());
                            } else if (shareBean instanceof ShareGroupToChatBean) {
                                ShareGroupToChatBean bean = (ShareGroupToChatBean) shareBean;
                                bean.setLink("campusx://group?groupId=" + bean.getGroupId());
                            } else if (shareBean instanceof SharePoiToChatBean) {
                                SharePoiToChatBean bean = (SharePoiToChatBean) shareBean;
                                bean.setLink("campusx://feed/poi/detail?id=" + bean.getPoiId());
                            } else if (shareBean instanceof ShareDailyToChatBean) {
                                ShareDailyToChatBean bean = (ShareDailyToChatBean) shareBean;
                                bean.setDeeplink("campusx://feed/daily?date=" + bean.getDailyId());
                            } else if (shareBean instanceof ShareCommonToChatBean) {
                                // Common beans keep their deep link unless the check against
                                // "http" selects it, in which case it is wrapped as a webview URL.
                                ShareCommonToChatBean bean = (ShareCommonToChatBean) shareBean;
                                bean.setDeepLink(f20.m.g0(bean.getDeepLink(), "http", false)
                                        ? unnamed.c_2.j("campusx://webview?url=", bean.getDeepLink())
                                        : bean.getDeepLink());
                            }
                            // On this path tracking happens only when the chat service was found.
                            ShareTracker.trackShare(dialog.getTrackSource(), channel);
                            // The card is built once and serialized to JSON with a new Gson per
                            // target. Every target receives the same JSON and the text currently
                            // in the message box.
                            Object card = service.buildCard(shareBean);
                            for (ShareTargetBean target : (List<ShareTargetBean>) targets) {
                                String id = target.getId();
                                DialogBottomShareBinding binding = dialog.binding;
                                // The last argument is true only for targets whose type is 2.
                                service.sendCard(id, binding.editMessage.getText().toString(), new Gson().toJson(card), 3, 0, "", target.getType() == 2);
                            }
                        }
                    } else if (dialog.shareUrl.length() > 0) {
                        // Here tracking happens before the service lookup, so it is recorded even
                        // when no service is found.
                        ShareTracker.trackShare(dialog.getTrackSource(), channel);
                        ChatShareService service = gz.y_2.z0(ServiceLoader.load(ChatShareService.class));
                        if (service != null) {
                            for (ShareTargetBean target : (List<ShareTargetBean>) targets) {
                                String id = target.getId();
                                DialogBottomShareBinding binding = dialog.binding;
                                service.sendLink(id, binding.editMessage.getText().toString(), dialog.shareUrl, target.getType() == 2);
                            }
                        }
                    }
                    // The toast and dismissal run after either branch.
                    ToastUtil.show(dialog.hostContext, "\u5206\u4eab\u6210\u529f", 0L, 12);
                    dialog.dismiss();
                    return;
                }
        }
    }
}
