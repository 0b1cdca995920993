/*
 * Bundles static helpers with implementations of several module interfaces in one class. The
 * static side covers view visibility and margins, image format and MIME mapping, space trimming,
 * thread pool creation with registration, logging gated by public static flags, a bundle settings
 * lookup and a per-manufacturer live photo check. The instance side answers interface calls: it
 * hands out the shared OkHttpClient and Retrofit services, decodes long-link messages into flow
 * emissions, supplies select-page objects, tests permission states and sends share-log errors and
 * warnings to Android Log at warning level. There are no instance fields, so every SdkHelper
 * instance behaves the same.
 */
package app.upload;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.avatar.AvatarPicSelectStateChangeCallback;
import app.bootstrap.HttpServiceProvider;
import app.dispatch.HeaderProvider;
import app.log.AppLogger;
import app.monitor.MiscUtils;
import app.log.BusinessType;
import app.network.call.AppParamsProvider;
import app.network.call.HttpClientHolder;
import app.permission.PermissionState;
import app.threading.ThreadPriority;
import app.threadpool2.LightThreadPoolExecutor;
import app.threadpool2.ThreadPoolRegistry;
import campus.push.CampusChannelHub;
import campus.push.CampusNotificationBean;
import campus.push.RefreshType;
import deviceid.DeviceIdLog;
import honor.HonorLivePhotoHolder;
import lenovo.LenovoLivePhotoHolder;
import chat.permission.SupportChecker;
import logging.Logger2;
import modules.ModuleContainer;
import modules.ModuleFactory;
import retrofit2.RetrofitHolder;
import netmodule.NetworkDependency;
import netmodule.NetworkModule;
import samsung.SamsungLivePhotoHolder;
import select.api.SelectPageProvider;
import select.api.SelectStyle;
import select.state.SelectStateListener;
import storage.KvStore;
import account.privacy.DependencyProvider;
import com.lorvodex.utils.core.DeviceIdUtils;
import livephoto.LivePhotoSupportFactory;
import threadmonitor.ThreadPoolMonitor;
import threadpool.DiscardRejectionHandler;
import app.threadpool.queue.BoundedQueue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.lorvodex.configcenter.nativeapi.SoLoader;
import com.lorvodex.longlink.callback.MessageReceiver;
import com.lorvodex.longlink.message.DownMessage;
import com.lorvodex.utils.core.AppInfoUtils;
import com.lorvodex.xhssharesdk.log.IShareLogger;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.OkHttpClient;

import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.image.EncodedImage;
import com.qiniu.android.storage.UpProgressHandler;

import io.reactivex.functions.Predicate;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlinx.coroutines.internal.Symbol;

import function.Function1;
import app.dispatch.ProviderFactory;

/**
 * 多个模块接口的实现与通用工具方法
 */
public class SdkHelper implements UpProgressHandler, HttpServiceProvider, MessageReceiver, SoLoader, SelectPageProvider,
        Predicate, IShareLogger, ModuleFactory {

    // ==================== 全局开关 ====================
    public static boolean sdkEnabled;
    public static final int DEFAULT_MODE = 0;
    /**
     * logMcs and logMcsWithTag write only when both this flag and verboseEnabled are true; both
     * start true and are plain, non-volatile statics.
     */
    public static boolean logEnabled = true;
    public static boolean verboseEnabled = true;
    /**
     * Guards loadMdidLibrary. It is set before the reflective call, so a load that throws is
     * logged once and never retried.
     */
    public static volatile boolean initialized;
    /**
     * Checked by logFormatted before any argument is converted, so turning it off also skips the
     * JSON work.
     */
    public static boolean loggingEnabled = true;
    public static boolean fileLogEnabled = true;

    // ==================== 共享实例 ====================
    public static final SdkHelper instance = new SdkHelper();
    /**
     * Shared logger for logUploadInfo and logUploadWarning, which use the same tag and differ only
     * in level.
     */
    public static final Logger2 logger = new Logger2();

    // ==================== 图片格式 ====================
    public static final ImageFormat JPEG = DefaultImageFormats.JPEG;
    public static final ImageFormat PNG = DefaultImageFormats.PNG;
    public static final ImageFormat GIF = DefaultImageFormats.GIF;
    public static final ImageFormat BMP = DefaultImageFormats.BMP;
    public static final ImageFormat ICO = DefaultImageFormats.ICO;
    public static final ImageFormat WEBP_SIMPLE = DefaultImageFormats.WEBP_SIMPLE;
    public static final ImageFormat WEBP_LOSSLESS = DefaultImageFormats.WEBP_LOSSLESS;
    public static final ImageFormat WEBP_EXTENDED = DefaultImageFormats.WEBP_EXTENDED;
    public static final ImageFormat WEBP_EXTENDED_WITH_ALPHA = DefaultImageFormats.WEBP_EXTENDED_WITH_ALPHA;
    public static final ImageFormat WEBP_ANIMATED = DefaultImageFormats.WEBP_ANIMATED;
    public static final ImageFormat HEIF = DefaultImageFormats.HEIF;
    public static final ImageFormat DNG = DefaultImageFormats.DNG;

    public static final Symbol RESUME_TOKEN = new Symbol("RESUME_TOKEN");

    /**
     * instance, defaultInstance and altInstance are three separate objects, but with no instance
     * state they are interchangeable.
     */
    public static final SdkHelper defaultInstance = new SdkHelper();
    public static final SdkHelper altInstance = new SdkHelper();

    // ==================== 字节头 ====================
    public static final byte[] MPF_HEADER = new byte[]{77, 80, 70, 0};
    public static final byte[] TIFF_LITTLE_ENDIAN_HEADER = new byte[]{73, 73, 42, 0};
    public static final byte[] TIFF_BIG_ENDIAN_HEADER = new byte[]{77, 77, 0, 42};
    public static final byte[] PREFIX_B0_00 = new byte[]{-80, 0};
    public static final byte[] PREFIX_B0_01 = new byte[]{-80, 1};
    public static final byte[] PREFIX_B0_02 = new byte[]{-80, 2};
    public static final byte[] PREFIX_B0_03 = new byte[]{-80, 3};
    public static final byte[] PREFIX_B0_04 = new byte[]{-80, 4};
    public static final byte[] PREFIX_03_00_00 = new byte[]{3, 0, 0};
    public static final byte[] ZERO_PREFIX = new byte[]{0, 0, 0};

    // ==================== 视图工具方法 ====================
    public static final void setInvisible(View view) {
        // INVISIBLE keeps the view's layout space, unlike setGone; a null view is ignored.
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static boolean isWebpFormat(ImageFormat format) {
        // Identity comparison against four WEBP constants; WEBP_ANIMATED is not among them, so an
        // animated WEBP format yields false.
        return format == WEBP_SIMPLE || format == WEBP_LOSSLESS || format == WEBP_EXTENDED || format == WEBP_EXTENDED_WITH_ALPHA;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        // Reads HttpClientHolder.client on each call, so callers get whatever client the holder
        // has at that moment.
        return HttpClientHolder.client;
    }

    /**
     * The start already ran NetworkInitializer (a ServiceRegistration), which registers the API
     * clients, so there is nothing more to set up here.
     */
    @Override
    public void setup() {
    }

    public static final LightThreadPoolExecutor createThreadPool(int coreSize, int maxSize, LinkedBlockingQueue queue,
                                                                 String name, ThreadPriority priority) {
        int tId = priority.getTId();
        // Only the passed queue's remaining capacity is used: the executor gets a new BoundedQueue
        // of that size, raised to at least 128. A queue with 50 free slots gives 128, one with
        // 1000 gives 1000, and an unbounded LinkedBlockingQueue gives Integer.MAX_VALUE.
        int capacity = queue.remainingCapacity() >= 128 ? queue.remainingCapacity() : 128;
        // The suffixed name, for example "io" becoming "io-t", is used for the threads, the
        // rejection handler, the registry entry and the monitor, so all four line up.
        String threadName = name.concat("-t");
        LightThreadPoolExecutor executor = new LightThreadPoolExecutor<>(threadName, coreSize, maxSize, 10,
                new BoundedQueue(capacity), new ThreadPoolRegistry.NamedThreadFactory(threadName, tId),
                new DiscardRejectionHandler(threadName));
        // The pool is registered and reported to the monitor before it is returned, so it is
        // visible there before any task is submitted.
        ThreadPoolRegistry.INSTANCE.register(threadName, executor, true);
        ThreadPoolMonitor.onPoolCreated(threadName);
        return executor;
    }

    /**
     * 去掉首尾的空格和换行
     */
    public static String trimSpacesAndNewlines(String text) {
        // Only ' ' and '\n' are trimmed; tabs and '\r' stay. A null text throws
        // NullPointerException.
        int end = text.length();
        int length = text.length();
        int start = 0;
        int lastBlank = 0;
        // Advances start past leading blanks, remembering in lastBlank the index of the last blank
        // passed.
        while (true) {
            if (start >= length) {
                // All blank: start drops back to the last blank index so the end scan below still
                // has one character to check; for "   " start becomes 2, and for "" it stays 0,
                // giving an empty range.
                start = lastBlank;
                break;
            }
            if (text.charAt(start) != ' ' && text.charAt(start) != '\n') {
                break;
            }
            lastBlank = start;
            start++;
        }
        IntRange range = RangesKt.until(start, text.length());
        int first = range.getFirst();
        int last = range.getLast();
        if (first <= last) {
            // Scans backwards from the last character while it is blank. For "  ab \n", start is
            // 2; the scan passes over index 5 and 4, stops at 'b' at index 3 and keeps end at 4,
            // so substring(2, 4) gives "ab".
            while (true) {
                int previous = end;
                end = last;
                if (text.charAt(end) != ' ' && text.charAt(end) != '\n') {
                    // end is put back to one past the rightmost non-blank character, the exclusive
                    // bound that substring needs.
                    end = previous;
                    break;
                }
                // Reached only when every character from start onward is blank; end then equals
                // start and the result is empty, as with "   " giving substring(2, 2).
                if (end == first) {
                    break;
                }
                last = end - 1;
            }
        }
        return text.substring(start, end);
    }

    public static final void setMarginEnd(int margin, View view) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).setMarginEnd(margin);
                }
                // The params are set back even when they are not margin params; reassigning them
                // makes the view request a new layout so the margin takes effect. A null view or
                // null params change nothing.
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Same pattern as setMarginEnd, applied to the start margin.
     */
    public static final void setMarginStart(int margin, View view) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).setMarginStart(margin);
                }
                view.setLayoutParams(layoutParams);
            }
        }
    }

    public static final void setMinWidth(int minWidth, View view) {
        if (view != null) {
            view.setMinimumWidth(minWidth);
        }
    }

    public static final void setVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static final void setVisibleIf(View view, boolean visible, Function1 onVisible) {
        if (view != null) {
            // false hides with GONE, removing the view from layout. onVisible runs whenever
            // visible is true, even if view is null, in which case it receives null.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (visible && onVisible != null) {
            onVisible.invoke(view);
        }
    }

    public static final boolean isSupportedImageMimeType(String mimeType) {
        // Exact, case-sensitive match on three types; "image/JPEG" or "image/jpg" yield false, and
        // a null type throws.
        return mimeType.equals("image/jpeg") || mimeType.equals("image/png") || mimeType.equals("image/webp");
    }

    /**
     * 通过反射调用 InitEntry 加载库，只执行一次
     */
    public static void loadMdidLibrary(Context context, Class entryClass) {
        // Any Throwable, including a missing InitEntry method, is caught and logged, so a failed
        // load never reaches the caller.
        if (!initialized) {
            try {
                initialized = true;
                entryClass.getDeclaredMethod("InitEntry", Context.class).invoke(entryClass, context);
            } catch (Throwable e) {
                DeviceIdLog.error("mdid:load lib error " + e);
            }
        }
    }

    // ==================== 日志工具方法 ====================
    public static void logUploadInfo(String msg) {
        logger.info("Uploader-CosXmlUploader", msg);
    }

    public static void logMcs(String msg) {
        if (logEnabled && verboseEnabled) Log.e("mcssdk---", "MCS-->" + msg);
    }

    public static void logMcsWithTag(String tag, String msg) {
        if (logEnabled && verboseEnabled) Log.e(tag, "MCS-->" + msg);
    }

    public static void logUploadWarning(String msg) {
        logger.warn("Uploader-CosXmlUploader", msg);
    }

    /**
     * 读取 RN bundle 设置中的布尔参数，出错时返回 false
     */
    public static final boolean getBundleBooleanParam(String bundleName, String key) {
        // An empty bundle name, or an absent or empty stored string, returns false without
        // parsing. The store key is the fixed prefix followed by bundleName.
        if (bundleName.length() == 0) {
            return false;
        }
        String storeKey = "__xhs_ReactSettings__".concat(bundleName);
        String json = KvStore.getDefault().getString(storeKey, "");
        if (json.length() == 0) {
            return false;
        }
        try {
            try {
                // A missing key gives false. Only malformed JSON is logged; JSON that is not an
                // object, or a value that cannot be read as a boolean, throws past the inner catch
                // and ends as false in the outer one.
                JsonElement element = ((JsonObject) new JsonParser().parse(json)).get(key);
                return element != null ? element.getAsBoolean() : false;
            } catch (JsonSyntaxException e) {
                AppLogger.error(BusinessType.RN_LOG, "StoreBridge", "get bundle param boolean value error", e);
                return false;
            }
        } catch (Throwable e) {
            // 其他异常按 false 处理
        }
        return false;
    }

    public static final String getMimeType(EncodedImage image) {
        // Metadata is parsed first so the image format read on the next line reflects the encoded
        // bytes.
        image.parseMetaData();
        String formatName = image.getImageFormat().getName();
        // JPEG and JPG both map to image/jpeg. Names with no branch give "Unknown_Type". The
        // single | evaluates both equals calls but yields the same result as ||.
        return StringsKt.startsWith(formatName, "WEBP", false) ? "image/webp"
                : formatName.equals("JPEG") | formatName.equals("JPG") ? "image/jpeg"
                : formatName.equals("PNG") ? "image/png"
                : formatName.equals("GIF") ? "image/gif"
                : formatName.equals("BMP") ? "image/bmp" : formatName.equals("HEIF") ? "image/heif" : "Unknown_Type";
    }

    public static AppParamsProvider buildAppParams(Context context, HeaderProvider headerProvider, kotlin.jvm.functions.Function0 idSupplier) {
        AppParamsProvider params = new AppParamsProvider();
        params.paramProvider = new ProviderFactory(4);
        params.headerProvider = headerProvider;
        // idSupplier is called once here and its value stored, as is the device id, while the
        // user-id lambda is evaluated each time it is used and so reflects the account at the time
        // of each call.
        params.clientId = (String) idSupplier.invoke();
        params.userIdSupplier = () -> app.account.AccountUtils.getUserId();
        params.sessionIdSupplier = new DependencyProvider(3);
        params.tertiaryValue = DeviceIdUtils.getDeviceId();
        // The language is fixed regardless of the device locale. version and buildVersion read
        // the same value.
        params.secondaryValue = "zh";
        params.version = AppInfoUtils.getAppVersion();
        params.platform = "android";
        params.primaryCode = "5074BDDD";
        params.secondaryCode = "09DC4E";
        params.appName = "campusx";
        params.buildVersion = AppInfoUtils.getAppVersion();
        return params;
    }

    public static Object[] toPrettyJsonArray(Object... objs) {
        String[] result = new String[objs.length];
        for (int i = 0; i < result.length; i++) {
            // Each element becomes pretty-printed JSON from a fresh Gson; null stays null and any
            // serialization failure falls back to toString, so one bad argument does not stop the
            // rest. The array is returned as Object[] so it spreads into String.format as varargs.
            Object obj = objs[i];
            String json;
            if (obj == null) {
                json = null;
            } else {
                try {
                    json = new GsonBuilder().setPrettyPrinting().create().toJson(obj);
                } catch (Throwable e) {
                    json = obj.toString();
                }
            }
            result[i] = json;
        }
        return result;
    }

    public static final void setGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * null, INVISIBLE and GONE all give false.
     */
    public static final boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * 按设备品牌判断是否支持实况照片
     */
    public static boolean isLivePhotoSupported(Context context) {
        SupportChecker support;
        // If live photos cannot be used at all, no checker is chosen and the result is false after
        // a warning is logged.
        if (LivePhotoSupportFactory.canUseLivePhoto()) {
            // Locale.ROOT keeps lower-casing independent of the device language, so the
            // manufacturer matches the lowercase cases below under any locale.
            String brand = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
            AppLogger.debug("LivePhotoSupportUtil", "livePhoto judge brand: ".concat(brand));
            // Several brand names share one checker, and a brand not listed gives null and so
            // false. One case builds a new MiscUtils on each call while the others reuse shared
            // instances.
            switch (brand) {
                case "oneplus":
                case "realme":
                case "oppo":
                    support = LivePhotoSupportFactory.OPPO;
                    break;
                case "huawei":
                    support = LivePhotoSupportFactory.HUAWEI;
                    break;
                case "lenovo":
                case "motorola":
                    support = LenovoLivePhotoHolder.SUPPORT;
                    break;
                case "xiaomi":
                    support = new MiscUtils();
                    break;
                case "vivo":
                    support = LivePhotoSupportFactory.VIVO;
                    break;
                case "honor":
                    support = HonorLivePhotoHolder.SUPPORT;
                    break;
                case "meizu":
                    support = LivePhotoSupportFactory.MEIZU;
                    break;
                case "samsung":
                    support = SamsungLivePhotoHolder.SUPPORT;
                    break;
                default:
                    support = null;
                    break;
            }
        } else {
            AppLogger.warn("LivePhotoSupportFactory", "createLivePhotoSupport called, but unable to use LivePhoto");
            support = null;
        }
        boolean supported;
        if (support != null) {
            supported = support.isSupported(context);
        } else {
            supported = false;
        }
        AppLogger.debug("LivePhotoSupportUtil", "livePhoto judge support: " + supported);
        return supported;
    }

    public static void logFormatted(String fmt, Object... args) {
        if (!loggingEnabled) {
            return;
        }
        // Arguments are turned into pretty JSON by toPrettyJsonArray before formatting; a format
        // string whose specifiers do not fit string arguments throws from String.format.
        String.format(fmt, toPrettyJsonArray(args));
    }

    // ==================== 接口实现方法 ====================
    public void release() {}

    @Override
    public SelectStateListener getSelectView() {
        // Returns a new callback on every call; nothing is cached.
        return new AvatarPicSelectStateChangeCallback();
    }

    @Override
    public SelectStyle getStyle() {
        return new MiscUtils();
    }

    @Override
    public Object getService(Class clazz) {
        // Resolves the service among the Retrofit clients by the name "jarvis".
        return RetrofitHolder.RetrofitClients.getServiceByName(clazz, "jarvis");
    }

    @Override public void d(String tag, String msg) {}

    @Override
    public void e(String tag, String msg, Throwable error) {
        // Errors are logged at warning level, the same as w.
        Log.w(tag, msg, error);
    }

    @Override public void onShow() {}

    @Override
    public Object createService(Class clazz) {
        // Builds the service from the client registered as "common"; getService instead resolves
        // through the "jarvis" name.
        return RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(clazz);
    }

    @Override public void onHide() {}
    @Override public void onDestroy() {}
    @Override public void i(String tag, String msg) {}

    @Override
    public Object createNetworkModule(ModuleContainer container) {
        // Pulls the NetworkDependency from the container and wraps it in a new NetworkModule on
        // each call.
        return new NetworkModule(container.get(NetworkDependency.class));
    }

    @Override
    public void onMessage(List list) {
        // Each list item is cast to DownMessage outside the try, so an item of another type throws
        // out of the loop; messages with a null body are skipped.
        for (Object item : (Iterable<?>) list) {
            byte[] body = ((DownMessage) item).getBody();
            if (body != null) {
                // The body is decoded as UTF-8 and then parsed with the hub's lazily created Gson.
                String msg = new String(body, Charsets.UTF_8);
                AppLogger.debug("LongLinkHelper", "收到通知消息 - ASCII字符串: " + msg);
                try {
                    CampusNotificationBean bean = ((Gson) CampusChannelHub.lazyInstance.getValue())
                        .fromJson(msg, CampusNotificationBean.class);
                    // The command picks one of three flows; a null bean or an unknown command
                    // emits nothing. tryEmit does not suspend and may drop the signal when a flow
                    // cannot accept it. Parse errors are logged and the loop moves on to the next
                    // message.
                    if (Intrinsics.areEqual(bean != null ? bean.getCommand() : null,
                               RefreshType.REFRESH_NOTICE_UNREAD.getType())) {
                        CampusChannelHub.firstMutableFlow.tryEmit(Unit.INSTANCE);
                    } else if (Intrinsics.areEqual(bean != null ? bean.getCommand() : null,
                                      RefreshType.REFRESH_ANNOUNCE_UNREAD.getType())) {
                        CampusChannelHub.secondMutableFlow.tryEmit(Unit.INSTANCE);
                    } else if (Intrinsics.areEqual(bean != null ? bean.getCommand() : null,
                                      RefreshType.REFRESH_VERIFICATION.getType())) {
                        CampusChannelHub.thirdMutableFlow.tryEmit(Unit.INSTANCE);
                    }
                } catch (Exception e) {
                    AppLogger.error("LongLinkHelper", "error parsing message: " + e);
                }
            }
        }
    }

    @Override public void progress(String path, double percent) {}

    @Override
    public boolean test(Object obj) {
        // Passes only states whose granted flag is set; any object other than a PermissionState
        // throws ClassCastException.
        return ((PermissionState) obj).granted;
    }

    @Override public void v(String tag, String msg) {}

    @Override
    public void w(String tag, String msg, Throwable error) {
        Log.w(tag, msg, error);
    }
}
