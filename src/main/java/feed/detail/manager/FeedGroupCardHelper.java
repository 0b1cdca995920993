/*
 * Fills a feed detail's group-chat card and its time, people and fee rows, and drives the card's
 * join button. bindComponentValues maps key/value pairs onto rows, and bindGroupInfo writes the
 * avatar and a "name (number)" title into groupCardView. bindJoinButtonState turns a
 * UserGroupStatus into the button's text, enabled state, click listener, optional toast and
 * tracking events. applyToGroup sends a join request through the first GroupChatApi found by
 * ServiceLoader and passes the result, on the main thread, to FeedDetailAction together with this
 * helper and the button. groupCardView must be assigned before bindGroupInfo runs, since that
 * method does nothing while the field is null.
 */
package feed.detail.manager;

import app.groupchat.coroutine.DialogClickListener;
import com.therouter.router.Navigator;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.album.select.EventCallback;
import app.campus.Component;
import app.chat.group.GroupChatApi;
import app.chat.listener.ChatCardClickListener;
import app.chat.ui.ClickListener;
import app.widget.ShapeStyle;

import com.soltarex.entitys.chat.UserGroupStatus;
import com.soltarex.entitys.chat.UserGroupStatusBean;
import com.soltarex.entitys.feed.FeedDetailGroupModel;
import com.soltarex.entitys.post.ComponentKey;
import com.soltarex.feed.R;
import com.soltarex.feed.databinding.FeedMapCommonComponentBinding;
import com.lorvodex.ui.roudview.RoundTextView;
import com.lorvodex.widgets.XYImageView;

import config.GroupChatConfig;

import feed.detail.FeedDetailAction;


import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;

import retrofit.ApiResult;

import red.data.platform.tracker_lite.TrackLite;

import rx.ViewClickUtils;

import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;

import widgets.toast.ToastDispatcher;

public final class FeedGroupCardHelper {

    public View chatCardView;

    /**
     * Read by bindGroupInfo. It is public and assigned from outside; the constructor leaves it
     * null.
     */
    public View groupCardView;

    public final FeedMapCommonComponentBinding binding;

    public FeedGroupCardHelper(FeedMapCommonComponentBinding feedMapCommonComponentBinding) {
        this.binding = feedMapCommonComponentBinding;
    }

    /**
     * For each key/value entry, fills the matching TIME, PEOPLE or FEE row under view, and skips
     * keys matching none of them. An empty value hides the row's icon and both texts. A non-empty
     * value shows all three. Each found view is null-checked, so a layout without a row is skipped.
     */
    public static void bindComponentValues(Map map, LinkedHashMap componentsByKey, View view) {
        // Each value is read with length(), so values must be non-null strings. Keys are compared
        // with null-safe equality, so a null or unknown key changes nothing. Rows are updated in
        // the map's iteration order, at most one row per entry.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            ComponentKey componentKey = ComponentKey.TIME;
            if (kotlin.jvm.internal.Intrinsics.areEqual(key, componentKey.getValue())) {
                XYImageView timeIcon = view.findViewById(R.id.iv_feed_detail_individuation_time_icon);
                TextView timeDesc = view.findViewById(R.id.tv_feed_detail_individuation_time_desc);
                TextView timeValue = view.findViewById(R.id.tv_feed_detail_individuation_time);
                // An empty value collapses the row with GONE, so the row takes no layout space at
                // all instead of leaving a blank gap.
                boolean valueEmpty = value.length() == 0;
                if (valueEmpty) {
                    if (timeIcon != null) {
                        timeIcon.setVisibility(View.GONE);
                    }
                    if (timeDesc != null) {
                        timeDesc.setVisibility(View.GONE);
                    }
                    if (timeValue != null) {
                        timeValue.setVisibility(View.GONE);
                    }
                } else {
                    // Icon and label come from componentsByKey under the same key. Without an entry
                    // only the value text is set, and the row is still shown with whatever icon
                    // and label it already had.
                    Component component = (Component) componentsByKey.get(componentKey.getValue());
                    if (component != null) {
                        if (timeIcon != null) {
                            ShapeStyle shapeStyle = new ShapeStyle(component.getIconUrl(), 0, 0, null, 0, 0, 0, 0.0f, null, 1022);
                            XYImageView.applyImageInfo(timeIcon, shapeStyle);
                        }
                        if (timeIcon != null) {
                            // SRC_IN keeps the loaded icon's shape and replaces its colour with
                            // the translucent black. The time, people and fee icons are all tinted
                            // the same way.
                            timeIcon.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.alpha_black_45), PorterDuff.Mode.SRC_IN);
                        }
                        if (timeDesc != null) {
                            timeDesc.setText(component.getName());
                        }
                    }
                    if (timeValue != null) {
                        timeValue.setText(value);
                    }
                    if (timeIcon != null) {
                        timeIcon.setVisibility(View.VISIBLE);
                    }
                    if (timeDesc != null) {
                        timeDesc.setVisibility(View.VISIBLE);
                    }
                    if (timeValue != null) {
                        timeValue.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // PEOPLE is tested only when the key is not TIME. Its row follows the same
                // empty/non-empty scheme as the time row, with the value going into the _num text
                // view.
                ComponentKey componentKey2 = ComponentKey.PEOPLE;
                if (kotlin.jvm.internal.Intrinsics.areEqual(key, componentKey2.getValue())) {
                    XYImageView peopleIcon = view.findViewById(R.id.iv_feed_detail_individuation_people_icon);
                    TextView peopleDesc = view.findViewById(R.id.tv_feed_detail_individuation_people_des);
                    TextView peopleNum = view.findViewById(R.id.tv_feed_detail_individuation_people_num);
                    boolean valueEmpty = value.length() == 0;
                    if (valueEmpty) {
                        if (peopleIcon != null) {
                            peopleIcon.setVisibility(View.GONE);
                        }
                        if (peopleDesc != null) {
                            peopleDesc.setVisibility(View.GONE);
                        }
                        if (peopleNum != null) {
                            peopleNum.setVisibility(View.GONE);
                        }
                    } else {
                        Component component2 = (Component) componentsByKey.get(componentKey2.getValue());
                        if (component2 != null) {
                            if (peopleIcon != null) {
                                ShapeStyle shapeStyle2 = new ShapeStyle(component2.getIconUrl(), 0, 0, null, 0, 0, 0, 0.0f, null, 1022);
                                XYImageView.applyImageInfo(peopleIcon, shapeStyle2);
                            }
                            if (peopleIcon != null) {
                                peopleIcon.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.alpha_black_45), PorterDuff.Mode.SRC_IN);
                            }
                            if (peopleDesc != null) {
                                peopleDesc.setText(component2.getName());
                            }
                        }
                        if (peopleNum != null) {
                            peopleNum.setText(value);
                        }
                        if (peopleIcon != null) {
                            peopleIcon.setVisibility(View.VISIBLE);
                        }
                        if (peopleDesc != null) {
                            peopleDesc.setVisibility(View.VISIBLE);
                        }
                        if (peopleNum != null) {
                            peopleNum.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // FEE is tested last and uses the money row's views. Its handling mirrors the
                    // time and people rows exactly.
                    ComponentKey componentKey3 = ComponentKey.FEE;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(key, componentKey3.getValue())) {
                        XYImageView moneyIcon = view.findViewById(R.id.iv_feed_detail_individuation_money_icon);
                        TextView moneyDesc = view.findViewById(R.id.tv_feed_detail_individuation_money_des);
                        TextView moneyNum = view.findViewById(R.id.tv_feed_detail_individuation_money_num);
                        boolean valueEmpty = value.length() == 0;
                        if (valueEmpty) {
                            if (moneyIcon != null) {
                                moneyIcon.setVisibility(View.GONE);
                            }
                            if (moneyDesc != null) {
                                moneyDesc.setVisibility(View.GONE);
                            }
                            if (moneyNum != null) {
                                moneyNum.setVisibility(View.GONE);
                            }
                        } else {
                            Component component3 = (Component) componentsByKey.get(componentKey3.getValue());
                            if (component3 != null) {
                                if (moneyIcon != null) {
                                    ShapeStyle shapeStyle3 = new ShapeStyle(component3.getIconUrl(), 0, 0, null, 0, 0, 0, 0.0f, null, 1022);
                                    XYImageView.applyImageInfo(moneyIcon, shapeStyle3);
                                }
                                if (moneyIcon != null) {
                                    moneyIcon.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.alpha_black_45), PorterDuff.Mode.SRC_IN);
                                }
                                if (moneyDesc != null) {
                                    moneyDesc.setText(component3.getName());
                                }
                            }
                            if (moneyNum != null) {
                                moneyNum.setText(value);
                            }
                            if (moneyIcon != null) {
                                moneyIcon.setVisibility(View.VISIBLE);
                            }
                            if (moneyDesc != null) {
                                moneyDesc.setVisibility(View.VISIBLE);
                            }
                            if (moneyNum != null) {
                                moneyNum.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds and sends one tracking event for the join button. Passing true records a CLICK under
     * point 88495; passing false records an IMPRESSION under 88496. bindJoinButtonState only ever
     * passes false, each time it shows the join text.
     */
    public static void trackJoinButtonExposure(boolean willCallOnClick) {
        Tracker api = TrackerFactory.getTracker();
        HashMap hashMap = new HashMap();
        String elementName = "feed_group_chat_card_join_button";
        TrackLite.TrackAction action = willCallOnClick ? TrackLite.TrackAction.CLICK : TrackLite.TrackAction.IMPRESSION;
        TrackEvent.TrackSource source = TrackEvent.TrackSource.NATIVE;
        int pointId = willCallOnClick ? 88495 : 88496;
        // The event is built and tracked while holding the tracker's monitor, so concurrent calls
        // to this method using the same tracker send their events one at a time.
        synchronized (api) {
            TrackEvent trackEvent = new TrackEvent();
            trackEvent.source = source;
            trackEvent.pointId = pointId;
            trackEvent.pageName = null;
            trackEvent.elementName = elementName;
            trackEvent.action = action;
            trackEvent.params = hashMap;
            api.track(trackEvent);
        }
    }

    public final void applyToGroup(String groupId, RoundTextView button) {
        // firstOrNull returns null when no GroupChatApi implementation is registered. In that
        // case, as with a null observable, no request is made and nothing is shown to the user.
        GroupChatApi groupChatApi = kotlin.collections.CollectionsKt.firstOrNull(ServiceLoader.load(GroupChatApi.class));
        if (groupChatApi != null) {
            io.reactivex.Observable<ApiResult<UserGroupStatusBean>> applyGroup = groupChatApi.applyGroup(groupId);
            if (applyGroup != null) {
                io.reactivex.Observable<ApiResult<UserGroupStatusBean>> observeOn = applyGroup.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                if (observeOn != null) {
                    // Results go to FeedDetailAction with the group id, this helper and the
                    // button, and errors go to EventCallback. With the UNBOUND scope, no lifecycle
                    // disposes the subscription, so it lasts until the request completes or fails.
                    ViewClickUtils.subscribeAutoDisposeWithError(observeOn, com.uber.autodispose.ScopeProvider.UNBOUND, new FeedDetailAction(1, groupId, this, button), new EventCallback(10));
                }
            }
        }
    }

    public final void bindGroupInfo(FeedDetailGroupModel model) {
        View view = this.groupCardView;
        if (view != null) {
            XYImageView groupIcon = view.findViewById(R.id.iv_feed_detail_group_icon);
            if (groupIcon != null) {
                // A null avatar, or a blank one, is passed on as "" rather than
                // null.
                String avatarUrl = null;
                String groupAvatar = model.getGroupAvatar();
                if (groupAvatar != null) {
                    if (!kotlin.text.StringsKt.isBlank(groupAvatar)) {
                        avatarUrl = groupAvatar;
                    }
                }
                if (avatarUrl == null) {
                    avatarUrl = "";
                }
                ShapeStyle shapeStyle = new ShapeStyle(avatarUrl, 0, 0, null, 0, 0, 0, 0.0f, null, 1022);
                XYImageView.applyImageInfo(groupIcon, shapeStyle);
            }
            String groupName = model.getGroupName();
            // Blank or null parts become empty strings, but the parentheses stay. Name "Hiking"
            // with number "12" gives "Hiking (12)"; with both missing the title is " ()".
            if (groupName == null || kotlin.text.StringsKt.isBlank(groupName)) {
                groupName = "";
            }
            String groupNum = model.getGroupNum();
            if (groupNum == null || kotlin.text.StringsKt.isBlank(groupNum)) {
                groupNum = "";
            }
            StringBuilder sb = new StringBuilder();
            sb.append(groupName);
            sb.append(" (");
            sb.append(groupNum);
            sb.append(')');
            String title = sb.toString();
            TextView groupNameView = view.findViewById(R.id.tv_feed_detail_group_name);
            if (groupNameView != null) {
                groupNameView.setText(title);
            }
            View groupContainer = view.findViewById(R.id.cl_feed_detail_group);
            // The container is made visible only after its texts are set, and nothing in this
            // method hides it again.
            if (groupContainer != null) {
                groupContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Maps each known status to the button's text, enabled state and click listener. showToast
     * only adds the matching toast, plus the guide coroutine for an unverified user. Statuses are
     * compared by null-safe equality with the singleton states, so a null or unlisted status falls
     * to the last branch.
     */
    public final void bindJoinButtonState(UserGroupStatus status, RoundTextView button, String groupId, boolean showToast) {
        if (kotlin.jvm.internal.Intrinsics.areEqual(status, UserGroupStatus.Joined.INSTANCE)) {
            if (showToast) {
                ToastDispatcher.showMessage(button.getContext().getString(com.soltarex.base.widgets.R.string.group_invite_toast_joined));
            }
            // Joined keeps the button enabled with the go-to-chat text, records an impression
            // under point 88498 and installs a new click listener bound to the group id.
            button.setEnabled(true);
            button.setText(button.getContext().getString(com.soltarex.base.widgets.R.string.group_invite_go_chat));
            Tracker api = TrackerFactory.getTracker();
            HashMap hashMap = new HashMap();
            TrackLite.TrackAction action = TrackLite.TrackAction.IMPRESSION;
            TrackEvent.TrackSource source = TrackEvent.TrackSource.NATIVE;
            int pointId = 88498;
            String elementName = "feed_group_chat_card_gotochat_button";
            synchronized (api) {
                TrackEvent trackEvent = new TrackEvent();
                trackEvent.source = source;
                trackEvent.pointId = pointId;
                trackEvent.pageName = null;
                trackEvent.elementName = elementName;
                trackEvent.action = action;
                trackEvent.params = hashMap;
                api.track(trackEvent);
            }
            button.setOnClickListener(new com.google.android.material.search.g(groupId, 12));
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(status, UserGroupStatus.Applying.INSTANCE)) {
            if (showToast) {
                ToastDispatcher.showMessage(button.getContext().getString(com.soltarex.base.widgets.R.string.group_invite_toast_applied));
            }
            // The applying and full states disable the button and clear its listener, so a
            // listener left from an earlier bind of the same button cannot fire.
            button.setEnabled(false);
            button.setText(button.getContext().getString(com.soltarex.base.widgets.R.string.group_invite_applied));
            button.setOnClickListener(null);
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(status, UserGroupStatus.GroupFull.INSTANCE)) {
            if (showToast) {
                ToastDispatcher.showMessage(button.getContext().getString(com.soltarex.base.widgets.R.string.group_invite_toast_full));
            }
            button.setEnabled(false);
            button.setText(button.getContext().getString(com.soltarex.base.widgets.R.string.group_invite_full));
            button.setOnClickListener(null);
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(status, UserGroupStatus.GroupRejected.INSTANCE)) {
            if (showToast) {
                ToastDispatcher.showMessage(button.getContext().getString(com.soltarex.base.widgets.R.string.group_invite_toast_cannot_join));
            }
            // A rejected user still gets an enabled join button, unlike the applying and full
            // states.
            button.setEnabled(true);
            button.setText(button.getContext().getString(com.soltarex.base.widgets.R.string.group_invite_join));
            trackJoinButtonExposure(false);
            button.setOnClickListener(new ClickListener(1, this, groupId, button));
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(status, UserGroupStatus.UserNotVerified.INSTANCE)) {
            // The coroutine runs only when showToast is set and the verify-guide flag is on. It is
            // launched on the IO dispatcher in a new scope that is not tied to the button's
            // lifecycle.
            if (showToast && (Boolean) GroupChatConfig.verifyGuideEnabled.getValue()) {
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetAddBtnStatusCoroutine(button, this));
            }
            button.setEnabled(true);
            button.setText(button.getContext().getString(com.soltarex.base.widgets.R.string.group_invite_join));
            trackJoinButtonExposure(false);
            button.setOnClickListener(new ChatCardClickListener(1, this, groupId, button));
        } else {
            // Any other status, including null, gets the join text, an impression event and a
            // DialogClickListener bound to this helper, the group id and the button.
            button.setEnabled(true);
            button.setText(button.getContext().getString(com.soltarex.base.widgets.R.string.group_invite_join));
            trackJoinButtonExposure(false);
            button.setOnClickListener(new DialogClickListener(this, groupId, button, 1));
        }
    }
}
