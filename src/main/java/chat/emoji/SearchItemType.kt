/*
 * Lists search item kinds. The last four carry a type string, and the rest default to empty.
 */
package chat.emoji

enum class SearchItemType(val type: String = "") {
    RECENT,
    TAG,
    LOAD_MORE,
    LOAD_FAIL,
    LOAD_END,
    LOAD_EMPTY,

    SEARCH("search"),
    SEARCH_EMPTY_HOT("search_empty_hot"),
    HOT("hot"),
    RECENT_USED("recently_used");
}
