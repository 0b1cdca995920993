package app.bridge;

import android.app.Activity;

import com.google.gson.Gson;
import com.soltarex.common.account.data.UserBaseInfo;
import com.soltarex.common.account.data.UserInfo;
import com.soltarex.entitys.chat.MsgUserBean;
import com.soltarex.entitys.share.ShareCommonToChatBean;
import com.soltarex.entitys.share.ShareGroupToChatBean;
import com.soltarex.entitys.share.ShareProfileToChatBean;
import com.lorvodex.utils.XYUtilsCenter;

import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

import app.account.AccountUtils;

import app.plugin.ResultCallback;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
import shareapi.ShareService;

public final class ShowShareDialogHandler extends FunctionReferenceImpl implements Function2 {
    public ShowShareDialogHandler(Object o) {
        super(2, o, CampusBridge.class, "showShareDialog", "showShareDialog(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        showShareDialog((HashMap<String, Object>) o, (ResultCallback) o1);
        return Unit.INSTANCE;
    }

    protected final void showShareDialog(HashMap<String, Object> p1, ResultCallback p2) {
        Object obj = p1.get("source");
        String strTrim = obj != null ? StringsKt.trim(obj.toString()).toString() : null;
        Object obj2 = p1.get("content");
        String strTrim2 = obj2 != null ? StringsKt.trim(obj2.toString()).toString() : null;
        Object obj3 = p1.get("image");
        String strTrim3 = obj3 != null ? StringsKt.trim(obj3.toString()).toString() : null;
        if (strTrim != null) {
            switch (strTrim) {
                case "profile":
                    if (strTrim2 == null || strTrim2.length() == 0) {
                        return;
                    }
                    ServiceLoader<ShareService> serviceLoader = ServiceLoader.load(ShareService.class);
                    ShareService shareService = serviceLoader != null ? CollectionsKt.firstOrNull(serviceLoader) : null;
                    if (shareService != null) {
                        Activity objContext = (Activity) XYUtilsCenter.getCurrentContext();
                        ShareProfileToChatBean profileBean = new Gson().fromJson(strTrim2, ShareProfileToChatBean.class);
                        shareService.shareProfile(objContext, profileBean, strTrim3 == null ? "" : strTrim3);
                    }
                    return;
                case "common_share":
                    Object obj4 = p1.get("externalInfo");
                    String strTrim4 = obj4 != null ? StringsKt.trim(obj4.toString()).toString() : null;
                    ShareCommonToChatBean shareCommonToChatBean = new Gson().fromJson(strTrim2, ShareCommonToChatBean.class);
                    if (shareCommonToChatBean == null) {
                        return;
                    }
                    if (strTrim4 != null) {
                        shareCommonToChatBean.setExternalInfo(strTrim4);
                    }
                    ShareService shareService2 = CollectionsKt.firstOrNull(ServiceLoader.load(ShareService.class));
                    if (shareService2 != null) {
                        shareService2.shareCommon((Activity) XYUtilsCenter.getCurrentContext(), shareCommonToChatBean, "");
                    }
                    return;
                case "group_invite":
                    ServiceLoader<ShareService> serviceLoader3 = ServiceLoader.load(ShareService.class);
                    ShareService shareService3 = serviceLoader3 != null ? CollectionsKt.firstOrNull(serviceLoader3) : null;
                    if (shareService3 != null) {
                        Activity activity = (Activity) XYUtilsCenter.getCurrentContext();
                        ShareGroupToChatBean shareGroupToChatBean = new Gson().fromJson(strTrim2, ShareGroupToChatBean.class);
                        if (shareGroupToChatBean == null) {
                            return;
                        }
                        String userId2 = AccountUtils.getUserId();
                        UserInfo userInfo = AccountUtils.getUserInfo();
                        UserBaseInfo info = userInfo != null ? userInfo.getInfo() : null;
                        String nickname = info != null ? info.getNickname() : null;
                        if (nickname == null) {
                            nickname = "";
                        }
                        shareGroupToChatBean.setSendUser(new MsgUserBean(false, false, 0, nickname, "", "", 0, userId2, "", "", false, false, false, false, 0, 0, "", 0L));
                        shareService3.shareGroup(activity, shareGroupToChatBean, strTrim3 == null ? "" : strTrim3);
                    }
                    return;
                case "pet_gift":
                    Object obj6 = p1.get("petImages");
                    Map map = obj6 instanceof HashMap ? (HashMap) obj6 : null;
                    if (map == null) {
                        map = Collections.emptyMap();
                    }
                    ServiceLoader<ShareService> serviceLoader4 = ServiceLoader.load(ShareService.class);
                    ShareService shareService4 = serviceLoader4 != null ? CollectionsKt.firstOrNull(serviceLoader4) : null;
                    if (shareService4 != null) {
                        Activity activity2 = (Activity) XYUtilsCenter.getCurrentContext();
                        String str = (String) map.get("imageUrl");
                        if (str == null) {
                            str = "";
                        }
                        String str2 = (String) map.get("internal");
                        if (str2 == null) {
                            str2 = "";
                        }
                        String str3 = (String) map.get("external");
                        if (str3 == null) {
                            str3 = "";
                        }
                        shareService4.sharePetGift(activity2, str, str2, str3);
                    }
                    return;
                default:
                    break;
            }
        }
        // Any other source (or none) is shared as an external link.
        Object obj10 = p1.get("externalLink");
        String strTrim5 = obj10 != null ? StringsKt.trim(obj10.toString()).toString() : null;
        ServiceLoader<ShareService> serviceLoader5 = ServiceLoader.load(ShareService.class);
        ShareService shareService5 = serviceLoader5 != null ? CollectionsKt.firstOrNull(serviceLoader5) : null;
        if (shareService5 != null) {
            Activity activity3 = (Activity) XYUtilsCenter.getCurrentContext();
            if (strTrim == null) {
                strTrim = "";
            }
            if (strTrim3 == null) {
                strTrim3 = "";
            }
            if (strTrim5 == null) {
                strTrim5 = "";
            }
            shareService5.shareCampus(activity3, strTrim, strTrim3, strTrim5);
        }
    }
}
