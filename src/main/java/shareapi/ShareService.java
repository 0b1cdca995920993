package shareapi;

import android.app.Activity;
import android.app.Dialog;

import com.soltarex.entitys.share.ShareCommonImageToChatBean;
import com.soltarex.entitys.share.ShareCommonToChatBean;
import com.soltarex.entitys.share.ShareDailyToChatBean;
import com.soltarex.entitys.share.ShareFeedToChatBean;
import com.soltarex.entitys.share.ShareGroupToChatBean;
import com.soltarex.entitys.share.SharePoiToChatBean;
import com.soltarex.entitys.share.ShareProfileToChatBean;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * The app's share service, found through ServiceLoader (share2.ShareServiceImpl implements it):
 * hands a piece of content to the share panel.
 */
public interface ShareService {
    /** Shares a picture (Base64) of the given kind with its link. */
    void shareCampus(Activity activity, String shareType, String imageBase64, String link);

    /** Shares a post; the panel's extra actions (edit, delete, report) go to the callback. */
    void shareFeed(Activity activity, ShareFeedToChatBean shareFeedToChatBean, Function2<? super Dialog, ? super String, Unit> callback);

    void sharePoi(Activity activity, SharePoiToChatBean sharePoiToChatBean);

    /** Shares a profile; extra is its card picture. */
    void shareProfile(Activity activity, ShareProfileToChatBean shareProfileToChatBean, String extra);

    /** Shares a link card (a web page or an app deep link); extra is the page's external URL. */
    void shareCommon(Activity activity, ShareCommonToChatBean shareCommonToChatBean, String extra);

    /** Shares a group; extra is its invitation picture. */
    void shareGroup(Activity activity, ShareGroupToChatBean shareGroupToChatBean, String extra);

    /** Shares images with a title and text to the given channels. */
    void shareImage(Activity activity, ShareCommonImageToChatBean shareCommonImageToChatBean);

    /** Posts a note (the share data's JSON) with the picture to the note app. */
    void shareCampusCard(Activity activity, String target, String shareDataJson);

    void sharePetGift(Activity activity, String imageUrl, String internalLink, String externalLink);

    void shareDaily(Activity activity, ShareDailyToChatBean shareDailyToChatBean);
}
