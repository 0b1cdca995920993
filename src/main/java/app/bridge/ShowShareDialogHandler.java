/*
 * Handles "showShareDialog" by choosing a ShareService call from the "source" parameter and
 * passing it beans that Gson parses from "content". "profile", "common_share", "group_invite" and
 * "pet_gift" each take their own path, and any other source, or none, shares a campus link. The
 * first ShareService found by ServiceLoader is used, and the current context is cast to Activity.
 * The callback is not called on any path.
 */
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

    protected final void showShareDialog(HashMap<String, Object> params, ResultCallback callback) {
        Object sourceValue = params.get("source");
        // source, content and image are trimmed strings, or null when absent.
        String source = sourceValue != null ? StringsKt.trim(sourceValue.toString()).toString() : null;
        Object contentValue = params.get("content");
        String content = contentValue != null ? StringsKt.trim(contentValue.toString()).toString() : null;
        Object imageValue = params.get("image");
        String image = imageValue != null ? StringsKt.trim(imageValue.toString()).toString() : null;
        if (source != null) {
            switch (source) {
                case "profile":
                    // Empty content ends here without sharing. Whitespace-only content is trimmed
                    // to empty first, so it also ends here.
                    if (content == null || content.length() == 0) {
                        return;
                    }
                    ServiceLoader<ShareService> serviceLoader = ServiceLoader.load(ShareService.class);
                    ShareService shareService = serviceLoader != null ? CollectionsKt.firstOrNull(serviceLoader) : null;
                    if (shareService != null) {
                        Activity currentActivity = (Activity) XYUtilsCenter.getCurrentContext();
                        // Content must be JSON matching ShareProfileToChatBean, and malformed JSON
                        // throws from fromJson.
                        ShareProfileToChatBean profileBean = new Gson().fromJson(content, ShareProfileToChatBean.class);
                        // A missing image is sent as "".
                        shareService.shareProfile(currentActivity, profileBean, image == null ? "" : image);
                    }
                    return;
                case "common_share":
                    Object externalInfoValue = params.get("externalInfo");
                    // externalInfo, when present, replaces the bean's value after parsing.
                    String externalInfo = externalInfoValue != null ? StringsKt.trim(externalInfoValue.toString()).toString() : null;
                    // Null content goes straight to Gson, which returns null for it, so this
                    // branch ends without sharing.
                    ShareCommonToChatBean shareCommonToChatBean = new Gson().fromJson(content, ShareCommonToChatBean.class);
                    if (shareCommonToChatBean == null) {
                        return;
                    }
                    if (externalInfo != null) {
                        shareCommonToChatBean.setExternalInfo(externalInfo);
                    }
                    ShareService shareService2 = CollectionsKt.firstOrNull(ServiceLoader.load(ShareService.class));
                    if (shareService2 != null) {
                        // Common shares always pass an empty string as the third argument.
                        shareService2.shareCommon((Activity) XYUtilsCenter.getCurrentContext(), shareCommonToChatBean, "");
                    }
                    return;
                case "group_invite":
                    ServiceLoader<ShareService> serviceLoader3 = ServiceLoader.load(ShareService.class);
                    ShareService shareService3 = serviceLoader3 != null ? CollectionsKt.firstOrNull(serviceLoader3) : null;
                    if (shareService3 != null) {
                        Activity activity = (Activity) XYUtilsCenter.getCurrentContext();
                        ShareGroupToChatBean shareGroupToChatBean = new Gson().fromJson(content, ShareGroupToChatBean.class);
                        // Null content, or the JSON text "null", ends without sharing.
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
                        // The sender is the signed-in user: the id comes from AccountUtils and the
                        // nickname is "" when unknown. The other MsgUserBean fields are zeros,
                        // falses and empty strings.
                        shareGroupToChatBean.setSendUser(new MsgUserBean(false, false, 0, nickname, "", "", 0, userId2, "", "", false, false, false, false, 0, 0, "", 0L));
                        shareService3.shareGroup(activity, shareGroupToChatBean, image == null ? "" : image);
                    }
                    return;
                case "pet_gift":
                    Object petImagesValue = params.get("petImages");
                    // petImages must arrive as a HashMap; any other shape is treated as an empty
                    // map.
                    Map petImages = petImagesValue instanceof HashMap ? (HashMap) petImagesValue : null;
                    if (petImages == null) {
                        petImages = Collections.emptyMap();
                    }
                    ServiceLoader<ShareService> serviceLoader4 = ServiceLoader.load(ShareService.class);
                    ShareService shareService4 = serviceLoader4 != null ? CollectionsKt.firstOrNull(serviceLoader4) : null;
                    if (shareService4 != null) {
                        Activity activity2 = (Activity) XYUtilsCenter.getCurrentContext();
                        // imageUrl, internal and external each default to "" when missing. Present
                        // values must be strings, or the cast throws.
                        String imageUrl = (String) petImages.get("imageUrl");
                        if (imageUrl == null) {
                            imageUrl = "";
                        }
                        String internalLink = (String) petImages.get("internal");
                        if (internalLink == null) {
                            internalLink = "";
                        }
                        String externalLink = (String) petImages.get("external");
                        if (externalLink == null) {
                            externalLink = "";
                        }
                        shareService4.sharePetGift(activity2, imageUrl, internalLink, externalLink);
                    }
                    return;
                default:
                    // break rather than return, so an unknown source falls through to the campus
                    // share below.
                    break;
            }
        }
        // Any other source (or none) is shared as an external link.
        Object externalLinkValue = params.get("externalLink");
        // The shared link comes from "externalLink", while the raw source string becomes the first
        // argument.
        String link = externalLinkValue != null ? StringsKt.trim(externalLinkValue.toString()).toString() : null;
        ServiceLoader<ShareService> serviceLoader5 = ServiceLoader.load(ShareService.class);
        ShareService shareService5 = serviceLoader5 != null ? CollectionsKt.firstOrNull(serviceLoader5) : null;
        if (shareService5 != null) {
            Activity activity3 = (Activity) XYUtilsCenter.getCurrentContext();
            if (source == null) {
                source = "";
            }
            if (image == null) {
                image = "";
            }
            if (link == null) {
                link = "";
            }
            // Nulls are replaced with "", so shareCampus receives four non-null strings. For
            // example, no source and no image gives ("", "", link).
            shareService5.shareCampus(activity3, source, image, link);
        }
    }
}
