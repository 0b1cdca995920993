/*
 * Decides whether the device's push tokens must be sent to the server, sends them when needed, and
 * can also unbind the device. The static service fields and pushCallback are shared state that
 * must be filled before registerPush runs, because pushCallback is dereferenced without a check.
 * scheduleRegister moves registerPush onto a long-IO thread, and only in the main process. Each
 * registerPush call compares its inputs with key-value entries left by earlier calls: build
 * number, last registration time, notification flag, bind flag and strategy value.
 */
package app.push;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import app.album.select.ConsumerWrapper;
import app.album.select.ErrorConsumer;
import app.album.select.ErrorLogger;
import app.album.select.EventCallback;
import app.callbacks2.ResultHandler;
import app.login.sns.UploadOptions;
import app.net.CacheHolder;

import album.thumbnail.IndexedConsumer;
import album.thumbnail.TaskConsumer;

import batman.config.BatmanAppInfo;

import pushapi.PushService;
import pushapi.PushServiceFactory;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ScopeProvider;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.lorvodex.batman.bean.CommonResultBean;
import com.lorvodex.batman.bean.BatmanAccountInfo;
import com.lorvodex.batman.bean.PushType;
import com.lorvodex.batman.net.PushServices;
import com.lorvodex.utils.core.AppInfoUtils;
import com.lorvodex.utils.core.DeviceIdUtils;

import device3.RomDetector;

import net.jalvovia.ServiceFactory;

import process.ProcessInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import storage.KvStore;

import tasks.ThreadManager;

import app.threading.ThreadPriority;
import task.RunnableTask;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"StaticFieldLeak"})
public final class PushRegistrar {
    // Its token becomes the factory token. It is volatile so a service set on another thread is
    // seen here, and each read copies it to a local before the null check.
    public static volatile PushService currentService;
    // When non-null, this service and the two below add their own token entries to the upload, and
    // any one non-empty token makes the tokens legal.
    public static PushService fcmService;
    public static PushService jpushService;
    public static PushService getuiService;
    // Token chosen by the last registerPush call; it is null when there is no current service and
    // no stored token to use.
    public static String factoryToken;
    public static PushServiceFactory pushCallback;
    /** Told which push service started; the push start reads it without a null check. */
    public static app.push.service.PushInitListener pushInitListener;

    // Registers only when notifications are on, at least one trigger fires and at least one
    // channel has a token, and afterwards unbinds if notifications are off but the bind flag is
    // set. Example: with bindFlagNew false, required is true, so any non-empty token leads to an
    // upload.
    public static final void registerPush(final boolean isUserChange, final boolean isTokenUpdate) {
        PushService pushService = currentService;
        String mResultToken;
        // With no current service on a Chinese-brand ROM, a non-empty stored PUSH_REGISTER_TOKEN
        // wins. Otherwise the current service's token is used, which is null when there is no
        // service.
        if (pushService == null && RomDetector.isChineseBrand()) {
            String string = KvStore.getDefault().getString("PUSH_REGISTER_TOKEN", "");
            if (string != null && string.length() != 0) {
                mResultToken = KvStore.getDefault().getString("PUSH_REGISTER_TOKEN", "");
            } else {
                PushService service = currentService;
                mResultToken = service != null ? service.getPushToken() : null;
            }
        } else {
            PushService service = currentService;
            mResultToken = service != null ? service.getPushToken() : null;
        }
        factoryToken = mResultToken;
        boolean alreadyReg = true;
        // Disabled notifications skip registration and store false. A later call with
        // notifications enabled then sees notificationOpenThisTime as true.
        if (!NotificationManagerCompat.from(BatmanAppInfo.getApplication()).areNotificationsEnabled()) {
            BatmanLog.logInfo("Notifications is disabled");
            KvStore.getDefault().putBoolean2("push_notification_enabled", false);
            alreadyReg = false;
        } else {
            // The stored build number defaults to 0, so a first run or a new build number forces
            // registration.
            final boolean noticeServiceVersionChanged =
                    KvStore.getDefault().getInt("PUSH_REGISTER_VERSION_CODE", 0) !=
                            (int) AppInfoUtils.getBuildNumber();
            // 604800000 ms is 7 × 24 × 3600 × 1000, which is seven days since the last
            // registration.
            final boolean alreadyRegExpire = System.currentTimeMillis() - KvStore.getDefault().getLong("last_reg_time") >= 604800000;
            // This is true only when the stored flag is false and notifications are now on.
            final boolean notificationOpenThisTime = !KvStore.getDefault().getBoolean("push_notification_enabled", false)
                    && NotificationManagerCompat.from(BatmanAppInfo.getApplication()).areNotificationsEnabled();
            PushService typeService = currentService;
            final boolean vivoStrategyChange;
            // Checked only for this one service type: its newControlStrategies() must equal the
            // stored value (default -2). A mismatch, or a service that became null between reads,
            // counts as a change.
            if ((typeService != null ? typeService.getServiceType() : null) == PushType.VIVO) {
                PushService strategyService = currentService;
                vivoStrategyChange = !(strategyService != null
                        && strategyService.newControlStrategies() == KvStore.getDefault().getInt("vivo_push_strategy", -2));
            } else {
                vivoStrategyChange = false;
            }
            PushService fcm = fcmService;
            String fcmToken = fcm != null ? fcm.getPushToken() : null;
            // 任一通道存在 token 即视为合法
            boolean isTokenLegal = true;
            // Channels are checked in the order fcm, factory, jpush, getui, stopping at the first
            // non-empty token. isTokenLegal ends false only when all four tokens are null or
            // empty.
            if (fcmToken == null || fcmToken.length() == 0) {
                String token = factoryToken;
                if (token == null || token.length() == 0) {
                    PushService jpush = jpushService;
                    String jpushToken = jpush != null ? jpush.getPushToken() : null;
                    if (jpushToken == null || jpushToken.length() == 0) {
                        PushService getui = getuiService;
                        String getuiToken = getui != null ? getui.getPushToken() : null;
                        isTokenLegal = getuiToken != null && getuiToken.length() != 0;
                    }
                }
            }
            // Any single trigger is enough, so an unbound device always registers as long as some
            // token exists.
            final boolean required = !KvStore.getDefault().getBoolean("bindFlagNew", false) ||
                    noticeServiceVersionChanged ||
                    isUserChange ||
                    isTokenUpdate ||
                    alreadyRegExpire ||
                    vivoStrategyChange ||
                    notificationOpenThisTime;

            // This is a diagnostic dump only and takes no part in the decision.
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Current Factory Service is null :");
            stringBuilder.append(currentService == null);
            stringBuilder.append(", \nCurrent Service type: ");
            PushService currentPushService = currentService;
            PushType serviceType = currentPushService != null ? currentPushService.getServiceType() : null;
            if (serviceType == null) {
                serviceType = PushType.UNKNOW;
            }
            stringBuilder.append(serviceType);
            stringBuilder.append(", \nFactoryToken: ");
            stringBuilder.append(factoryToken);
            stringBuilder.append(", \nJpushToken: ");
            PushService jpushPushService = jpushService;
            stringBuilder.append(jpushPushService != null ? jpushPushService.getPushToken() : null);
            stringBuilder.append(", \nGetuiToken: ");
            PushService getuiPushService = getuiService;
            stringBuilder.append(getuiPushService != null ? getuiPushService.getPushToken() : null);
            stringBuilder.append(", \nFCMToken: ");
            PushService fcmPushService = fcmService;
            stringBuilder.append(fcmPushService != null ? fcmPushService.getPushToken() : null);
            stringBuilder.append(", \nIsTokenLegal: ");
            stringBuilder.append(isTokenLegal);
            stringBuilder.append(", \nNeedRegister: ");
            stringBuilder.append(required);
            stringBuilder.append('.');
            BatmanLog.logInfo(stringBuilder.toString());
            BatmanLog.logInfo("IsPushRegisterVersionCodeModified :" + noticeServiceVersionChanged + ", \nIsUserChange: " + isUserChange + ", \nIsTokenUpdate: " + isTokenUpdate + ", \nIsTokenExpired: " + alreadyRegExpire + ", \nIsVIVOStrategyChange: " + vivoStrategyChange + ", \nIsNotificationOpenThisTime: " + notificationOpenThisTime + ", \nIsBind: " + KvStore.getDefault().getBoolean("bindFlagNew", false) + ", \nIsLogin: " + BatmanAccountInfo.Companion.getAccountInfo().isLogin() + '.');
            // Stores whether registration goes ahead. Because notificationOpenThisTime reads this
            // flag, storing false while notifications stay on makes the next call count as
            // required.
            KvStore.getDefault().putBoolean2("push_notification_enabled", required && isTokenLegal);
            alreadyReg = required && isTokenLegal;
        }
        if (alreadyReg) {
            // The time is stored before the request is sent, so the seven-day window restarts even
            // if the request fails.
            KvStore.getDefault().putLong2("last_reg_time", System.currentTimeMillis());
            BatmanLog.logInfo("registerPushInfo");
            ServiceFactory serviceFactory = CacheHolder.service;
            Object created;
            // Uses CacheHolder.service and falls back to the cached factory when that is missing
            // or its create returns null.
            if (serviceFactory == null || (created = serviceFactory.create(PushServices.class)) == null) {
                created = ((ServiceFactory) CacheHolder.cache.getValue()).create(PushServices.class);
            }
            PushServices pushServices = (PushServices) created;
            final Application application = BatmanAppInfo.getApplication();
            final JSONArray tokenArray = new JSONArray();
            // Builds one {token_type, token} entry per token. The factory entry comes first, is
            // added only when factoryToken is non-null, and gets type 0 when there is no current
            // service. A JSONException is logged, and the request still goes out with the entries
            // built so far.
            try {
                if (factoryToken != null) {
                    final JSONObject json = new JSONObject();
                    PushService factoryPushService = currentService;
                    PushType factoryServiceType = factoryPushService != null ? factoryPushService.getServiceType() : null;
                    json.put("token_type", factoryServiceType != null ? factoryServiceType.getTypeNum() : 0);
                    json.put("token", factoryToken);
                    tokenArray.put(json);
                }
                appendTokenJson(tokenArray, jpushService);
                appendTokenJson(tokenArray, getuiService);
                appendTokenJson(tokenArray, fcmService);
            } catch (JSONException e) {
                BatmanLog.logError(e);
            }
            PushServiceFactory callback = pushCallback;
            // This callback fires before the request is sent, not after the server answers.
            callback.onRegisterPush();
            // Lowercasing with a fixed English locale keeps the value the same whatever the device
            // locale is.
            final String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
            final long timestamp = System.currentTimeMillis();
            final String projectId = BatmanAppInfo.getProjectId();
            final StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("projectId: ");
            stringBuilder2.append(projectId);
            stringBuilder2.append(", userId: ");
            stringBuilder2.append(BatmanAccountInfo.Companion.getAccountInfo().getUserId());
            stringBuilder2.append(", deviceId:  ");
            stringBuilder2.append(DeviceIdUtils.getDeviceId());
            stringBuilder2.append(", deviceType: ");
            stringBuilder2.append(manufacturer);
            stringBuilder2.append(", devicePlatType: android, deviceInfo: ");
            stringBuilder2.append(RomDetector.getOsName());
            stringBuilder2.append(", build: ");
            stringBuilder2.append(AppInfoUtils.getBuildNumber());
            stringBuilder2.append(", tokensArray: ");
            stringBuilder2.append(tokenArray);
            stringBuilder2.append(", timestamp: ");
            stringBuilder2.append(timestamp);
            BatmanLog.logInfo(stringBuilder2.toString());
            // Results are delivered on the main thread. ScopeProvider.UNBOUND ties the
            // subscription to no lifecycle, so no scope ever disposes it.
            ObservableSubscribeProxy<CommonResultBean> proxy = pushServices.registerDeviceForPushV2(BatmanAppInfo.getProjectId(), BatmanAccountInfo.Companion.getAccountInfo().getUserId(), DeviceIdUtils.getDeviceId(), manufacturer, "android", RomDetector.getOsName(), String.valueOf(AppInfoUtils.getBuildNumber()), tokenArray, timestamp).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND));
            ResultHandler resultHandler = new ResultHandler(16);
            ErrorConsumer onSuccess = new ErrorConsumer(17, resultHandler);
            EventCallback eventCallback = new EventCallback(12);
            // Following RxJava's subscribe(onNext, onError), the first consumer takes the server
            // result and the second takes any error.
            proxy.subscribe(onSuccess, new IndexedConsumer(eventCallback, 14));
        }
        // This runs on every call: when notifications are off and the bind flag is still set, the
        // server binding is removed.
        if (!NotificationManagerCompat.from(BatmanAppInfo.getApplication()).areNotificationsEnabled() && KvStore.getDefault().getBoolean("bindFlagNew", false)) {
            unregisterPush();
            BatmanLog.logInfo("Notifications is disabled and push is isBind");
            KvStore.getDefault().putBoolean2("push_notification_enabled", false);
        }
    }

    // Adds an entry only for a non-null service, whose type must then be non-null, unlike the
    // factory entry's fallback to 0. A null token leaves the entry without a token key, because
    // org.json's put with null removes the mapping.
    public static final void appendTokenJson(JSONArray array, PushService factoryService) throws JSONException {
        if (factoryService != null) {
            JSONObject json = new JSONObject();
            json.put("token_type", factoryService.getServiceType().getTypeNum());
            json.put("token", factoryService.getPushToken());
            array.put(json);
        }
    }

    // In other processes nothing is registered and only a log line is written. Any Exception on
    // the worker is logged rather than thrown, because the caller has already returned.
    public static final void scheduleRegister(final boolean isUserChange, final boolean isTokenUpdate) {
        if (ProcessInfo.Holder.INSTANCE.processType == ProcessInfo.ProcessType.MainProcess) {
            ThreadManager.executeLongIo(new RunnableTask("regToken", ThreadPriority.NORMAL) {
                @Override
                public final void execute() {
                    try {
                        registerPush(isUserChange, isTokenUpdate);
                    } catch (Exception e) {
                        BatmanLog.logError(e);
                    }
                }
            });
        } else {
            BatmanLog.logInfo("Not in main thread");
        }
    }

    // Unregisters the current service's token locally when a service exists, then asks the server
    // to unbind this project, user and device. It checks neither the notification state nor the
    // bind flag.
    public static final void unregisterPush() {
        PushService currentPushService = currentService;
        if (currentPushService != null) {
            currentPushService.unregisterToken();
        }
        BatmanAccountInfo.Companion companion = BatmanAccountInfo.Companion;
        BatmanLog.logInfo("UnregisterPushInfo is login : " + companion.getAccountInfo().isLogin());
        ServiceFactory serviceFactory = CacheHolder.service;
        Object created;
        if (serviceFactory == null || (created = serviceFactory.create(PushServices.class)) == null) {
            created = ((ServiceFactory) CacheHolder.cache.getValue()).create(PushServices.class);
        }
        PushServices pushServices = (PushServices) created;
        ObservableSubscribeProxy<CommonResultBean> proxy = pushServices.unregisterDeviceForPush(BatmanAppInfo.getProjectId(), companion.getAccountInfo().getUserId(), DeviceIdUtils.getDeviceId(), System.currentTimeMillis()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND));
        ErrorLogger errorLogger = new ErrorLogger(15);
        TaskConsumer onSuccess = new TaskConsumer(errorLogger, 21);
        UploadOptions uploadOptions = new UploadOptions(12);
        // The method reference uploadOptions::invoke is wrapped to serve as the error consumer.
        proxy.subscribe(onSuccess, new ConsumerWrapper(18, uploadOptions::invoke));
    }
}
