/*
 * Events for the conversation screen, each a nested subclass holding the data for one change: a
 * new title, a loading flag, or a batch of message rows with a flag for whether more pages remain.
 * The fields are final and are set only in the constructors.
 */
package com.soltarex.chat.conversation;

import mvi.Event;

import com.soltarex.chat.datacenter.model.MsgUIData;

import java.util.List;

public class ConversationEvent implements Event {

    public static final class TitleChanged extends ConversationEvent {

        public final String title;

        public TitleChanged(String title) {
            this.title = title;
        }
    }

    public static final class LoadingChanged extends ConversationEvent {

        public final boolean loading;

        public LoadingChanged(boolean loading) {
            this.loading = loading;
        }
    }

    public static final class MessagesLoaded extends ConversationEvent {

        public final List<MsgUIData> messages;
        public final boolean hasMore;

        public MessagesLoaded(List<MsgUIData> messages, boolean hasMore) {
            this.messages = messages;
            this.hasMore = hasMore;
        }
    }
}
