package app.bridge;

import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import app.chat.group.GroupChatApi;

import app.gson2.JsonUtils2;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
public final class OpenGiftEventHandler extends FunctionReferenceImpl implements Function2 {
    public OpenGiftEventHandler(Object o) {
        super(2, o, CampusBridge.class, "openGiftEvent", "openGiftEvent(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        openGiftEvent((HashMap<String, Object>) o, (ResultCallback) o1);
        return Unit.INSTANCE;
    }

    protected final void openGiftEvent(HashMap<String, Object> p1, ResultCallback p2) {
        Object obj = p1.get("petId");
        String str = "";
        String str2;
        String strTrim;
        if (obj == null || (str2 = obj.toString()) == null || (strTrim = StringsKt.trim(str2).toString()) == null) {
            strTrim = "";
        }
        Object obj2 = p1.get("giftId");
        String str3;
        String strTrim2;
        String str4 = (obj2 == null || (str3 = obj2.toString()) == null || (strTrim2 = StringsKt.trim(str3).toString()) == null) ? "" : strTrim2;
        Object obj3 = p1.get("opened");
        String str5;
        String strTrim3;
        String str6 = (obj3 == null || (str5 = obj3.toString()) == null || (strTrim3 = StringsKt.trim(str5).toString()) == null) ? "" : strTrim3;
        Object obj4 = p1.get("messageId");
        String str7;
        String strTrim4;
        String str8 = (obj4 == null || (str7 = obj4.toString()) == null || (strTrim4 = StringsKt.trim(str7).toString()) == null) ? "" : strTrim4;
        Object obj5 = p1.get("giftOpenedImageUrl");
        String str9;
        String strTrim5;
        String str10 = (obj5 == null || (str9 = obj5.toString()) == null || (strTrim5 = StringsKt.trim(str9).toString()) == null) ? "" : strTrim5;
        Object obj6 = p1.get("backgroundId");
        if (obj6 != null) {
            String str11 = obj6.toString();
            if (str11 != null) {
                String strTrim6 = StringsKt.trim(str11).toString();
                if (strTrim6 != null) {
                    str = strTrim6;
                }
            }
        }
        ServiceLoader<GroupChatApi> serviceLoader = ServiceLoader.load(GroupChatApi.class);
        GroupChatApi groupChatApi = serviceLoader != null ? CollectionsKt.firstOrNull(serviceLoader) : null;
        if (groupChatApi != null) {
            String petGift = JsonUtils2.toJson2(MapsKt.mapOf(new Pair("pet_id", strTrim), new Pair("gift_id", str4), new Pair("opened", str6), new Pair("giftOpenedImageUrl", str10), new Pair("backgroundId", str)));
            groupChatApi.updateMessageExtra(strTrim, str8, MapsKt.hashMapOf(new Pair[]{new Pair("petGift", petGift)}));
        }
        ResultCallback resultCallback = p2;
        PluginResult.ResultFactory resultFactory = PluginResult.FACTORY;
        Map mapMapOf = MapsKt.mapOf(new Pair("success", true), new Pair("error", 0));
        resultCallback.onResult(resultFactory.success(mapMapOf));
    }
}
