/*
 * Maps one PermissionState to a reply string. A null state, or a denial with rationale, gives
 * "denied"; a denial without rationale gives "restricted". A granted permission's name is added
 * once to CalendarUtils.grantedPermissions, and "authorized" is sent only when that shared list
 * holds exactly two names; otherwise this call sends no reply.
 */
package app.bridge4;

import app.permission.PermissionState;
import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import kotlin.Unit;
import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
public final class PermissionResultHandler extends Lambda implements Function1 {
    public final ResultCallback callback;

    public PermissionResultHandler(ResultCallback resultCallback) {
        super(1);
        this.callback = resultCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        PermissionState permissionState = (PermissionState) obj;
        ResultCallback resultCallback = this.callback;
        if (permissionState == null) {
            resultCallback.onResult(PluginResult.ResultFactory.success("denied"));
        } else {
            boolean shouldShowRationale = permissionState.rationale;
            boolean granted = permissionState.granted;
            if (!granted && shouldShowRationale) {
                resultCallback.onResult(PluginResult.ResultFactory.success("denied"));
            } else if (!granted && !shouldShowRationale) {
                resultCallback.onResult(PluginResult.ResultFactory.success("restricted"));
            } else {
                if (granted) {
                    ArrayList arrayList = CalendarUtils.grantedPermissions;
                    String str = permissionState.name;
                    if (!arrayList.contains(str)) {
                        arrayList.add(str);
                    }
                }
                // Example: the first granted call raises the size to 1 and sends no reply. A
                // second, different name raises it to 2 and replies "authorized". A repeated name
                // leaves the size unchanged.
                if (CalendarUtils.grantedPermissions.size() == 2) {
                    resultCallback.onResult(PluginResult.ResultFactory.success("authorized"));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
