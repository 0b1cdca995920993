package app.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.account.AccountUtils
import app.campus.CampusConfigUtils
import campus.push.CampusChannelHub
import com.soltarex.chat.conversation.GroupChatActivity
import com.soltarex.chat.datacenter.user.GroupRole
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun GroupChatActivity.groupChatInitJob() {
    // Collection runs only while the activity is at least STARTED. It is cancelled below that
    // state and restarted on return.
    // The verification flow: the long link signals it when the user's school verification changes.
    @Suppress("UNCHECKED_CAST")
    val verificationFlow = CampusChannelHub.thirdFlow as Flow<Unit>
    verificationFlow
        .flowWithLifecycle(
            lifecycle,
            Lifecycle.State.STARTED,
        )
        .collect(VerificationCollector(this))
}

private class VerificationCollector(private val activity: GroupChatActivity) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        checkVerification()
    }

    private suspend fun checkVerification() {
        val _verificationInfo = CampusConfigUtils.getAuthSchool(AccountUtils.getUserId())
        // A null verification result counts as not verified. The view is checked only for a valid
        // role with successful verification.
        if (!GroupRole.isInvalid(activity.groupChat?.groupRole ?: GroupRole.INVALID) && _verificationInfo?.hasVerifySuccess() == true) {
            activity.checkAndShowInvalidView()
        }

    }
}
