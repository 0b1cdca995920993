/*
 * Carries one deferred action and three untyped argument slots, and picks the action by kind when
 * run. Kind 0 runs a callback, then plays an emoji animation. Kind 1 caps the username and
 * location widths of a feed card. Kind 2 validates a remark-name request and shows a dialog. Kind
 * 3 shows a POI share dialog. Kind 5 signals a waiting thread under a lock. Any other kind reports
 * whether a preload filter accepts a bundle. Each slot is cast to the type its kind expects, so a
 * caller that pairs the wrong objects with a kind gets a ClassCastException at run time.
 */
package feed.detail.manager;

import kotlin.jvm.internal.Ref;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.bridge.CampusBridge;
import app.callbacks.ChatEventHandler;
import app.log.AppLogger;
import app.plugin.PluginResult;
import app.plugin.ResultCallback;
import app.preload.PreloadFilter;
import app.share.task.CampusShareManager;
import app.typetoken.RemarkNameDialog;
import app.typetoken.RemarkNameModels;

import com.soltarex.common.config.EmojiModel;
import com.soltarex.entitys.share.SharePoiToChatBean;
import com.soltarex.feed.list.itembinder.FeedItemViewBinder;
import com.soltarex.share.CampusShareDialog;
import com.lorvodex.spi.service.ServiceLoader;
import com.lorvodex.utils.XYUtilsCenter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;
import unnamed.LifecycleLogUtils;
import unnamed.MultiListenerHelper;


import unnamed.ComposerUtils;
import unnamed.HashStringHelpers;

// Runs one of several posted actions, chosen by kind.
public final class DispatchRunnable2 implements Runnable {

    /**
     * Listed kinds are 0, 1, 2, 3 and 5; 4 and any other value take the default branch.
     */
    public final int kind;
    /**
     * The type of each slot depends on kind and is only checked by the casts in run().
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchRunnable2(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ViewGroup.MarginLayoutParams marginLayoutParams;
        switch (this.kind) {
            // The callback in first is invoked before the animation starts, using the emoji name
            // from third.
            case 0:
                ((Function0) this.first).invoke();
                ((FeedDetailStatementHandler) this.second).playEmojiAnimation(((EmojiModel) this.third).getName());
                return;
            case 1:
                FeedItemViewBinder.FeedCardViewHolder measuredHolder = (FeedItemViewBinder.FeedCardViewHolder) this.first;
                String name = (String) this.second;
                FeedItemViewBinder.FeedCardViewHolder holder = (FeedItemViewBinder.FeedCardViewHolder) this.third;
                // Available row width is the user-info width minus the avatar width minus a
                // spacing from LifecycleLogUtils.dipToPixels(1, 8); e.g. 300 - 48 - 24 = 228.
                int containerWidth = measuredHolder.getBinding().clUserInfo.getWidth() - measuredHolder.getBinding().ivAvatar.getWidth() - ((int) LifecycleLogUtils.dipToPixels(1, 8));
                int userLabelWidth = 0;
                View tvUserLabel = measuredHolder.getBinding().tvUserLabel;
                // Only a visible label takes width from the name. A gone or invisible label leaves
                // the name the whole container.
                if (tvUserLabel.getVisibility() == View.VISIBLE) {
                    ViewGroup.LayoutParams layoutParams = tvUserLabel.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    } else {
                        marginLayoutParams = null;
                    }
                    // Measuring with UNSPECIFIED on both axes yields the label's natural width,
                    // whatever the current layout gives it.
                    tvUserLabel.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int measuredWidth = tvUserLabel.getMeasuredWidth();
                    // Params without margins count as a zero left margin. With width 60 and margin
                    // 8, the label takes 68, leaving 228 - 68 = 160 for the name.
                    int leftMargin = marginLayoutParams != null ? marginLayoutParams.leftMargin : 0;
                    AppLogger.debug("FeedItemViewBinder", "Manual measure tvUserLabel: measuredWidth=" + measuredWidth + ", leftMargin=" + leftMargin);
                    userLabelWidth = leftMargin + measuredWidth;
                }
                int maxNameWidth = containerWidth - userLabelWidth;
                // A zero or negative result skips setMaxWidth, so the name keeps whatever maximum
                // it already had.
                if (maxNameWidth > 0) {
                    // px to dp, for logging only
                    float density = Resources.getSystem().getDisplayMetrics().density;
                    // Adding 0.5 before the int cast rounds non-negative values to the nearest dp.
                    int maxNameWidthDp = (int) ((maxNameWidth / density) + 0.5f);
                    int nameContainerWidthDp = (int) ((containerWidth / Resources.getSystem().getDisplayMetrics().density) + 0.5f);
                    int userLabelWidthDp = (int) ((userLabelWidth / Resources.getSystem().getDisplayMetrics().density) + 0.5f);
                    AppLogger.debug("FeedItemViewBinder", MultiListenerHelper.newBuilderFive("Adjusting username name: ", name, " max width: ", maxNameWidthDp, " containerWidth: ").append(nameContainerWidthDp).append(" userLabelWidth: ").append(userLabelWidthDp).toString());
                    measuredHolder.getBinding().tvUsername.setMaxWidth(maxNameWidth);
                }
                int measureTimeWidth = measuredHolder.measureTimeWidth();
                // Location gets the row width less the location/time container's end padding and
                // the measured time width.
                int maxLocationWidth = (containerWidth - measuredHolder.getBinding().locationTimeContainer.getPaddingEnd()) - measureTimeWidth;
                // Third is used only for its adapter position in the log; all views come from
                // first.
                int absoluteAdapterPosition = holder.getAbsoluteAdapterPosition();
                int maxLocationWidthDp = (int) ((maxLocationWidth / Resources.getSystem().getDisplayMetrics().density) + 0.5f);
                int containerWidthDp = (int) ((containerWidth / Resources.getSystem().getDisplayMetrics().density) + 0.5f);
                int timeWidthDp = (int) ((measureTimeWidth / Resources.getSystem().getDisplayMetrics().density) + 0.5f);
                StringBuilder locationLog = HashStringHelpers.buildIntStrings("Adjusting location position: ", absoluteAdapterPosition, " name: ", name, " maxLocationWidth: ");
                ComposerUtils.appendAllFive(locationLog, maxLocationWidthDp, " containerWidth: ", containerWidthDp, " timeWidth: ");
                LifecycleLogUtils.logBuilderContent(locationLog, timeWidthDp, "FeedItemViewBinder");
                // Same guard as for the name: only a positive width is applied.
                if (maxLocationWidth > 0) {
                    int locationWidthDp = (int) ((maxLocationWidth / Resources.getSystem().getDisplayMetrics().density) + 0.5f);
                    float density2 = Resources.getSystem().getDisplayMetrics().density;
                    int locationTimeWidthDp = (int) ((measureTimeWidth / density2) + 0.5f);
                    LifecycleLogUtils.logBuilderContent(MultiListenerHelper.newBuilderFive("Adjusting tvLocation name: ", name, " max width: ", locationWidthDp, " timeWidth: "), locationTimeWidthDp, "FeedItemViewBinder");
                    measuredHolder.getBinding().tvLocation.setMaxWidth(maxLocationWidth);
                    return;
                }
                return;
            case 2:
                HashMap hashMap = (HashMap) this.first;
                CampusBridge bridge = (CampusBridge) this.second;
                ResultCallback callback = (ResultCallback) this.third;
                kotlin.Lazy lazyInstance = CampusBridge.lazyInstance;
                Object userIdValue = hashMap.get("user_id");
                String rawUserId;
                String userId;
                // A missing user_id becomes null; otherwise the value's string form is trimmed.
                // remark_name and nickname fall back to an empty string instead.
                if (userIdValue == null || (rawUserId = userIdValue.toString()) == null || (userId = kotlin.text.StringsKt.trim((CharSequence) rawUserId).toString()) == null) {
                    userId = null;
                }
                Object remarkValue = hashMap.get("remark_name");
                String rawRemarkName;
                String remarkName;
                if (remarkValue == null || (rawRemarkName = remarkValue.toString()) == null || (remarkName = kotlin.text.StringsKt.trim((CharSequence) rawRemarkName).toString()) == null) {
                    remarkName = "";
                }
                Object nicknameValue = hashMap.get("nickname");
                String nickname = "";
                if (nicknameValue != null) {
                    String rawNickname = nicknameValue.toString();
                    if (rawNickname != null) {
                        String trimmedNickname = kotlin.text.StringsKt.trim((CharSequence) rawNickname).toString();
                        if (trimmedNickname != null) {
                            nickname = trimmedNickname;
                        }
                    }
                }
                // A missing or empty id after trimming ends here, and the dialog is never shown.
                if (userId == null || userId.length() == 0) {
                    // Rejects the request with code -1 and a fixed message.
                    callback.onResult(PluginResult.ResultFactory.failure(-1, "用户信息错误修改失败"));
                    return;
                }
                Context context = bridge.context;
                // With no context nothing is shown, and the callback is not invoked on this path.
                if (context != null) {
                    // The callback goes to the dialog through ChatEventHandler, so the result is
                    // reported from there rather than here.
                    RemarkNameDialog remarkNameDialog = new RemarkNameDialog(context, new RemarkNameModels(remarkName, nickname, userId), new ChatEventHandler(callback, 3));
                    remarkNameDialog.show();
                    return;
                }
                return;
            case 3:
                Activity activity = (Activity) this.first;
                SharePoiToChatBean poiAmapVo = (SharePoiToChatBean) this.second;
                Function2 function2 = (Function2) this.third;
                ArrayList shareTypes = CampusShareManager.shareTypes;
                // The activity must be an AppCompatActivity for this cast; "poi" is passed with
                // the bean and the Function2 callback.
                CampusShareDialog campusShareDialog = new CampusShareDialog((AppCompatActivity) activity, poiAmapVo, "poi", function2);
                campusShareDialog.show();
                return;
            case 5:
                ReentrantLock reentrantLock = (ReentrantLock) this.first;
                Ref.BooleanRef doneFlag = (Ref.BooleanRef) this.second;
                Condition condition = (Condition) this.third;
                // The lock must be held while signalling this Condition, and the flag is set under
                // the same lock so a waiter that rechecks it after waking sees true.
                reentrantLock.lock();
                try {
                    // wake the waiting thread only once
                    if (!doneFlag.element) {
                        doneFlag.element = true;
                        condition.signal();
                    }
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    return;
                } finally {
                    // Runs on the early return as well, so the lock is never left held.
                    reentrantLock.unlock();
                }
            default:
                HashMap map = (HashMap) this.first;
                Reference reference = (WeakReference) this.second;
                ResultCallback resultCallback = (ResultCallback) this.third;
                Object bundleNameValue = map.get("bundleName");
                // A missing or non-string bundleName becomes an empty string.
                String bundleName = bundleNameValue instanceof String ? (String) bundleNameValue : null;
                if (bundleName == null) {
                    bundleName = "";
                }
                // The activity is held weakly so this posted task does not keep it alive. Once it
                // is collected, XYUtilsCenter.getCurrentContext() is used instead.
                ContextWrapper contextWrapper = (Activity) reference.get();
                if (contextWrapper == null) {
                    contextWrapper = XYUtilsCenter.getCurrentContext();
                }
                PreloadFilter preloadFilter = (PreloadFilter) ServiceLoader.with(PreloadFilter.class).getService();
                // Without a registered PreloadFilter the result is null, and it is still reported
                // as success rather than as a failure.
                Object available = preloadFilter != null ? Boolean.valueOf(preloadFilter.accept(contextWrapper, bundleName, "")) : null;
                resultCallback.onResult(PluginResult.ResultFactory.success(available));
                return;
        }
    }
}
