/*
 * Answers the "getCampusUserInfo" query from AccountUtils with the signed-in user's id, session,
 * nickname and avatar, plus the target school and campus ids. The params map is ignored, and the
 * result is always a success map.
 */
package app.bridge;

import com.soltarex.common.account.data.LocationInfo;
import com.soltarex.common.account.data.UserBaseInfo;
import com.soltarex.common.account.data.UserInfo;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import java.util.Map;

import app.account.AccountUtils;

import app.plugin.PluginResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
public final class GetCampusUserInfoHandler extends FunctionReferenceImpl implements Function1 {
    public GetCampusUserInfoHandler(Object o) {
        super(1, o, CampusBridge.class, "getCampusUserInfo", "getCampusUserInfo(Ljava/util/HashMap;)Lcom/lorvodex/bridgecore/bridge/XYHorizonBridgeResult;", 0);
    }

    @Override
    public final PluginResult invoke(Object o) {
        PluginResult.ResultFactory resultFactory = PluginResult.FACTORY;
        String userId = AccountUtils.getUserId();
        String sessionId = AccountUtils.getSession();
        UserInfo userInfo = AccountUtils.getUserInfo();
        UserBaseInfo info = userInfo != null ? userInfo.getInfo() : null;
        // Nickname and avatar become null values in the map when no user info is stored.
        String nickname = info != null ? info.getNickname() : null;
        UserInfo userInfo2 = AccountUtils.getUserInfo();
        UserBaseInfo info2 = userInfo2 != null ? userInfo2.getInfo() : null;
        String avatar = info2 != null ? info2.getAvatar() : null;
        LocationInfo targetLocation = AccountUtils.getTargetLocation();
        String schoolId = targetLocation != null ? targetLocation.getSchoolId() : null;
        String campusId = AccountUtils.getLastCampusId();
        // Fall back to the target location's campus when no campus was stored.
        if (campusId.length() == 0) {
            LocationInfo targetLocation2 = AccountUtils.getTargetLocation();
            if (targetLocation2 == null || (campusId = targetLocation2.getCampusId()) == null) {
                campusId = "";
            }
        }
        // Keys are the names the page reads. targetSchoolId may be null, but targetCampusId is
        // never null.
        Map mapMapOf = MapsKt.mapOf(new Pair("userId", userId), new Pair("sessionId", sessionId), new Pair("nickname", nickname), new Pair("avatar", avatar), new Pair("targetSchoolId", schoolId), new Pair("targetCampusId", campusId));
        return resultFactory.success(mapMapOf);
    }
}
