/*
 * Returns a value or runs a small action chosen by kind, so one Function0 class can serve as many
 * different lazy initializers and callbacks. Each invoke call recomputes its result. Kinds 3, 9,
 * 11, 17, 18 and 19 build a new object every time, and kinds 2, 5 and 10 query device or account
 * state. Kind 4 returns an empty string, and the rest log, build a failure result or do nothing
 * before returning Unit.
 */
package app.dispatch;

import com.soltarex.scanner.scanner.QrCodeScannerActivityV2;
import com.soltarex.map.ui.MapActivity;
import android.graphics.Paint;
import android.os.Build;

import com.soltarex.account.login.activity.CampusOnBoardingActivity;
import com.soltarex.chat.R;
import com.soltarex.chat.datacenter.model.ChatPlusItemData;
import com.soltarex.poi.CampusPoiSearchActivity;
import com.soltarex.scanner.scanner.QrCodeScannerViewModel;

import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.account.AccountUtils;
import app.log.AppLogger;
import com.lorvodex.utils.XYUtilsCenter;
import app.image.decode.DecodeBufferPool;
import kotlin.jvm.functions.Function0;
import com.soltarex.map.ui.MapViewModel;
import app.plugin.PluginResult;
import com.lorvodex.utils.core.RomUtils;

/**
 * Supplier shared by several call sites; {@code kind} selects the value produced or the task run.
 * Kind 6 (the risk-control SDK's start, which NetworkInitializer asks for once privacy is agreed:
 * the SDK, com/lorvodex/tiny, is out, its native library absent and its strings hidden) and kinds
 * 7 and 8 (lazy initializers of another version of the chat data center, which nothing in the tree
 * makes) are left out.
 */
public final class StartupTaskFunction implements Function0 {
    public final int kind;

    public StartupTaskFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds with no case, including 6, 7, 8 and any negative value, fall to the default and
        // return Unit.
        switch (this.kind) {
            case 0:
                int onBoardingIndex = CampusOnBoardingActivity.DEFAULT_INDEX;
                return kotlin.Unit.INSTANCE;
            case 1:
                return kotlin.Unit.INSTANCE;
            case 2:
                // The manufacturer is lower-cased with the default locale and then matched
                // case-sensitively, so a value such as "SAMSUNG" becomes "samsung" and matches;
                // the Boolean is returned boxed.
                return kotlin.text.StringsKt.contains(Build.MANUFACTURER.toLowerCase(Locale.getDefault()), "samsung", false);
            case 3:
                return new Paint();
            case 4:
                return "";
            case 5:
                return RomUtils.isHuaweiFamily();
            case 9:
                // Builds two ChatPlusItemData entries in order, keyed "photo" then "camera", whose
                // titles are resolved from string resources through the application held by
                // XYUtilsCenter, so that application must already be available.
                ChatPlusItemData[] datas = new ChatPlusItemData[2];
                int imChatPlusAlbum = R.string.im_chat_plus_album;
                String albumTitle = XYUtilsCenter.getApplication().getString(imChatPlusAlbum);
                datas[0] = new ChatPlusItemData("photo", "", "", albumTitle, "", false, false, 1, "click", false, "");
                int imChatPlusCamera = R.string.im_chat_plus_camera;
                String cameraTitle = XYUtilsCenter.getApplication().getString(imChatPlusCamera);
                datas[1] = new ChatPlusItemData("camera", "", "", cameraTitle, "", false, false, 1, "click", false, "");
                return kotlin.collections.CollectionsKt.listOf(datas);
            case 10:
                return AccountUtils.getUserId();
            case 11:
                int mapIndex = MapActivity.$stable;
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
                PluginResult.FACTORY.getClass();
                // Builds a failure result with code -1 and an empty message; invoke still returns
                // Unit rather than this result.
                PluginResult.ResultFactory.failure(-1, "");
                return kotlin.Unit.INSTANCE;
            case 17:
                // Each call creates a fresh instance, so a caller wanting one shared pool or queue
                // must keep the returned object.
                return new DecodeBufferPool();
            case 18:
                return new ConcurrentLinkedQueue<>();
            case 19:
                int scannerIndex = QrCodeScannerActivityV2.$stable;
                return new QrCodeScannerViewModel();
            default:
                return kotlin.Unit.INSTANCE;
        }
    }
}
