/*
 * Implements ShareService and is registered through AutoService, so ServiceLoader can find it.
 * Each share kind builds a task object from the activity, bean and extras and hands it to
 * XYUtilsCenter.runOnMainThread. Only shareCampusCard does its work on the calling thread. Every
 * method first reads CampusShareManager.shareTypes, which makes the JVM initialize that class
 * before any task is built.
 */
package share2;

import android.app.Activity;
import android.app.Dialog;

import app.bridge.DispatchRunnable;

import app.barrage.DeferredAction;

import app.share.task.CampusShareManager;
import app.share.task.CampusShareTask;
import app.share.task.PetGiftShareTask;
import app.share.task.ShareDispatchTask;
import app.share.task.ShareTaskRunnable;

import com.google.auto.service.AutoService;
import com.google.gson.Gson;
import com.soltarex.entitys.share.ShareCommonImageToChatBean;
import com.soltarex.entitys.share.ShareCommonToChatBean;
import com.soltarex.entitys.share.ShareDailyToChatBean;
import com.soltarex.entitys.share.ShareFeedToChatBean;
import com.soltarex.entitys.share.ShareGroupToChatBean;
import com.soltarex.entitys.share.SharePoiToChatBean;
import com.soltarex.entitys.share.ShareProfileToChatBean;
import com.lorvodex.utils.XYUtilsCenter;

import kotlin.Unit;

import feed.detail.manager.DispatchRunnable2;
import feed.detail.manager.MultiTaskRunnable;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.jvm.functions.Function2;

import share.ShareData;

import shareapi.ShareService;

@AutoService(ShareService.class)
public final class ShareServiceImpl implements ShareService {
    @Override
    public void shareCampus(Activity activity, String text, String extra, String extraData) {
        ArrayList arrayList = CampusShareManager.shareTypes;
        // Passes text, extra and extraData through unchanged, with null as the last task argument.
        XYUtilsCenter.runOnMainThread(new CampusShareTask(activity, text, extra, extraData, null));
    }

    @Override
    public void shareFeed(Activity activity, ShareFeedToChatBean shareFeedToChatBean, Function2<? super Dialog, ? super String, Unit> callback) {
        ArrayList arrayList = CampusShareManager.shareTypes;
        // The Function2 callback is forwarded to DispatchRunnable and is not called here.
        XYUtilsCenter.runOnMainThread(new DispatchRunnable(1, activity, shareFeedToChatBean, callback));
    }

    @Override
    public void sharePoi(Activity activity, SharePoiToChatBean sharePoiToChatBean) {
        ArrayList arrayList = CampusShareManager.shareTypes;
        // Only the activity and the POI bean reach the task; the trailing argument is null.
        XYUtilsCenter.runOnMainThread(new DispatchRunnable2(3, activity, sharePoiToChatBean, null));
    }

    @Override
    public void shareProfile(Activity activity, ShareProfileToChatBean shareProfileToChatBean, String extra) {
        ArrayList arrayList = CampusShareManager.shareTypes;
        // The profile bean and extra are forwarded with null in the third slot and 0 as the last
        // argument.
        XYUtilsCenter.runOnMainThread(new ShareTaskRunnable(activity, shareProfileToChatBean, null, extra, 0));
    }

    @Override
    public void shareCommon(Activity activity, ShareCommonToChatBean shareCommonToChatBean, String extra) {
        ArrayList arrayList = CampusShareManager.shareTypes;
        // The common share forwards its bean and extra, with null as the final argument.
        XYUtilsCenter.runOnMainThread(new DeferredAction(activity, shareCommonToChatBean, extra, null));
    }

    @Override
    public void shareGroup(Activity activity, ShareGroupToChatBean shareGroupToChatBean, String extra) {
        ArrayList arrayList = CampusShareManager.shareTypes;
        // The group share follows the same shape as shareCommon: activity, bean, extra, then null.
        XYUtilsCenter.runOnMainThread(new ShareDispatchTask(activity, shareGroupToChatBean, extra, null));
    }

    @Override
    public void shareImage(Activity activity, ShareCommonImageToChatBean shareCommonImageToChatBean) {
        ArrayList arrayList = CampusShareManager.shareTypes;
        // The image share takes no extra string; only the activity and the image bean are passed.
        XYUtilsCenter.runOnMainThread(new MultiTaskRunnable(1, activity, shareCommonImageToChatBean, null));
    }

    @Override
    public void shareCampusCard(Activity activity, String target, String shareDataJson) {
        ArrayList arrayList = CampusShareManager.shareTypes;
        try {
            // Runs synchronously on the caller's thread. The JSON is parsed with Gson into
            // ShareData, narrowed to the single given target, and passed on with the flag set to
            // true.
            CampusShareManager.shareCampusCard(activity, ShareData.withTargets(new Gson().fromJson(shareDataJson, ShareData.class), Collections.singletonList(target)), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sharePetGift(Activity activity, String text, String extra, String extraData) {
        ArrayList arrayList = CampusShareManager.shareTypes;
        XYUtilsCenter.runOnMainThread(new PetGiftShareTask(activity, null, extra, extraData));
    }

    @Override
    public void shareDaily(Activity activity, ShareDailyToChatBean shareDailyToChatBean) {
        ArrayList arrayList = CampusShareManager.shareTypes;
        // The daily share builds a_2 with the activity, the bean and a trailing null.
        XYUtilsCenter.runOnMainThread(new com.facebook.react.uimanager.monitor.a_2(3, activity, shareDailyToChatBean, null));
    }
}
