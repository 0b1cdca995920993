/*
 * Lists the three outcomes that a share callback can report.
 */
package com.soltarex.entitys.chat

enum class IMShareStatus {
    SUCCESS,FAILURE,CANCEL
}
