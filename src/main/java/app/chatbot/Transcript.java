/*
 * Holds one transcript entry, a role and its text, read from the role and text JSON keys. Both
 * start as empty strings, so hashCode can call them without null checks, and equals compares the
 * two by value.
 */
package app.chatbot;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import unnamed.AppHelpers;


public final class Transcript {
    @SerializedName("role")
    private String role;
    @SerializedName("text")
    private String text;

    public Transcript() {
        this.role = "";
        this.text = "";
    }

    public final String getRole() {
        return this.role;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Transcript)) return false;
        Transcript casted = (Transcript) other;
        return Intrinsics.areEqual(this.role, casted.role) && Intrinsics.areEqual(this.text, casted.text);
    }

    @Override
    public int hashCode() {
        // Example: role "a" and text "b" give 97 * 31 + 98 = 3105.
        return this.role.hashCode() * 31 + this.text.hashCode();
    }

    @Override
    public String toString() {
        return AppHelpers.appendStringChar(new StringBuilder("XavChatBotTranscript(role=").append(this.role)
                .append(", text="), this.text, ')');
    }
}
