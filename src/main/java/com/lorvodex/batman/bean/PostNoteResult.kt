package com.lorvodex.batman.bean

/** A server result that carries the id of what it made, under data.id. */
class PostNoteResult {
    class IdBean {
        var id: String = ""
    }
}
