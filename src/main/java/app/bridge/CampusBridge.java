/*
 * Native plugin that serves campus features to a cross-platform page. It maps action names, which
 * answer later through a ResultCallback, and query names, which answer at once with a
 * PluginResult, to handler objects bound to this instance. It also listens for cross-platform
 * events and re-posts them on RxBus. The handlers share its state: a main-dispatcher coroutine
 * scope, the avatar and image picker subscriptions with the CompositeDisposable that holds them,
 * and static camera fields. Callers must run ensureScope before launching into scope, and
 * onDestroy releases all of it.
 */
package app.bridge;

import app.imageutil.IndexedInitializer;
import app.campus.post.MultiTaskRunnable;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.Gson;
import com.soltarex.common.account.data.CampusInfo;
import com.soltarex.common.account.data.LocationInfo;
import com.soltarex.common.account.data.School;
import com.soltarex.common.account.data.SelectSchoolFromRN;
import com.soltarex.common.account.data.UserBaseInfo;
import com.soltarex.common.account.data.UserInfo;
import com.soltarex.common.chat.GroupClearEvent;
import com.soltarex.common.chat.GroupDissolveEvent;
import com.soltarex.common.chat.GroupInfoUpdateEvent;
import com.soltarex.common.chat.GroupQuitEvent;
import com.soltarex.reactnative.bridge.GroupInfoForRN;
import com.lorvodex.utils.core.DelayedTaskRunner;

import crossplatform.CrossPlatformEventBridge;
import crossplatform.CrossPlatformListener;
import logout.LogoutRepo;
import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import eventbus.RxBus;
import kotlin.collections.MapsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlin.coroutines.CoroutineContext;
import app.account.AccountUtils;
import app.log.AppLogger;
import app.plugin.PluginBase;
import app.plugin.PluginResult;
import app.plugin.ResultCallback;
import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import tb.SchoolSelectEvent;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public final class CampusBridge extends PluginBase implements CrossPlatformListener {

    /**
     * Created on first access by the initializer passed to LazyKt.lazy.
     */
    public static final Lazy lazyInstance = LazyKt.lazy(new IndexedInitializer(17));
    /**
     * Set by OpenCameraHandler to what SystemCameraUtils.launchCamera returns. It is static, so it
     * outlives any one bridge, and each openCamera call overwrites it.
     */
    public static Pair<String, ? extends Uri> cameraResult;
    /**
     * Callback of the latest openCamera call. It is static and overwritten on each call, so only
     * the newest caller is kept.
     */
    public static ResultCallback cameraCallback;

    /**
     * Nullable, and replaced by ensureScope once cancelled. SupervisorJob keeps one failing child
     * coroutine from cancelling the others.
     */
    public CoroutineScope scope;

    /**
     * Holds the picker subscriptions so onDestroy can clear them in one call.
     */
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Avatar crop subscription, disposed before each new avatar pick so that only one listener is
     * live.
     */
    public Disposable avatarPickerSubscription;

    /**
     * Shared by both image picker handlers, so opening either picker disposes the other's pending
     * listener.
     */
    public Disposable imagePickerSubscription;

    public final LogoutRepo eventRegistry = new LogoutRepo();

    public CampusBridge() {
        CoroutineContext coroutineContextCreateJob = SupervisorKt.SupervisorJob(null);
        // Main.immediate runs launched work at once when already on the main thread instead of
        // dispatching it again.
        this.scope = CoroutineScopeKt.CoroutineScope(CoroutineContext.DefaultImpls.plus(coroutineContextCreateJob, Dispatchers.getMain().getImmediate()));
        // Registration here pairs with unregisterListener in onDestroy.
        CrossPlatformEventBridge.instance.registerListener(this);
    }

    @Override
    public final Map<String, Function2<HashMap<String, Object>, ResultCallback, Unit>> getActionHandlers() {
        // Keys are the exact action names the page sends, spellings such as "userUnresigter"
        // included. For example, "aboutMeUpdate" routes to AboutMeUpdateHandler.
        return MapsKt.mapOf(new Pair("selectUserAvatar", new SelectUserAvatarHandler(this)), new Pair("saveProfileSelfInfo", new SaveProfileSelfInfoHandler(this)), new Pair("searchSchoolDidSelect", new SearchSchoolDidSelectHandler(this)), new Pair("userUnresigter", new UserUnregisterHandler(this)), new Pair("userLogout", new UserLogoutHandler(this)), new Pair("openHtmlLinkForCampus", new OpenHtmlLinkForCampusHandler(this)), new Pair("userApplyFriend", new UserApplyFriendHandler(this)), new Pair("userRemarkName", new UserRemarkNameHandler(this)), new Pair("openSingleImagePicker", new OpenSingleImagePickerHandler(this)), new Pair("showShareDialog", new ShowShareDialogHandler(this)), new Pair("xhsPost", new XhsPostHandler(this)), new Pair("saveCampusImage", new SaveCampusImageHandler(this)), new Pair("openWechatCustomerService", new OpenWechatCustomerServiceHandler(this)), new Pair("saveSchoolInfo", new SaveSchoolInfoHandler(this)), new Pair("aboutMeUpdate", new AboutMeUpdateHandler(this)), new Pair("showToast", new CampusShowToastHandler(this)), new Pair("openCamera", new OpenCameraHandler(this)), new Pair("uploadImage", new UploadImageHandler(this)), new Pair("openImagePicker", new OpenImagePickerHandler(this)), new Pair("gotoPost", new CampusGotoPostHandler(this)), new Pair("openGiftEvent", new OpenGiftEventHandler(this)), new Pair("upgradeAlert", new CampusUpgradeAlertHandler(this)), new Pair("openXuexinAuth", new OpenXuexinAuthHandler(this)), new Pair("openExternalSchema", new OpenExternalSchemaHandler(this)));
    }

    @Override
    public final Map<String, Function1<HashMap<String, Object>, PluginResult>> getQueryHandlers() {
        // Query handlers return their PluginResult synchronously, unlike action handlers, which
        // report through a callback.
        return MapsKt.mapOf(new Pair("getProfileSelfInfo", new GetProfileSelfInfoHandler(this)), new Pair("getClientVersionInfo", new GetClientVersionInfoHandler(this)), new Pair("getScreenInfo", new GetScreenInfoHandler(this)), new Pair("getCampusUserInfo", new GetCampusUserInfoHandler(this)), new Pair("getEmojiList", new GetEmojiListHandler(this)), new Pair("getUserLocation", new GetUserLocationHandler(this)));
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        // -1 is Activity.RESULT_OK. Only that result with request code 11001 schedules
        // MultiTaskRunnable(1) after 500 ms.
        if (i2 == -1 && i == 11001) {
            DelayedTaskRunner.postDelayed(500L, new MultiTaskRunnable(1));
        }
    }

    @Override
    public final void onDestroy() {
        Disposable disposable = this.avatarPickerSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
        // Nulled so that a later pick does not dispose a stale reference.
        this.avatarPickerSubscription = null;
        // clear() disposes the picker subscriptions but, unlike dispose(), leaves the container
        // usable for later adds.
        this.subscriptions.clear();
        CoroutineScope coroutineScope = this.scope;
        if (coroutineScope != null) {
            // A cancelled scope is rebuilt by ensureScope if a handler runs after this.
            CoroutineScopeKt.cancel(coroutineScope, null);
        }
        CrossPlatformEventBridge.instance.unregisterListener(this);
    }

    /** Recreates the coroutine scope when it is missing or no longer active. */
    public final void ensureScope() {
        CoroutineScope coroutineScope = this.scope;
        // Both a null scope and a cancelled one get a fresh scope built the same way as in the
        // constructor.
        if (coroutineScope == null || !CoroutineScopeKt.isActive(coroutineScope)) {
            this.scope = null;
            CoroutineContext coroutineContextCreateJob = SupervisorKt.SupervisorJob(null);
            this.scope = CoroutineScopeKt.CoroutineScope(CoroutineContext.DefaultImpls.plus(coroutineContextCreateJob, Dispatchers.getMain().getImmediate()));
        }
    }

    public final SharedPreferences getProfileSharedPreferences() {
        Context context = this.context;
        if (context != null) {
            // The private file "profile_self_info" is the store shared by the getProfileSelfInfo
            // and saveProfileSelfInfo handlers.
            return context.getSharedPreferences("profile_self_info", Context.MODE_PRIVATE);
        }
        // Null until the plugin has a context. Both profile handlers check for this and fail with
        // -1.
        return null;
    }

    @Override
    public void onCrossPlatformEvent(String message) {
        try {
            // Expects a message shaped like
            // {"value":{"eventKey":"groupQuitEvent","data":"{...}"}}, where data is itself a JSON
            // string that Gson parses.
            JSONObject jSONObjectOptJSONObject = new JSONObject(message).optJSONObject("value");
            String string = jSONObjectOptJSONObject != null ? jSONObjectOptJSONObject.optString("eventKey") : null;
            // A missing value object gives null and ends here. A missing eventKey gives an empty
            // string, which falls to the default branch.
            if (string != null) {
                switch (string) {
                    case "schoolChangeEvent":
                        SelectSchoolFromRN selectSchoolFromRN = new Gson().fromJson(jSONObjectOptJSONObject.optString("data"), SelectSchoolFromRN.class);
                        String schoolId = selectSchoolFromRN.getSchoolId();
                        String campusId = selectSchoolFromRN.getCampusId();
                        // If either id is missing or blank, the event is dropped.
                        if ((schoolId == null || StringsKt.isBlank(schoolId)) || (campusId == null || StringsKt.isBlank(campusId))) {
                            return;
                        }
                        UserInfo userInfo = AccountUtils.getUserInfo();
                        UserBaseInfo info = userInfo != null ? userInfo.getInfo() : null;
                        LocationInfo locationInfo = info != null ? info.getLocationInfo() : null;
                        // Nothing to do when the selected school and campus are already the current ones.
                        if (Intrinsics.areEqual(schoolId, locationInfo != null ? locationInfo.getSchoolId() : null)) {
                            UserInfo userInfo2 = AccountUtils.getUserInfo();
                            UserBaseInfo info2 = userInfo2 != null ? userInfo2.getInfo() : null;
                            LocationInfo locationInfo2 = info2 != null ? info2.getLocationInfo() : null;
                            if (Intrinsics.areEqual(campusId, locationInfo2 != null ? locationInfo2.getCampusId() : null)) {
                                return;
                            }
                        }
                        // Only the ids are known here, so the School carries empty names, default
                        // location and polygons, and the fixed values 15, 18 and 20.
                        RxBus.post(new SchoolSelectEvent(new School(schoolId, "", null, new CampusInfo(campusId, "", new com.soltarex.common.account.data.PointLocation(), new com.soltarex.common.account.data.CampusPolygon(), new com.soltarex.common.account.data.CampusPolygon(), 15.0f, 18.0f, 20.0f), 0)));
                        return;
                    case "groupInfoUpdateEvent":
                        // The four group events share one shape: parse data, require a groupId,
                        // then post the matching event. A null groupId drops the event.
                        GroupInfoForRN groupInfoForRN = new Gson().fromJson(jSONObjectOptJSONObject.optString("data"), GroupInfoForRN.class);
                        String groupId = groupInfoForRN != null ? groupInfoForRN.getGroupId() : null;
                        if (groupId == null) {
                            return;
                        }
                        RxBus.post(new GroupInfoUpdateEvent(groupId));
                        return;
                    case "groupDissolveEvent":
                        GroupInfoForRN groupInfoForRN2 = new Gson().fromJson(jSONObjectOptJSONObject.optString("data"), GroupInfoForRN.class);
                        String groupId2 = groupInfoForRN2 != null ? groupInfoForRN2.getGroupId() : null;
                        if (groupId2 == null) {
                            return;
                        }
                        RxBus.post(new GroupDissolveEvent(groupId2));
                        return;
                    case "groupClearEvent":
                        GroupInfoForRN groupInfoForRN3 = new Gson().fromJson(jSONObjectOptJSONObject.optString("data"), GroupInfoForRN.class);
                        String groupId3 = groupInfoForRN3 != null ? groupInfoForRN3.getGroupId() : null;
                        if (groupId3 == null) {
                            return;
                        }
                        RxBus.post(new GroupClearEvent(groupId3));
                        return;
                    case "groupQuitEvent":
                        GroupInfoForRN groupInfoForRN4 = new Gson().fromJson(jSONObjectOptJSONObject.optString("data"), GroupInfoForRN.class);
                        String groupId4 = groupInfoForRN4 != null ? groupInfoForRN4.getGroupId() : null;
                        if (groupId4 == null) {
                            return;
                        }
                        RxBus.post(new GroupQuitEvent(groupId4));
                        return;
                    default:
                        return;
                }
            }
        } catch (Exception e) {
            // Malformed JSON and Gson errors are logged and swallowed, so they do not propagate to
            // the event bridge.
            AppLogger.error("CampusBridge", "onCrossPlatformEvent failed", e);
        }
    }
}
