/*
 * Holds the common fields of a chat bot reply, mapped by Gson from the JSON keys named in the
 * annotations, with value-based equals, hashCode and a one-line text form. The strings start empty
 * and both flags start false, so a field absent from the JSON keeps that default when Gson builds
 * the object through the no-arg constructor.
 */
package app.chatbot;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import unnamed.HashStringHelpers;
import unnamed.TextHashUtils;

public final class BotCommonRespData {
    @SerializedName("botId")
    private String botId;
    @SerializedName("isInterrupted")
    private boolean isInterrupted;
    @SerializedName("isUploadSuccess")
    private boolean isUploadSuccess;
    @SerializedName("conversation_id")
    private String conversationId;
    @SerializedName("message_id")
    private String messageId;

    /**
     * Sets the three identifiers to empty strings rather than null, which lets hashCode call
     * botId.hashCode() without a null check.
     */
    public BotCommonRespData(int flags) {
        this.botId = "";
        this.conversationId = "";
        this.messageId = "";
        this.isUploadSuccess = false;
        this.isInterrupted = false;
    }

    public BotCommonRespData() {
        this(0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BotCommonRespData)) return false;
        BotCommonRespData casted = (BotCommonRespData) other;
        return Intrinsics.areEqual(this.botId, casted.botId)
                && Intrinsics.areEqual(this.conversationId, casted.conversationId)
                && Intrinsics.areEqual(this.messageId, casted.messageId)
                && this.isUploadSuccess == casted.isUploadSuccess
                && this.isInterrupted == casted.isInterrupted;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the order botId, conversationId, messageId, isUploadSuccess,
        // isInterrupted, multiplying by 31 between steps, with true counting as 1 and false as 0;
        // for the last two, a running value h gives (h + 1) * 31 + 1 when both flags are true.
        int hash = this.botId.hashCode() * 31;
        hash = HashStringHelpers.hashString(this.conversationId, hash, 31);
        hash = HashStringHelpers.hashString(this.messageId, hash, 31);
        hash = (hash + (this.isUploadSuccess ? 1 : 0)) * 31;
        return hash + (this.isInterrupted ? 1 : 0);
    }

    @Override
    public String toString() {
        return TextHashUtils.appendBooleanAndChar(new StringBuilder("XavChatBotCommonRespData(botId=").append(this.botId)
                .append(", conversationId=").append(this.conversationId).append(", messageId=").append(this.messageId)
                .append(", isUploadSuccess=").append(this.isUploadSuccess).append(", isInterrupted="),
                this.isInterrupted, ')');
    }
}
