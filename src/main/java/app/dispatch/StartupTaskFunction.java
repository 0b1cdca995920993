package app.dispatch;

import android.app.Application;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;

import com.soltarex.account.login.activity.CampusOnBoardingActivity;
import com.soltarex.chat.R;
import com.soltarex.chat.datacenter.badge.ChatBadgeManager;
import com.soltarex.chat.datacenter.message.MessageCache;
import com.soltarex.chat.datacenter.model.ChatPlusItemData;
import com.soltarex.map.ui.MapActivity;
import com.soltarex.poi.CampusPoiSearchActivity;
import com.soltarex.scanner.scanner.QrCodeScannerActivityV2;
import com.soltarex.scanner.scanner.QrCodeScannerViewModel;
import com.lorvodex.shield.http.ShieldHelper;
import com.lorvodex.tiny.internal.ActivityCreatedListener;
import com.lorvodex.tiny.internal.ActivityTracker;
import com.lorvodex.tiny.internal.CryptoHelper;
import com.lorvodex.tiny.internal.LifecycleRegistry;
import com.lorvodex.tiny.internal.NativeDispatcher;
import com.lorvodex.tiny.internal.TinyConstants;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.DeviceIdUtils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.account.AccountUtils;
import app.log.AppLogger;
import appcontext.AppContext;
import bridge.BridgeSettings;
import chatinput.ChatInputDataTransformer;
import app.image.decode.DecodeBufferPool;
import device.DeviceBrand;
import kotlin.jvm.functions.Function0;
import com.soltarex.map.ui.MapViewModel;
import app.plugin.PluginResult;
import process.ProcessInfo;
import com.lorvodex.utils.core.RomUtils;
import startup.TinyConfigProvider;
import tiny.TinyInitState;
import tiny.TinyNetworkHelper;
import tiny.TinyReportListener;
import tinysdk.Tiny;
import tinysdk.TinyConfig;

/**
 * Supplier shared by several call sites; {@code kind} selects the value produced or the task run.
 */
public final class StartupTaskFunction implements Function0 {
    public final int kind;

    public StartupTaskFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int onBoardingIndex = CampusOnBoardingActivity.DEFAULT_INDEX;
                return kotlin.Unit.INSTANCE;
            case 1:
                return kotlin.Unit.INSTANCE;
            case 2:
                kotlin.Lazy isSamsungLazy = DeviceBrand.isSamsung;
                return kotlin.text.StringsKt.contains(Build.MANUFACTURER.toLowerCase(Locale.getDefault()), "samsung", false);
            case 3:
                return new Paint();
            case 4:
                return "";
            case 5:
                return RomUtils.isHuaweiFamily();
            case 6:
                Application application = XYUtilsCenter.getApplication();
                TinyConfigProvider configProvider = new TinyConfigProvider(7);
                TinyEventCallback eventCallback = new TinyEventCallback(7);
                ShieldHelper.init(application, DeviceIdUtils.getDeviceId());
                boolean isMainProcess = ProcessInfo.Holder.INSTANCE.type == ProcessInfo.ProcessType.MainProcess;
                TinyNetworkHelper networkHelper = new TinyNetworkHelper(configProvider, eventCallback);
                TinyReportListener reportListener = new TinyReportListener();
                TinyConfig config = new TinyConfig("", networkHelper, 0, isMainProcess, false, 1.0F, false, reportListener, false, true, true, true, false, true);
                Context previousContext = Tiny.context;
                Class<Tiny> tinyClass = Tiny.class;
                synchronized (tinyClass) {
                    if (!Tiny.initialized) {
                        Tiny.initialized = true;
                        Context applicationContext = application.getApplicationContext();
                        if (applicationContext == null) {
                            applicationContext = application;
                        }
                        Tiny.context = applicationContext;
                        synchronized (tinyClass) {
                            // The native library is loaded only once.
                            if (!Tiny.libraryLoaded) {
                                Tiny.libraryLoaded = true;
                                new d5.e().b(applicationContext, "tiny");
                                NativeDispatcher.setStartTime(SystemClock.uptimeMillis());
                            }
                        }
                        ActivityTracker.enabled = true;
                        ActivityTracker.install(application);
                        String sdkTag = TinyConstants.tag;
                        Tiny.enabled = true;
                        Tiny.config = config;
                        Tiny.listener = reportListener;
                        Tiny.configured = true;
                        NativeDispatcher.setConfig(config);
                        Tiny.initLatch.countDown();
                        HashMap<String, LifecycleRegistry.Handler> handlers = LifecycleRegistry.handlers;
                        StringBuilder builder = new StringBuilder().append(application.getPackageName());
                        byte[] bytes = "".getBytes(StandardCharsets.ISO_8859_1);
                        byte[] bytes1 = "".getBytes(StandardCharsets.ISO_8859_1);
                        byte[] bs = CryptoHelper.INSTANCE.decode(bytes, bytes1);
                        // Unmask the decoded suffix.
                        for (int i = 0; i < 22; i++) {
                            bs[i] ^= 0x60;
                        }
                        Charset charset = StandardCharsets.UTF_8;
                        handlers.put(builder.append(new String(bs, charset)).toString(), new ActivityCreatedListener());
                        application.registerActivityLifecycleCallbacks(LifecycleRegistry.callbacks);
                        androidx.activity.a_2 startRunnable = new androidx.activity.a_2(config, 25);
                        new Thread(startRunnable).start();
                    }
                }
                synchronized (Tiny.class) {
                    if (Tiny.initialized && !Tiny.started) {
                        Tiny.started = true;
                        NativeDispatcher.call(-1733542034, new Object[0]);
                    }
                }
                TinyInitState.initialized = true;
                return kotlin.Unit.INSTANCE;
            case 7:
                return ChatBadgeManager.access$getNotificationMapKey$cp();
            case 8:
                return MessageCache.getInstance();
            case 9:
                ChatPlusItemData[] datas = new ChatPlusItemData[2];
                kotlin.Lazy plusItemsLazy = ChatInputDataTransformer.defaultPlusItemList;
                int imChatPlusAlbum = R.string.im_chat_plus_album;
                String albumTitle = AppContext.instance.getString(imChatPlusAlbum);
                datas[0] = new ChatPlusItemData("photo", null, null, albumTitle, null, false, false, 0, null, false, null, 2038, null);
                int imChatPlusCamera = R.string.im_chat_plus_camera;
                String cameraTitle = AppContext.instance.getString(imChatPlusCamera);
                datas[1] = new ChatPlusItemData("camera", null, null, cameraTitle, null, false, false, 0, null, false, null, 2038, null);
                return kotlin.collections.CollectionsKt.listOf(datas);
            case 10:
                return AccountUtils.getUserId();
            case 11:
                return new MapViewModel();
            case 12:
                return kotlin.Unit.INSTANCE;
            case 13:
                return kotlin.Unit.INSTANCE;
            case 14:
                return kotlin.Unit.INSTANCE;
            case 15:
                AppLogger.info("CampusPoiSearchActivity", "requestLocationPermission agree");
                return kotlin.Unit.INSTANCE;
            case 16:
                kotlin.Lazy bridgeConfig = BridgeSettings.config;
                PluginResult.FACTORY.getClass();
                PluginResult.ResultFactory.failure(-1, "");
                return kotlin.Unit.INSTANCE;
            case 17:
                return new DecodeBufferPool();
            case 18:
                return new ConcurrentLinkedQueue<>();
            case 19:
                return new QrCodeScannerViewModel();
            default:
                return kotlin.Unit.INSTANCE;
        }
    }
}
