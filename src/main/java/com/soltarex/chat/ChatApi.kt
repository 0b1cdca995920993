package com.soltarex.chat

import com.soltarex.chat.messagepage.model.ChatsBean
import retrofit2.http.GET
import retrofit2.http.Query

interface ChatApi {
    @GET("/api/im/chats")
    suspend fun loadChats(
        @Query("limit") limit: Int,
        @Query("next_ts") nextTs: Long
    ): ChatsBean
}
