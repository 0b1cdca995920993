/*
 * Describes a chat session as a closed flag plus a list of Transcript entries, both read from JSON
 * by Gson. equals and hashCode compare the flag and the list contents, and toString renders a
 * multi-line report rather than a one-line form.
 */
package app.chatbot;

import com.google.gson.annotations.SerializedName;

import kotlin.collections.EmptyList;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SessionState {
    @SerializedName("isClose")
    private boolean isClose;
    @SerializedName("transcripts")
    private List<Transcript> transcripts;

    public SessionState() {
        // Starting from the shared empty list keeps transcripts non-null before any JSON is read;
        // hashCode and toString call it without checks.
        List emptyList = EmptyList.INSTANCE;
        boolean isClose = false;
        this.isClose = isClose;
        this.transcripts = emptyList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SessionState)) return false;
        SessionState casted = (SessionState) other;
        return this.isClose == casted.isClose && Intrinsics.areEqual(this.transcripts, casted.transcripts);
    }

    @Override
    public int hashCode() {
        // Example: a closed session with no transcripts hashes to 1 * 31 + 1 = 32, because an
        // empty list's hashCode is 1.
        int hash = (this.isClose ? 1 : 0) * 31;
        return hash + this.transcripts.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        StringBuilder isCloseLine = new StringBuilder("IsClose: ");
        isCloseLine.append(isClose ? "YES" : "NO");
        isCloseLine.append('\n');
        sb.append(isCloseLine.toString());
        sb.append("Transcripts:\n");
        // Each entry prints as an indented Role line and Text line followed by a blank line; an
        // empty list leaves only the two header lines.
        Iterator iterator = this.transcripts.iterator();
        while (iterator.hasNext()) {
            Transcript next = (Transcript) iterator.next();
            sb.append("  Role: " + next.getRole() + "\n");
            sb.append("  Text: " + next.getText() + "\n\n");
        }
        return sb.toString();
    }
}
