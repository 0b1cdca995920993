/*
 * Immutable UI state for the chat input, pairing the current input mode with the quote state.
 * Changing the mode goes through copy$default, which builds a new instance and keeps the old quote
 * state. Equality, hash and string form all use both fields.
 */
package app.chat.state;

import mvi.UiState;

import kotlin.jvm.internal.Intrinsics;

public final class ChatInputState implements UiState {
    public final ModeState modeState;
    public final QuoteState quoteState;

    public ChatInputState(ModeState modeState, QuoteState quoteState) {
        this.modeState = modeState;
        this.quoteState = quoteState;
    }

    // Copy with a new mode state; the quote state is carried over.
    public static ChatInputState copy$default(ChatInputState chatInputState, ModeState modeState) {
        QuoteState quoteState = chatInputState.quoteState;
        return new ChatInputState(modeState, quoteState);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatInputState)) {
            return false;
        }
        ChatInputState chatInputState = (ChatInputState) obj;
        return Intrinsics.areEqual(this.modeState, chatInputState.modeState) && Intrinsics.areEqual(this.quoteState, chatInputState.quoteState);
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes with the usual 31 multiplier; unlike equals, which uses the
        // null-tolerant areEqual, this needs both fields to be non-null.
        return (this.modeState.hashCode() * 31) + this.quoteState.hashCode();
    }

    @Override
    public final String toString() {
        return "ChatInputState(modeState=" + this.modeState + ", quoteState=" + this.quoteState + ')';
    }
}
