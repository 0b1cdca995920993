/*
 * Set of chat states that are passed on as UI events: done, error, idle, recording, sending and
 * typing. Every subtype except ErrorState is a singleton reached through INSTANCE, so those
 * compare by identity.
 */
package app.chat.state;

import mvi.UiEvent;

public abstract class ChatState implements UiEvent {

    public static final class DoneState extends ChatState {
        public static final DoneState INSTANCE = new DoneState();
    }

    /**
     * Has no INSTANCE, so each ErrorState is created with new and, with no equals of its own,
     * differs from any other ErrorState.
     */
    public static final class ErrorState extends ChatState {
    }

    public static final class IdleState extends ChatState {
        public static final IdleState INSTANCE = new IdleState();
    }

    public static final class RecordingState extends ChatState {
        public static final RecordingState INSTANCE = new RecordingState();
    }

    public static final class SendingState extends ChatState {
        public static final SendingState INSTANCE = new SendingState();
    }

    public static final class TypingState extends ChatState {
        public static final TypingState INSTANCE = new TypingState();
    }
}
