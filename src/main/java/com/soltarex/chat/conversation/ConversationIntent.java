/*
 * User intents for the conversation screen: load a page of a given size, search by keyword, or
 * delete items by id. LoadPage's no-argument constructor uses a page size of 20.
 */
package com.soltarex.chat.conversation;

import mvi.UiIntent;

import java.util.List;

public abstract class ConversationIntent implements UiIntent {

    public static final class LoadPage extends ConversationIntent {

        public final int pageSize;

        public LoadPage(int pageSize) {
            this.pageSize = pageSize;
        }

        public LoadPage() {
            this(20);
        }
    }

    public static final class Search extends ConversationIntent {

        public final String keyword;

        public Search(String keyword) {
            this.keyword = keyword;
        }
    }

    public static final class DeleteItems extends ConversationIntent {

        public final List<String> ids;

        public DeleteItems(List<String> ids) {
            this.ids = ids;
        }
    }
}
