/*
 * Wraps a common bot reply block together with the bot's initial message, read from the initMsg
 * JSON key, and gives value-based equals, hashCode and toString over both.
 */
package app.chatbot;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import unnamed.AppHelpers;


public final class CreateBotRespData {
    public final BotCommonRespData common;
    @SerializedName("initMsg")
    private String text;

    public CreateBotRespData() {
        // common is final and set here, so equals and hashCode use it directly; only text can be
        // null.
        this.common = new BotCommonRespData(0);
        this.text = null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CreateBotRespData)) return false;
        CreateBotRespData casted = (CreateBotRespData) other;
        return Intrinsics.areEqual(this.common, casted.common) && Intrinsics.areEqual(this.text, casted.text);
    }

    @Override
    public int hashCode() {
        int hash = this.common.hashCode() * 31;
        String s = this.text;
        // A null text adds 0, so an object with no message hashes to common's hash times 31.
        return hash + (s != null ? s.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("XavChatBotCreateBotRespData(common=");
        sb.append(this.common);
        sb.append(", text=");
        return AppHelpers.appendStringChar(sb, this.text, ')');
    }
}
