/*
 * Holds the message-board screen state in three StateFlows, each exposed read-only next to its
 * mutable source, which is also public. The ContentRepository is created with each ViewModel.
 */
package com.soltarex.feed.messageboard.viewmodel

import androidx.lifecycle.ViewModel

import app.repository2.ContentRepository

import com.soltarex.entitys.chat.Emoji
import com.soltarex.feed.model.AboutMeList
import com.soltarex.feed.model.CheckCanCommentModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class MessageBoardViewModel : ViewModel() {

    val repository = ContentRepository()

    val _canCommentState = MutableStateFlow(CheckCanCommentModel())

    val canComment = _canCommentState.asStateFlow()

    /**
     * Starts as null until a target list is set.
     */
    val _targetState = MutableStateFlow<AboutMeList?>(null)
    val target = _targetState.asStateFlow()


    val _listState = MutableStateFlow<List<Emoji>>(emptyList())
    val list = _listState.asStateFlow()
}
