/*
 * Handles "openGiftEvent" by recording a gift's opened state on a chat message. Six parameters are
 * read as trimmed strings and packed into one JSON object. That object is stored under the
 * "petGift" extra of the message identified by petId and messageId, through the first GroupChatApi
 * provider. The callback always reports success, even when no provider exists.
 */
package app.bridge;

import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import java.util.HashMap;
import java.util.ServiceLoader;

import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import app.chat.group.GroupChatApi;

import app.gson2.JsonUtils;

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

    protected final void openGiftEvent(HashMap<String, Object> params, ResultCallback callback) {
        Object petIdValue = params.get("petId");
        String backgroundId = "";
        String petIdText;
        String petId;
        // Every parameter is read the same way: null becomes "", and any other value is converted
        // with toString and trimmed. For example, 42 becomes "42" and " a " becomes "a".
        if (petIdValue == null || (petIdText = petIdValue.toString()) == null || (petId = StringsKt.trim(petIdText).toString()) == null) {
            petId = "";
        }
        Object giftIdValue = params.get("giftId");
        String giftIdText;
        String giftIdTrimmed;
        String giftId = (giftIdValue == null || (giftIdText = giftIdValue.toString()) == null || (giftIdTrimmed = StringsKt.trim(giftIdText).toString()) == null) ? "" : giftIdTrimmed;
        Object openedValue = params.get("opened");
        String openedText;
        String openedTrimmed;
        // opened stays a string, and nothing here parses it into a boolean.
        String opened = (openedValue == null || (openedText = openedValue.toString()) == null || (openedTrimmed = StringsKt.trim(openedText).toString()) == null) ? "" : openedTrimmed;
        Object messageIdValue = params.get("messageId");
        String messageIdText;
        String messageIdTrimmed;
        String messageId = (messageIdValue == null || (messageIdText = messageIdValue.toString()) == null || (messageIdTrimmed = StringsKt.trim(messageIdText).toString()) == null) ? "" : messageIdTrimmed;
        Object imageUrlValue = params.get("giftOpenedImageUrl");
        String imageUrlText;
        String imageUrlTrimmed;
        String giftOpenedImageUrl = (imageUrlValue == null || (imageUrlText = imageUrlValue.toString()) == null || (imageUrlTrimmed = StringsKt.trim(imageUrlText).toString()) == null) ? "" : imageUrlTrimmed;
        // backgroundId follows the same rule, starting from its "" default.
        Object backgroundIdValue = params.get("backgroundId");
        if (backgroundIdValue != null) {
            String backgroundIdText = backgroundIdValue.toString();
            if (backgroundIdText != null) {
                String backgroundIdTrimmed = StringsKt.trim(backgroundIdText).toString();
                if (backgroundIdTrimmed != null) {
                    backgroundId = backgroundIdTrimmed;
                }
            }
        }
        ServiceLoader<GroupChatApi> serviceLoader = ServiceLoader.load(GroupChatApi.class);
        GroupChatApi groupChatApi = serviceLoader != null ? CollectionsKt.firstOrNull(serviceLoader) : null;
        if (groupChatApi != null) {
            // The JSON keys mix styles, pet_id and gift_id beside giftOpenedImageUrl and
            // backgroundId, and readers must use them as spelled.
            String petGift = JsonUtils.toJson(MapsKt.mapOf(new Pair("pet_id", petId), new Pair("gift_id", giftId), new Pair("opened", opened), new Pair("giftOpenedImageUrl", giftOpenedImageUrl), new Pair("backgroundId", backgroundId)));
            // The whole object goes in as one string value, so the extra holds nested JSON text.
            groupChatApi.updateMessageExtra(petId, messageId, MapsKt.hashMapOf(new Pair[]{new Pair("petGift", petGift)}));
        }
        // Success does not confirm the message was updated, because the update's outcome is not
        // checked.
        callback.onResult(PluginResult.FACTORY.success(MapsKt.mapOf(new Pair("success", true), new Pair("error", 0))));
    }
}
