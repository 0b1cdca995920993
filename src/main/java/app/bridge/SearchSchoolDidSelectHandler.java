/*
 * Handles "searchSchoolDidSelect" by building a School from the selected school and campus
 * parameters and posting it on RxBus. It posts a FeedSchoolSelectEvent when scene is "feed" and a
 * SchoolSelectEvent otherwise. The callback gets success once the event is posted, or -1 when
 * required fields are missing.
 */
package app.bridge;

import com.soltarex.common.account.data.CampusInfo;
import com.soltarex.common.account.data.School;

import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.Unit;
import eventbus.RxBus;

import kotlin.collections.MapsKt;
import java.util.HashMap;

import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import tb.FeedSchoolSelectEvent;
import tb.SchoolSelectEvent;

import unnamed.MixedMathStringUtils;

public final class SearchSchoolDidSelectHandler extends FunctionReferenceImpl implements Function2 {
    public SearchSchoolDidSelectHandler(Object o) {
        super(2, o, CampusBridge.class, "searchSchoolDidSelect", "searchSchoolDidSelect(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        searchSchoolDidSelect((HashMap<String, Object>) o, (ResultCallback) o1);
        return Unit.INSTANCE;
    }

    protected final void searchSchoolDidSelect(HashMap<String, Object> params, ResultCallback callback) {
        Object schoolIdValue = params.get("school_id");
        String schoolId = schoolIdValue != null ? StringsKt.trim(schoolIdValue.toString()).toString() : null;
        Object schoolNameValue = params.get("school_name");
        String schoolName = schoolNameValue != null ? StringsKt.trim(schoolNameValue.toString()).toString() : null;
        Object logoUrlValue = params.get("logo_url");
        String logoUrl = logoUrlValue != null ? StringsKt.trim(logoUrlValue.toString()).toString() : null;
        Object campusIdValue = params.get("campus_id");
        String campusId = campusIdValue != null ? StringsKt.trim(campusIdValue.toString()).toString() : null;
        Object campusNameValue = params.get("campus_name");
        String scene = "";
        String campusName;
        // campus_name and scene are not trimmed and may be empty, and missing values become "".
        if (campusNameValue == null || (campusName = campusNameValue.toString()) == null) {
            campusName = "";
        }
        Object sceneValue = params.get("scene");
        if (sceneValue != null) {
            String sceneText = sceneValue.toString();
            if (sceneText != null) {
                scene = sceneText;
            }
        }
        // School id, name, logo url and campus id are all required, and any one of them blank
        // rejects the selection.
        if ((schoolId == null || StringsKt.isBlank(schoolId)) || (schoolName == null || StringsKt.isBlank(schoolName)) || (logoUrl == null || StringsKt.isBlank(logoUrl)) || (campusId == null || StringsKt.isBlank(campusId))) {
            MixedMathStringUtils.dispatchWithKey(PluginResult.FACTORY, -1, "学校或校区信息不完整", callback);
        } else {
            // Location and polygons are defaults. The fixed 15, 18 and 20 and the trailing 0 match
            // what CampusBridge builds for school change events.
            School school = new School(schoolId, schoolName, logoUrl, new CampusInfo(campusId, campusName, new com.soltarex.common.account.data.PointLocation(), new com.soltarex.common.account.data.CampusPolygon(), new com.soltarex.common.account.data.CampusPolygon(), 15.0f, 18.0f, 20.0f), 0);
            // The match is exact, so " feed" or "Feed" goes to SchoolSelectEvent.
            if (Intrinsics.areEqual(scene, "feed")) {
                RxBus.post(new FeedSchoolSelectEvent(school));
            } else {
                RxBus.post(new SchoolSelectEvent(school));
            }
            callback.onResult(PluginResult.FACTORY.success(MapsKt.mapOf(new Pair("success", true), new Pair("error", 0))));
        }
    }
}
