/*
 * Handles "openExternalSchema" by opening a URI in another app after checking its scheme. The
 * "schema" parameter is trimmed, and its scheme is lowercased and checked against UrlSchemes. A
 * VIEW intent is then started from the application context only when some activity resolves it.
 * Each outcome reports through the callback with its own code: -1 for empty input, -4 for a
 * refused scheme, -2 for no handler, -3 for a launch error, and success otherwise.
 */
package app.bridge;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lorvodex.utils.XYUtilsCenter;

import app.log.AppLogger;

import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
import app.url.UrlSchemes;

import unnamed.MixedMathStringUtils;

public final class OpenExternalSchemaHandler extends FunctionReferenceImpl implements Function2 {
    public OpenExternalSchemaHandler(Object o) {
        super(2, o, CampusBridge.class, "openExternalSchema", "openExternalSchema(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        openExternalSchema((HashMap<String, Object>) o, (ResultCallback) o1);
        return Unit.INSTANCE;
    }

    protected final void openExternalSchema(HashMap<String, Object> params, ResultCallback callback) {
        Object obj = params.get("schema");
        // Any value is accepted through toString, so a number becomes its text form.
        String strTrim = obj != null ? StringsKt.trim(obj.toString()).toString() : null;
        if (strTrim == null || StringsKt.isBlank(strTrim)) {
            AppLogger.error("openExternalSchema", "schema 参数为空");
            // Invalid input is reported as -1 through MixedMathStringUtils.dispatchWithKey, as the
            // other handlers do.
            MixedMathStringUtils.dispatchWithKey(PluginResult.FACTORY, -1, "schema 不能为空", callback);
            return;
        }
        String str = strTrim;
        // Only schemes on the allow list may be opened; blocked or unknown ones are rejected.
        boolean z;
        try {
            // A string with no scheme part, such as "abc", parses to a null scheme and is refused.
            String scheme = Uri.parse(strTrim).getScheme();
            if (scheme != null) {
                // Locale.ROOT keeps the lowercasing independent of the device language, so "MyApp"
                // becomes "myapp" on every device.
                String lowerCase = scheme.toLowerCase(Locale.ROOT);
                // localSchemes is checked first, so a scheme that appears in both sets is refused.
                if (UrlSchemes.localSchemes.contains(lowerCase)) {
                    AppLogger.warn("SchemaValidator", "检测到危险协议: " + lowerCase);
                    z = false;
                } else if (UrlSchemes.externalSchemes.contains(lowerCase)) {
                    z = true;
                } else {
                    // Unlisted schemes are refused too, so a new target has to be added to
                    // externalSchemes.
                    AppLogger.warn("SchemaValidator", "不在白名单中的协议: " + lowerCase);
                    z = false;
                }
            } else {
                z = false;
            }
        } catch (Exception e) {
            AppLogger.error("SchemaValidator", "schema 验证异常: " + e.getMessage(), (Throwable) e);
            // A parse failure counts as refused.
            z = false;
        }
        if (!z) {
            AppLogger.error("openExternalSchema", "不安全的 schema: " + str);
            MixedMathStringUtils.dispatchWithKey(PluginResult.FACTORY, -4, "不支持的 schema 协议", callback);
            return;
        }
        try {
            AppLogger.debug("openExternalSchema", "准备唤起外部应用，schema: " + str);
            Uri uri = Uri.parse(str);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PackageManager packageManager = XYUtilsCenter.getApplication().getPackageManager();
            // Checking for a handler first lets a missing app report -2 instead of throwing
            // ActivityNotFoundException.
            if (intent.resolveActivity(packageManager) != null) {
                XYUtilsCenter.getApplication().startActivity(intent);
                AppLogger.debug("openExternalSchema", "成功唤起外部应用");
                ResultCallback resultCallback = callback;
                PluginResult.ResultFactory resultFactory = PluginResult.FACTORY;
                Map mapMapOf = MapsKt.mapOf(new Pair("success", true), new Pair("error", 0));
                resultCallback.onResult(resultFactory.success(mapMapOf));
                return;
            }
            AppLogger.error("openExternalSchema", "没有应用可以处理该 schema: " + str);
            callback.onResult(PluginResult.FACTORY.failure(-2, "没有应用可以处理该 schema"));
        } catch (Exception e2) {
            AppLogger.error("openExternalSchema", "打开 schema 失败: " + e2.getMessage(), (Throwable) e2);
            // Any other failure is reported as -3 with the exception message.
            callback.onResult(PluginResult.FACTORY.failure(-3, "打开 schema 失败: " + e2.getMessage()));
        }
    }
}
