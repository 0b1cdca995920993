/*
 * Holds one recognized word with its start and end times and stable flag.
 */
package com.lorvodex.library.videoedit.asr

data class Word(
    val word: String,
    val start_time: Int,
    val end_time: Int,
    val stable_flag: Int
)
