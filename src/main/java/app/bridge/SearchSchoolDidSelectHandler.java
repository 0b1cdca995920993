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

    protected final void searchSchoolDidSelect(HashMap<String, Object> p1, ResultCallback p2) {
        Object obj = p1.get("school_id");
        String strTrim = obj != null ? StringsKt.trim(obj.toString()).toString() : null;
        Object obj2 = p1.get("school_name");
        String strTrim2 = obj2 != null ? StringsKt.trim(obj2.toString()).toString() : null;
        Object obj3 = p1.get("logo_url");
        String strTrim3 = obj3 != null ? StringsKt.trim(obj3.toString()).toString() : null;
        Object obj4 = p1.get("campus_id");
        String strTrim4 = obj4 != null ? StringsKt.trim(obj4.toString()).toString() : null;
        Object obj5 = p1.get("campus_name");
        String str = "";
        String str2;
        if (obj5 == null || (str2 = obj5.toString()) == null) {
            str2 = "";
        }
        Object obj6 = p1.get("scene");
        if (obj6 != null) {
            String str3 = obj6.toString();
            if (str3 != null) {
                str = str3;
            }
        }
        if ((strTrim == null || StringsKt.isBlank(strTrim)) || (strTrim2 == null || StringsKt.isBlank(strTrim2)) || (strTrim3 == null || StringsKt.isBlank(strTrim3)) || (strTrim4 == null || StringsKt.isBlank(strTrim4))) {
            MixedMathStringUtils.dispatchWithKey(PluginResult.FACTORY, -1, "学校或校区信息不完整", p2);
        } else {
            School school = new School(strTrim, strTrim2, strTrim3, new CampusInfo(strTrim4, str2, new com.soltarex.common.account.data.PointLocation(), new com.soltarex.common.account.data.CampusPolygon(), new com.soltarex.common.account.data.CampusPolygon(), 15.0f, 18.0f, 20.0f), 0);
            if (Intrinsics.areEqual(str, "feed")) {
                RxBus.post(new FeedSchoolSelectEvent(school));
            } else {
                RxBus.post(new SchoolSelectEvent(school));
            }
            p2.onResult(PluginResult.FACTORY.success(MapsKt.mapOf(new Pair("success", true), new Pair("error", 0))));
        }
    }
}
