package shareapi;

import android.app.Activity;

import com.soltarex.entitys.share.ShareCommonImageToChatBean;
import com.soltarex.entitys.share.ShareCommonToChatBean;

/**
 * The app's share service, found through ServiceLoader (share2.ShareServiceImpl implements it):
 * hands a piece of content to the share panel.
 */
public interface ShareService {
    /** Shares a link card (a web page or an app deep link); extra is the page's external URL. */
    void shareCommon(Activity activity, ShareCommonToChatBean shareCommonToChatBean, String extra);

    /** Shares images with a title and text to the given channels. */
    void shareImage(Activity activity, ShareCommonImageToChatBean shareCommonImageToChatBean);
}
