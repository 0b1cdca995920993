/*
 * Supplies values on demand through Kotlin's Function0, so one class can serve as the initializer
 * for many lazy properties and callbacks; the kind, fixed at construction, picks what invoke
 * builds or returns. Some kinds construct a fresh object on each call, such as view models, data
 * centers or a feed detail service. Others answer a device check as a Boolean, and the rest only
 * log or show a toast and return Unit. The class keeps no result between calls, so any reuse
 * depends on the caller holding the value, for example in a Kotlin Lazy.
 */
package app.dispatch;

import com.soltarex.account.login.activity.CampusLoginActivity;
import com.soltarex.account.login.activity.CampusSnsLoginActivity;
import com.soltarex.account.login.model.CampusLoginViewModel;
import com.soltarex.account.login.model.CampusSnsLoginViewModel;
import com.soltarex.chat.datacenter.ImDataCenter;
import com.soltarex.chat.datacenter.message.MsgExtraManager;
import com.soltarex.chat.datacenter.user.GroupUserRepository;
import com.soltarex.entitys.chat.IntimacyChatBean;
import com.soltarex.feed.api.FeedDetailApi;
import com.soltarex.utils.view.TopToast;
import com.lorvodex.utils.XYUtilsCenter;

import kotlin.Lazy;
import kotlin.Unit;
import app.bridge.CampusBridge;
import app.chat.share.RecentChatsManager;
import com.lorvodex.utils.core.RomUtils;
import net.jalvovia.ServiceFactory;
import app.imageutil.ImageDecoder;
import app.log.AppLogger;
import retrofit2.RetrofitHolder;
import com.lorvodex.utils.core.DeviceBrandUtils;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;
import unnamed.AppHelpers;

/* One supplier for many lazy values; the kind picks what invoke() returns. */
public final class ValueSupplier implements Function0 {
    public final int kind;

    public ValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Returns a new view model on each call; sharing one requires the caller to keep
                // the result.
                return new CampusLoginViewModel();
            }
            case 1: {
                // Logs that the user cancelled the privacy agreement dialog, then returns Unit as
                // the callback result.
                AppLogger.debug("CampusLoginActivity", "用户取消隐私协议弹窗");
                return Unit.INSTANCE;
            }
            case 2: {
                int marker = CampusSnsLoginActivity.$stable;
                return new CampusSnsLoginViewModel();
            }
            case 3:
                return Unit.INSTANCE;
            case 4: {
                String externalFilesPath = ImageDecoder.externalFilesPath;
                // Appends "/common" to ImageDecoder.filesPath, so a files path of /a/files yields
                // /a/files/common.
                return AppHelpers.appendTwoStrings(new StringBuilder(), ImageDecoder.filesPath, "/common");
            }
            case 5:
                // True when the ROM matches "QIKU" or "360"; the second check runs only if the
                // first fails.
                return Boolean.valueOf(RomUtils.matchesRom("QIKU") || RomUtils.matchesRom("360"));
            case 6:
                return "";
            case 7:
                return "";
            case 8:
                return Boolean.valueOf(DeviceBrandUtils.isBrand("SMARTISAN"));
            case 9:
                return ImDataCenter.create();
            case 10:
                return MsgExtraManager.create();
            case 11:
                return GroupUserRepository.unitResult();
            case 12: {
                CopyOnWriteArrayList<IntimacyChatBean> recentChats = RecentChatsManager.recentChats;
                return new RecentChatsManager.LoginStateListener();
            }
            case 13: {
                HashMap<String, ServiceFactory> clients = RetrofitHolder.clients;
                // Looks up the client registered as "common" and asks it to create a FeedDetailApi
                // implementation; no instance is kept here, so each call asks again.
                return (FeedDetailApi) RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(FeedDetailApi.class);
            }
            case 14:
                return Unit.INSTANCE;
            case 15:
                AppLogger.debug("FeedDetailComponent", "performDefaultStatement: Lottie animation started");
                return Unit.INSTANCE;
            case 16:
                return Unit.INSTANCE;
            // Kind 17 and above, and negative kinds, show a top toast in the current context
            // asking the user to enable camera permission in the system camera, then return Unit.
            default: {
                Lazy lazyValue = CampusBridge.lazyInstance;
                TopToast.show(XYUtilsCenter.getCurrentContext(), "请在系统相机中开启相机权限", 0L, 12);
                return Unit.INSTANCE;
            }
        }
    }
}
