package app.webview2;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.widget.TextView;

import app.push.BatmanLog;
import app.push.PushRegistrar;
import app.push.service.PushInitListener;
import pushapi.PushService;
import app.receiver.PowerReceiver;
import app.receiver.UserPresentReceiver;

import batman.config.BatmanAppInfo;

import com.soltarex.webview.activity.WebViewActivity;
import com.lorvodex.batman.bean.PushType;
import com.lorvodex.batman.bean.PushTypeKt;
import com.lorvodex.redmap.basepoimap.marker.views.MapObjectMarkerView;
import com.lorvodex.spi.service.ServiceLoader;
import device3.RomDetector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.WindowInsetsHelper;

/**
 * The target's type is fixed by actionId: 0 expects a WebViewActivity, 1 a PushService, and any
 * other value a MapObjectMarkerView. A mismatch throws ClassCastException.
 */
public final class DeferredAction implements Function0 {
    public final int actionId;
    public final Object target;

    public DeferredAction(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (this.actionId) {
            case 0: {
                WebViewActivity activity = (WebViewActivity) this.target;
                // Returns before the posted task runs on the UI thread.
                activity.runOnUiThread(new androidx.appcompat.app.a_2(activity, 21));
                return Unit.INSTANCE;
            }
            case 1: {
                // 初始化厂商推送、FCM、JPush、个推，并注册相关广播
                PushService pushService = (PushService) this.target;
                BatmanLog.logInfo("InitPush form : ".concat(BatmanAppInfo.getInitFrom()));
                // Both branches store the given service. The else branch only logs that an earlier
                // one is being replaced.
                if (PushRegistrar.currentService == null) {
                    PushRegistrar.currentService = pushService;
                } else {
                    BatmanLog.logDebug("mFactoryPushService is not null while set pushervice");
                    PushRegistrar.currentService = pushService;
                }
                // Only reached when target is null. It takes the first service, in push-list
                // order, whose fetchPushServiceOrNull is non-null, and otherwise leaves null.
                if (PushRegistrar.currentService == null) {
                    // 按推送列表顺序查找第一个可用的推送服务
                    PushService found = null;
                    for (Object item : (Iterable<?>) PushTypeKt.getPushList()) {
                        PushType type = (PushType) item;
                        PushService service = (PushService) ServiceLoader.with(PushService.class)
                                .setAlias(type.getType()).getService();
                        if (service == null) {
                            continue;
                        }
                        found = service.fetchPushServiceOrNull();
                        if (found != null) {
                            break;
                        }
                    }
                    PushRegistrar.currentService = found;
                }
                PushService factoryService = PushRegistrar.currentService;
                if (factoryService != null) {
                    factoryService.initPush();
                }
                // pushInitListener must be set before this action runs, because it is called
                // without a null check.
                PushInitListener listener = PushRegistrar.pushInitListener;
                Application application = BatmanAppInfo.getApplication();
                PushService currentService = PushRegistrar.currentService;
                // Reports UNKNOW when no factory service was resolved.
                PushType serviceType = currentService != null ? currentService.getServiceType() : null;
                if (serviceType == null) {
                    serviceType = PushType.UNKNOW;
                }
                listener.onPushInit(application, serviceType);
                StringBuilder builder = new StringBuilder("Init Factory Push Service : ");
                PushService loggedService = PushRegistrar.currentService;
                PushType loggedType = loggedService != null ? loggedService.getServiceType() : null;
                if (loggedType == null) {
                    loggedType = PushType.UNKNOW;
                }
                BatmanLog.logInfo(builder.append(loggedType).toString());

                BatmanLog.logInfo("Init FCM Push Service");
                // FCM, JPush and GeTui follow one pattern: reuse the stored service, otherwise
                // resolve it by alias. The result is stored even when null, and the listener is
                // told the type whether or not a service was found.
                PushService fcmService = PushRegistrar.fcmService;
                if (fcmService == null) {
                    PushService service = (PushService) ServiceLoader.with(PushService.class)
                            .setAlias(PushType.FCM.getType()).getService();
                    fcmService = service != null ? service.fetchPushServiceOrNull() : null;
                }
                PushRegistrar.fcmService = fcmService;
                if (fcmService != null) {
                    fcmService.initPush();
                }
                PushRegistrar.pushInitListener.onPushInit(BatmanAppInfo.getApplication(), PushType.FCM);

                BatmanLog.logInfo("Init JPush Push Service");
                PushService jPushService = PushRegistrar.jpushService;
                if (jPushService == null) {
                    PushService service = (PushService) ServiceLoader.with(PushService.class)
                            .setAlias(PushType.JPUSH.getType()).getService();
                    jPushService = service != null ? service.fetchPushServiceOrNull() : null;
                }
                PushRegistrar.jpushService = jPushService;
                if (jPushService != null) {
                    jPushService.initPush();
                }
                PushRegistrar.pushInitListener.onPushInit(BatmanAppInfo.getApplication(), PushType.JPUSH);

                BatmanLog.logInfo("Init GeTui Push Service");
                PushService geTuiService = PushRegistrar.getuiService;
                if (geTuiService == null) {
                    PushService service = (PushService) ServiceLoader.with(PushService.class)
                            .setAlias(PushType.GETUI.getType()).getService();
                    geTuiService = service != null ? service.fetchPushServiceOrNull() : null;
                }
                PushRegistrar.getuiService = geTuiService;
                if (geTuiService != null) {
                    geTuiService.initPush();
                }
                PushRegistrar.pushInitListener.onPushInit(BatmanAppInfo.getApplication(), PushType.GETUI);

                Context context = BatmanAppInfo.getApplication();
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
                filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
                // Registered on the application context, so the receivers stay registered for the
                // life of the process.
                context.registerReceiver(new PowerReceiver(), filter);

                Context context1 = BatmanAppInfo.getApplication();
                IntentFilter filter1 = new IntentFilter();
                filter1.addAction("android.intent.action.USER_PRESENT");
                context1.registerReceiver(new UserPresentReceiver(), filter1);

                // The first matching detector wins, so this order decides the name when more than
                // one matches.
                String osName = RomDetector.isHuaweiOrHonor() ? "HuaWeiOrHonorOS "
                        : RomDetector.isMeizu() ? "MeizuFlymeOS"
                        : RomDetector.isVivo() ? "VivoOs"
                        : RomDetector.isMiui() ? "XiaomiMiuiOS"
                        : RomDetector.isOppo() ? "OppoOs" : "unknow os";
                BatmanLog.logInfoWithTag("push_device_info",
                        WindowInsetsHelper.newBuilderWithThree("DeviceInfo OS : ", osName, ", MANUFACTURER : ")
                                .append(Build.MANUFACTURER).append(", BRAND : ").append(Build.BRAND).toString());
                return Unit.INSTANCE;
            }
            default: {
                MapObjectMarkerView markerView = (MapObjectMarkerView) this.target;
                // Unlike the other actions, this returns a new view instead of Unit.INSTANCE.
                return new TextView(markerView.context);
            }
        }
    }
}
