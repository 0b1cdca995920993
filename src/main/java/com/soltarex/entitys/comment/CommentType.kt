/*
 * Comment kinds carry explicit integer codes, so use value, not ordinal.
 */
package com.soltarex.entitys.comment

enum class CommentType(val value:Int){
    PHOTO(0),
    NEW_PHOTO (3),
    AUDIO(4),
    NEW_TEXT(5),
}
