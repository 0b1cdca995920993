/*
 * Each call of invoke returns the value, or performs the side effect, chosen by the index given at
 * construction. One class therefore serves as many no-argument suppliers; ImageDecoder, for one,
 * builds a lazy holder with index 0. The result type varies by index and includes paths, flags,
 * API clients, constants, view models and Unit.
 */
package app.imageutil;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import album.preview.SharedDefaults;

import com.soltarex.album.preview.view.ChatImagePreviewBottomBar;
import com.soltarex.base.report.ReportApi;
import com.soltarex.base.report.ReportPostReadViewmodel;
import com.soltarex.base.widgets.WidgetsService;
import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.conversation.view.dialog.RedLoadingDialog;
import com.soltarex.chat.datacenter.chat.ChatRepository;
import com.soltarex.share.repo.ShareApi;

import app.typetoken.FriendApplyDialog;
import app.apm.ApmGlobals;
import app.feed.map.FeedMapOverlayManager;
import app.feed3.FeedCloseEvent;
import app.account.AccountUtils;
import app.bridge.CampusBridge;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.RomUtils;
import config3.ConfigHolder;
import eventbus.RxBus;
import net.jalvovia.ServiceFactory;
import retrofit2.RetrofitHolder;
import storage.KvStore;
import widgets.toast.ToastDispatcher;
import app.log.AppLogger;

import kotlin.Unit;
import kotlin.text.StringsKt;

import java.util.HashMap;
import java.util.Locale;

import kotlin.jvm.functions.Function0;

/**
 * Supplies one of several values, selected by index. Cases 3 (the vendor ROM check: app.ui.anim's
 * RomHolder, VendorRom and DefaultRom) and 12 (ChatRepository.getInstance, a singleton
 * of another version of the chat repository) are left out so that the class compiles: no file
 * holds what they call, and nothing in the tree makes them.
 */
public final class IndexedInitializer implements Function0 {
    public final int index;

    public IndexedInitializer(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                // Returns ImageDecoder's static cache directory path with /common appended.
                return new StringBuilder().append(ImageDecoder.cachePath).append("/common").toString();
            case 1:
                int i = SharedDefaults.DEFAULT_PHOTO_INDEX;
                // Reads a boolean config flag through ConfigHolder, with false passed as the
                // default.
                return ConfigHolder.instance.getValue("enable_xiao_mi_device_use_p3", new SharedDefaults.FlagTypeToken().getType(), false).booleanValue();
            case 2:
                // Shows a toast, logs a warning under the preview bottom bar's tag, and returns
                // Unit.
                ToastDispatcher.showMessage("需要存储权限才能下载图片");
                AppLogger.warn("ChatImagePreviewBottomBar", "存储权限被拒绝");
                return Unit.INSTANCE;
            case 4:
                // True when the device ROM matches the given name.
                return RomUtils.matchesRom("SMARTISAN");
            case 5:
                return "";
            case 6:
                HashMap<String, ServiceFactory> reportClients = RetrofitHolder.clients;
                // Builds ReportApi from the client looked up under common.
                return (ReportApi) RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(ReportApi.class);
            case 7:
                // The manufacturer is lowercased with the default locale before a case-sensitive
                // contains check, so an upper-case manufacturer name still matches.
                return StringsKt.contains(Build.MANUFACTURER.toLowerCase(Locale.getDefault()), "samsung", false);
            case 8:
                int noIndex = FriendApplyDialog.NO_INDEX;
                HashMap<String, ServiceFactory> widgetClients = RetrofitHolder.clients;
                // Looks up WidgetsService by class on the client named retrofit_for_other_domain.
                return (WidgetsService) RetrofitHolder.RetrofitClients.getServiceByName(WidgetsService.class, "retrofit_for_other_domain");
            case 9:
                String apmValue = ApmGlobals.configValue;
                // A constant string, not a number.
                return "64";
            case 10:
                int i3 = GroupChatActivity.$stable;
                // A new view model instance on each call.
                return new ReportPostReadViewmodel();
            case 11:
                int defaultValue = RedLoadingDialog.DEFAULT_VALUE;
                // A boxed Long of 400.
                return 400L;
            case 13:
                View view = FeedMapOverlayManager.overlayLayout;
                // The overlay is detached only when its parent is a ViewGroup.
                ViewParent parent = view != null ? view.getParent() : null;
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (viewGroup != null) {
                    viewGroup.removeView(FeedMapOverlayManager.overlayLayout);
                }
                String str = FeedMapOverlayManager.currentKey;
                // The close event carries the current key, or an empty one, and is posted before
                // the key is cleared below, so listeners learn which overlay closed.
                RxBus.post(new FeedCloseEvent(str != null ? str : ""));
                // Resets each static field of FeedMapOverlayManager touched here, so a later open
                // starts from the uninitialized, hidden state.
                FeedMapOverlayManager.overlayLayout = null;
                FeedMapOverlayManager.detailController = null;
                FeedMapOverlayManager.currentKey = null;
                FeedMapOverlayManager.initialized = false;
                FeedMapOverlayManager.isShowing = false;
                return Unit.INSTANCE;
            case 14:
                // A separate store for each signed-in user, named from map_ and the user id.
                return KvStore.forName("map_" + AccountUtils.getUserId());
            case 15:
                return Unit.INSTANCE;
            case 16:
                return Unit.INSTANCE;
            case 17:
                return new CampusBridge();
            case 18:
                HashMap<String, ServiceFactory> shareClients = RetrofitHolder.clients;
                return (ShareApi) RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(ShareApi.class);
            default:
                // Any index without a case, such as 3 or 12, returns the application's package
                // name.
                return XYUtilsCenter.getApplication().getPackageName();
        }
    }
}
