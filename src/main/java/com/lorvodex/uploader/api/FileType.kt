/*
 * Collects the string identifiers the uploader uses as file or business type values, one constant
 * per kind of upload, such as images, videos, notes, comments, chat files, logs and merchant
 * media. Every member is a compile-time String constant, so callers refer to a value by its
 * constant name and the string itself is inlined wherever it is used.
 */
package com.lorvodex.uploader.api

import android.annotation.SuppressLint

/**
 * Suppresses the lint check on constant naming, since most constants here use lower-case or
 * snake_case names rather than upper-case ones.
 */
@SuppressLint("ConstFieldNameIllegal")
object FileType {

    const val image = "image"

    const val livePhoto = "livephoto"

    const val video = "video"

    const val music = "music"

    const val notes = "notes"

    const val pre_post = "pre_post"

    const val livephoto_pre_post = "livephoto_pre_post"

    const val notes_pre_post = "notes_pre_post"

    const val notes_uhdr = "notes_uhdr"

    const val note_pre_post_uhdr = "note_pre_post_uhdr"

    const val comment = "comment"

    const val comment_uhdr = "comment_uhdr"

    const val comment_livephoto = "comment_livephoto"

    const val meme = "meme"

    const val background = "background"

    const val speedTest = "speed_test"

    const val xproject = "xproject"

    const val other = "other"

    const val club_image = "club_image"
    const val ec_image = "ec_image"
    const val skin_img = "skin_img"
    const val avatar = "avatar"
    /**
     * The constant name and its string value are spelled differently here, so a search by one will
     * not find the other.
     */
    const val divinci = "da_vinci"
    const val comment_audio = "comment_audio"

    const val audio = "audio"
    const val ai = "ai"

    const val banner = "banner"

    const val identification = "identification"

    const val vertical_file = "vertical_file"

    const val xhslog = "xhslog"

    const val im = "im"
    const val im_notes = "im_notes"

    const val feedback = "xhs_feedback"

    const val crash = "xhs_crash"

    const val accio = "accio"

    const val kuri_feedback = "kuri_feedback"

    const val bad_frame = "bad_frame"

    const val login_log = "login_log"

    const val alpha = "alpha"

    const val chat_file = "chat_file"

    const val chat_livephoto = "chat_livephoto"

    const val hey_image = "hey_image"

    const val hey_video = "hey_video"

    const val club_video = "club_video"

    const val ec_video = "ec_video"

    const val slides_simulate_post = "slides_simulate_post"
    const val check_cover: String = "check_cover"

    const val merchant_img = "merchant_img"
    const val merchant_video = "merchant_video"

    const val live_video = "live_video"
}
