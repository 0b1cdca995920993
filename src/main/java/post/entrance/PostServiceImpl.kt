package post.entrance

import android.app.Activity
import android.content.Context
import app.account.AccountUtils
import storage.KvStore
import app.poi2.PoiHost
import app.campus.CampusConfigUtils
import com.google.auto.service.AutoService
import com.soltarex.entitys.Poi
import com.soltarex.utils.verification.VerificationInfo
import com.lorvodex.utils.XYUtilsCenter
import com.soltarex.post.entrance.CampusPostEntranceDialog
import com.therouter.router.Navigator
import feed.detail.manager.DispatchRunnable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import publish.PublishService

/**
 * AutoService registers this class as a PoiHost implementation for ServiceLoader lookup, and as
 * the PublishService that the publish buttons (feed, daily digest, map) open.
 */
@AutoService(PoiHost::class, PublishService::class)
class PostServiceImpl : PoiHost, PublishService {

    companion object {
        /**
         * Stored in the companion, so every PostServiceImpl instance reads and writes the same
         * cached Poi.
         */
        var cachedPoi: Poi? = null

        @JvmStatic
        fun getDraftContent(userId: String): String {
            // The key is "post_draft_" plus the user id, and an empty id falls back to
            // getUserId(). A missing draft returns "".
            return KvStore.getDefault().getString(
                "post_draft_" + userId.ifEmpty { AccountUtils.getUserId() },
                ""
            )
        }
    }

    private suspend fun checkVerificationAndOpen(context: Context?, poiTipBean: Poi?) {
        val currentUserId: String = AccountUtils.getUserId()
        val verify: VerificationInfo? = CampusConfigUtils.getAuthSchool(AccountUtils.getUserId())
        // The entrance task is posted only when school verification succeeded. A null or failed
        // result opens nothing.
        if (verify != null && verify.hasVerifySuccess()) {
            XYUtilsCenter.runOnMainThread(
                PostEntranceTask(
                    this,
                    currentUserId,
                    context,
                    poiTipBean,
                    0
                )
            )
        }
    }

    /** The publish buttons' entry: show with the defaults (PoiHost.PostSelectorLauncher's). */
    override fun openPublish(activity: Activity) = show(activity, "", null)

    override fun getPoi(): Poi? = cachedPoi
    override fun setPoi(poi: Poi?) { cachedPoi = poi }

    override fun show(context: Context?, type: String?, poi: Poi?) {
        if ("rn" == type) {
            // "rn" needs the suspend verification lookup, so it is launched in GlobalScope, which
            // is not tied to any lifecycle.
            GlobalScope.launch { checkVerificationAndOpen(context, poi) }
        } else {
            XYUtilsCenter.runOnMainThread(DispatchRunnable(1, this, context, poi))
        }
    }
}
