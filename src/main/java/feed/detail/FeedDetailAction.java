/*
 * Multi-purpose callback whose behavior is chosen by kind, with three captured objects cast to
 * types that depend on that kind. Kind 0 takes a loaded school model, draws the post's campus
 * outline on the detail map and zooms the camera. Kind 1 takes a group apply result and either
 * binds the group card and join button or shows a toast. Kind 2 handles an emoji-like click on a
 * feed card by launching a coroutine, and any other kind launches the upload of a picked image.
 * Each branch returns Unit, and the casts throw when kind and captured objects do not match.
 */
package feed.detail;


import app.upload.SdkHelper;

import androidx.lifecycle.LifecycleOwner;
import android.content.res.Resources;
import android.util.TypedValue;
import androidx.lifecycle.LifecycleOwnerKt;

import app.bridge.CampusBridge;
import app.bridge.SingleImagePickerCoroutine;
import app.feed.statement.StatementApiCall;
import feed.detail.manager.FeedGroupCardHelper;
import app.log.AppLogger;
import app.map2.AnimationCallback;
import app.map2.XYPolylineOptions;
import retrofit.ApiResult;
import app.feed.action.FeedActionCallback;
import app.plugin.ResultCallback;
import singleimage.SingleImageResultEvent;
import widgets.toast.ToastDispatcher;

import com.soltarex.base.widgets.R;
import com.soltarex.entitys.CampusInfo;
import com.soltarex.entitys.Polygon;
import com.soltarex.entitys.PostModel;
import com.soltarex.entitys.SchoolModel;
import com.soltarex.entitys.chat.GroupChatInfoBean;
import com.soltarex.entitys.chat.UserGroupStatus;
import com.soltarex.entitys.chat.UserGroupStatusBean;
import com.soltarex.entitys.feed.FeedDetailGroupModel;
import com.soltarex.feed.detail.FeedDetailActivity;
import com.soltarex.feed.list.itembinder.EmojiLikeClickCoroutine;
import com.soltarex.feed.list.itembinder.FeedItemViewBinder;
import com.soltarex.feed.model.FeedDetailPost;
import com.soltarex.feed.model.FeedItem;
import com.lorvodex.redmap.basemap.XYMapView;
import com.lorvodex.redmap.basemap.model.XYLatLng;
import com.lorvodex.ui.roudview.RoundTextView;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;


import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class FeedDetailAction implements Function1, function.Function1 {

    /**
     * Selects the branch in invoke: 0, 1 and 2 each have their own case, and every other value
     * falls to the default branch.
     */
    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    public FeedDetailAction(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object it) {
        switch (this.kind) {
            case 0: {
                // Here first is the detail activity, second the post and third the point to zoom
                // to. The argument is the loaded school model, and a null model does nothing.
                FeedDetailActivity activity = (FeedDetailActivity) this.first;
                FeedDetailPost post = (FeedDetailPost) this.second;
                XYLatLng latLng = (XYLatLng) this.third;
                SchoolModel model = (SchoolModel) it;
                if (model != null) {
                    // The overlay stored from an earlier run gets onAnimationEnd before mapOptions
                    // is replaced below.
                    AnimationCallback campusPolygon = activity.mapOptions;
                    if (campusPolygon != null) {
                        campusPolygon.onAnimationEnd();
                    }
                    List<CampusInfo> campusInfo = model.getCampusInfo();
                    // These plain campus points are the ones drawn; the expanded polygon below
                    // only decides whether drawing happens.
                    Collection campusPoints = FeedDetailActivity.findCampusPolygon(post.getCampusId(), campusInfo);
                    List<CampusInfo> campusInfoList = model.getCampusInfo();
                    String campusId = post.getCampusId();
                    CampusInfo info = null;
                    // Linear scan for the first campus whose id equals the post's campus id.
                    // areEqual also matches two null ids.
                    for (CampusInfo candidate : campusInfoList) {
                        if (Intrinsics.areEqual(candidate.getCampusId(), campusId)) {
                            info = candidate;
                            break;
                        }
                    }
                    Polygon expandCampusPolygon;
                    Collection expandedPoints;
                    // The expanded polygon is preferred. When no campus matches or it has no
                    // expanded polygon, the plain polygon is looked up again instead.
                    if (info != null && (expandCampusPolygon = info.getExpandCampusPolygon()) != null) {
                        expandedPoints = FeedDetailActivity.toLatLngList(expandCampusPolygon);
                    } else {
                        expandedPoints = FeedDetailActivity.findCampusPolygon(campusId, campusInfoList);
                    }
                    // Both lists must be non-empty to draw. Otherwise the map zooms to 15 with no
                    // outline and the old overlay stays in mapOptions.
                    if (expandedPoints != null && !expandedPoints.isEmpty()
                            && campusPoints != null && !campusPoints.isEmpty()) {
                        XYMapView mapView = activity.getMapView();
                        XYPolylineOptions style = new XYPolylineOptions(null);
                        style.points = new ArrayList<>(campusPoints);
                        // The color is 0xFF000000, opaque black, drawn at alpha 0.2.
                        style.color = -16777216;
                        // The width is 3 dp converted with the system display metrics; at density
                        // 2.0 this gives 6 px.
                        style.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, Resources.getSystem().getDisplayMetrics());
                        style.alpha = 0.2F;
                        style.isDottedLine = true;
                        // Dash and gap are both 5 dp, truncated to whole pixels; at density 2.5
                        // the value 12.5 becomes 12.
                        Integer[] dashPattern = new Integer[2];
                        float dashLength = 5;
                        dashPattern[0] = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dashLength, Resources.getSystem().getDisplayMetrics());
                        dashPattern[1] = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dashLength, Resources.getSystem().getDisplayMetrics());
                        style.dottedLinePattern = kotlin.collections.ArraysKt.asList(dashPattern);
                        // The returned overlay handle is kept on the activity so the next run can
                        // end it first.
                        activity.mapOptions = mapView.addMarkerOverlay(style);
                        // With an outline shown, the camera zooms closer (18.5) than the 15 used
                        // without one.
                        activity.getMapView().setCameraZoom(latLng, 18.5F);
                        return Unit.INSTANCE;
                    }
                    activity.getMapView().setCameraZoom(latLng, 15.0F);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            // Here first is the group id passed to both binds, second the card helper and third the
            // join button. The argument is the result of the apply call.
            case 1: {
                String groupId = (String) this.first;
                FeedGroupCardHelper feedGroupCardHelper = (FeedGroupCardHelper) this.second;
                RoundTextView roundTextView = (RoundTextView) this.third;
                ApiResult apiResult = (ApiResult) it;
                UserGroupStatusBean data;
                GroupChatInfoBean groupInfo;
                String groupName;
                GroupChatInfoBean groupInfo2;
                String groupNum;
                GroupChatInfoBean groupInfo3;
                String avatar;
                UserGroupStatus status;
                Integer statusValue;
                UserGroupStatus status2;
                // The card is bound only when success is exactly TRUE, so a null success counts as
                // failure, and the data has valid group info. Otherwise a toast shows the server
                // message, or a fallback string when that message is null or blank.
                if (Intrinsics.areEqual(apiResult.getSuccess(), Boolean.TRUE) && (data = (UserGroupStatusBean) apiResult.getData()) != null && data.hasValidGroupInfo()) {
                    UserGroupStatusBean data6 = (UserGroupStatusBean) apiResult.getData();
                    // Each field is read from the result again and falls back to an empty string
                    // when the data, the group info or the value is null. The status value falls
                    // back to -1.
                    if (data6 == null || (groupInfo = data6.getGroupInfo()) == null || (groupName = groupInfo.getGroupName()) == null) {
                        groupName = "";
                    }
                    UserGroupStatusBean data7 = (UserGroupStatusBean) apiResult.getData();
                    // The user count becomes its decimal string, so 42 gives "42".
                    if (data7 == null || (groupInfo2 = data7.getGroupInfo()) == null || (groupNum = Integer.valueOf(groupInfo2.getUserNum()).toString()) == null) {
                        groupNum = "";
                    }
                    UserGroupStatusBean data8 = (UserGroupStatusBean) apiResult.getData();
                    if (data8 == null || (groupInfo3 = data8.getGroupInfo()) == null || (avatar = groupInfo3.getAvatar()) == null) {
                        avatar = "";
                    }
                    UserGroupStatusBean data9 = (UserGroupStatusBean) apiResult.getData();
                    if (data9 == null || (status = data9.getStatus()) == null) {
                        statusValue = -1;
                    } else {
                        statusValue = Integer.valueOf(status.getValue());
                    }
                    feedGroupCardHelper.bindGroupInfo(new FeedDetailGroupModel(groupId, groupName, groupNum, avatar, statusValue));
                    UserGroupStatusBean data5 = (UserGroupStatusBean) apiResult.getData();
                    if (data5 == null || (status2 = data5.getStatus()) == null) {
                        // A missing status binds the join button as Unknown instead of skipping
                        // the bind.
                        status2 = UserGroupStatus.Unknown.INSTANCE;
                    }
                    feedGroupCardHelper.bindJoinButtonState(status2, roundTextView, groupId, true);
                } else {
                    String msg2 = apiResult.getMsg();
                    if (msg2 == null || StringsKt.isBlank(msg2)) {
                        msg2 = roundTextView.getContext().getString(R.string.group_invite_toast_cannot_join);
                    }
                    ToastDispatcher.showMessage(msg2);
                }
                // This logs at error level on both paths, with the result's string form.
                AppLogger.error("applyGroup", "applyGroup onNext: " + apiResult);
                return Unit.INSTANCE;
            }
            case 2: {
                // Here first is the item binder, second the card view holder and third the feed
                // item; the argument is not used.
                FeedItemViewBinder binder = (FeedItemViewBinder) this.first;
                FeedItemViewBinder.FeedCardViewHolder holder = (FeedItemViewBinder.FeedCardViewHolder) this.second;
                FeedItem item = (FeedItem) this.third;
                PostModel post = item.getPost();
                String emojiKey = post.getEmojiKey();
                LifecycleOwner lifecycleOwner = binder.getLifecycleOwner();
                // With a non-empty emoji key, the emoji icon is hidden and the like state is
                // rebound with null and the count lowered by one before the request runs, so a
                // count of 10 shows 9.
                if (emojiKey != null && emojiKey.length() != 0) {
                    SdkHelper.setGone(holder.getBinding().ivEmoji);
                    FeedItemViewBinder.Companion.bindLikeState(holder, null, post.getLikeCount() - 1);
                    String postId = post.getPostId();
                    Function1 callback = new FeedActionCallback(binder, holder, emojiKey, post, item);
                    // The statement call gets 2 as its fourth argument and FeedActionCallback for
                    // the reply. It runs in the owner's lifecycle scope, so it is cancelled with
                    // that lifecycle.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (s, c) -> new StatementApiCall(binder, postId, emojiKey, 2, callback).invokeSuspend(c));
                } else {
                    // Without an emoji key, EmojiLikeClickCoroutine handles the whole click in the
                    // same lifecycle scope.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new EmojiLikeClickCoroutine(binder, holder, item, post));
                }
                return Unit.INSTANCE;
            }
            // Here first is the bridge, second a string and third the callback. The argument is
            // the picked image. ensureScope runs first (a missing or inactive scope is made
            // again), then the picked image's upload is launched on it.
            default: {
                CampusBridge campusBridge = (CampusBridge) this.first;
                String filePath = (String) this.second;
                ResultCallback callback = (ResultCallback) this.third;
                SingleImageResultEvent event = (SingleImageResultEvent) it;
                campusBridge.ensureScope();
                CoroutineScope scope = campusBridge.scope;
                // If the scope is still null after ensureScope, nothing is launched and the picked
                // image and callback are not passed on.
                if (scope != null) {
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (s, c) -> new SingleImagePickerCoroutine(event, filePath, callback).execute(c));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
