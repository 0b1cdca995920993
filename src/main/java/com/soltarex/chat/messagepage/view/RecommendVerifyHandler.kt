/*
 * Looks up the current user's campus verification on the caller's context, then on the main thread
 * either shows a friend-apply dialog for the recommended user or records an add-friends event
 * flagged by pending status.
 */
package com.soltarex.chat.messagepage.view

import app.account.AccountUtils
import callback.DialogCallback
import app.campus.CampusConfigUtils
import app.typetoken.FriendApplyDialog
import app.typetoken.FriendApplyModels
import com.soltarex.chat.datacenter.network.ChatRecommendItemBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Opens the friend request dialog for verified users; otherwise reports whether verification is still pending.
internal suspend fun RecommendSectionBinder.recommendVerifyHandler(
    holder: RecommendSectionBinder.ViewHolder,
    item: Pair<ChatRecommendItemBean, Int>
) {
    val userId = AccountUtils.getUserId2()
    val school = CampusConfigUtils.getAuthSchool(userId)
    // Dialog creation and show need the main thread, while the account and school lookups above
    // stay outside it.
    withContext(Dispatchers.Main){
        // A null school counts as unverified and ends in trackAddFriends(false).
        if(school?.hasVerifySuccess() == true){
            FriendApplyDialog(
                holder.itemView.context,
                FriendApplyModels(
                    item.first.userId,
                    AccountUtils.getUserInfo()?.info?.nickname ?: ""
                ),
                DialogCallback(4, this@recommendVerifyHandler, holder)
            ).show()
        }else{
            if(school?.hasVerifyPending() == true){
                trackAddFriends(true)
            }else{
                trackAddFriends(false)
            }
        }
    }
}
