/*
 * Routes a view click to one of three actions chosen by the action code fixed at construction.
 * Code 0 looks up a DeepLinkNavigator service and opens the campus auth info-select page for the
 * current school. Code 1 starts TrackLogLevelActivity from the application context. Any other code
 * finishes the hosting activity when the clicked view has no children.
 */
package app.chat.ui;

import kotlin.collections.CollectionsKt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.soltarex.common.account.data.School;
import com.lorvodex.smarttracking.config.TrackLogLevelActivity;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.xhsreactnative.view.XhsReactView;

import java.util.ServiceLoader;

import app.account.AccountUtils;
import app.log.AppLogger;
import app.log.BusinessType;
import deeplink.router.DeepLinkNavigator;

public final class ChatActionClickListener implements View.OnClickListener {
    public final int action;

    public ChatActionClickListener(int i) {
        this.action = i;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        Activity activity = null;
        String str = null;
        if (action != 0) {
            if (action != 1) {
                int reactViewState = XhsReactView.$stable;
                // A view that is not a ViewGroup counts as having zero children, so it also leads
                // to the log and close path.
                ViewGroup viewGroup = v instanceof ViewGroup ? (ViewGroup) v : null;
                Integer valueOf = viewGroup != null ? Integer.valueOf(viewGroup.getChildCount()) : null;
                int childCount = valueOf != null ? valueOf.intValue() : 0;
                if (childCount <= 0) {
                    AppLogger.debug(BusinessType.RN_LOG, "XhsReactView", "checkAndCloseRNEmptyView page click close by rootView childCount=" + childCount);
                    Context context = v.getContext();
                    // Only an Activity context can be finished; otherwise the click just logs.
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                    }
                    if (activity != null) {
                        activity.finish();
                    }
                }
            } else {
                Context context2 = XYUtilsCenter.getApplication();
                // Without an application context the click does nothing.
                if (context2 != null) {
                    Intent intent = new Intent(context2, TrackLogLevelActivity.class);
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when
                    // starting an activity from a non-activity context such as the application.
                    intent.setFlags(268435456);
                    context2.startActivity(intent);
                }
            }
        } else {
            ServiceLoader<DeepLinkNavigator> serviceLoader = ServiceLoader.load(DeepLinkNavigator.class);
            if (serviceLoader != null) {
                // Takes the first registered implementation; if none is registered, nothing opens.
                DeepLinkNavigator deepLinkNavigator = (DeepLinkNavigator) CollectionsKt.firstOrNull(serviceLoader);
                if (deepLinkNavigator != null) {
                    School school = AccountUtils.getSchoolInfo();
                    if (school != null) {
                        str = school.getSchoolId();
                    }
                    // A missing school, or a null school id, becomes an empty string, so the link
                    // still opens with a blank schoolId.
                    if (str == null) {
                        str = "";
                    }
                    // The link opens against XYUtilsCenter's current context, not the clicked
                    // view's context.
                    deepLinkNavigator.openLink("campusx://rn/c-auth/infoSelect?source=campus_chat&schoolId=".concat(str), XYUtilsCenter.getCurrentContext());
                }
            }
        }
    }
}
