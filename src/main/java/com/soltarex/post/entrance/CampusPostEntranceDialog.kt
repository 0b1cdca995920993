/*
 * Shows the campus post-entrance menu as a full-screen dialog anchored to the bottom. It fills a
 * circular list from the campus config: one main category entry first, then the remaining
 * categories in groups of at most two. While the config list is non-empty, it listens on RxBus for
 * post-success and POI-selection events, and dismiss clears those subscriptions. On creation it
 * also logs an impression event. If location permission is granted and device location is on, it
 * starts a location request handled by LocationCallback; otherwise it asks the shared
 * recommendation manager for results at zero coordinates.
 */
package com.soltarex.post.entrance

import app.account.AccountUtils
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup.LayoutParams
import android.view.animation.AnimationUtils
import android.widget.Toast
import app.campus.CampusConfigUtils
import com.soltarex.common.config.CategoryModel
import com.soltarex.entitys.Poi
import com.soltarex.post.R
import com.soltarex.post.databinding.PostEntranceDialogLayoutBinding
import com.soltarex.post.model.CampusPostEntranceMainModel
import com.soltarex.post.model.CampusPostEntranceModel
import com.soltarex.post.model.CampusPostEntranceOtherModel
import com.soltarex.post.widget.CircleLayoutManager
import com.lorvodex.utils.core.DeviceUtils
import com.lorvodex.widgets.XYImageView
import entrancecallbacks.LocationCallback
import eventbus.RxBus
import locationevent.PoiSelectEvent
import app.poi2.PostPoiState
import app.widget.ShapeStyle
import app.widget.ShapeType
import app.location2.LocationServiceHolder
import app.permission.PermissionUtils
import app.post.recommend.RecommendLocationManager
import red.data.platform.tracker_lite.TrackLite.TrackAction
import io.reactivex.disposables.CompositeDisposable
import tracker.TrackEvent
import tracker.TrackerFactory
import android.content.res.Resources
import android.util.TypedValue
import java.util.ArrayList
import java.util.HashMap

/**
 * Styled by PostEntranceDialogTheme; all views and listeners are set up in onCreate, so nothing
 * here is usable before the dialog is created.
 */
class CampusPostEntranceDialog(context: Context) :
    Dialog(context, R.style.PostEntranceDialogTheme) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PostEntranceDialogLayoutBinding
    lateinit var entranceAdapter: CampusPostEntranceAdapter
    /**
     * Shares one RecommendLocationManager across dialogs through double-checked locking on its
     * companion object; the second null check inside the lock stops two threads from each creating
     * an instance.
     */
    val locationManager: RecommendLocationManager =
        RecommendLocationManager.instance ?: synchronized(RecommendLocationManager) {
            RecommendLocationManager.instance ?: RecommendLocationManager().also {
                RecommendLocationManager.instance = it
            }
        }
    /**
     * Null until a PoiSelectEvent (the place picked on the POI search screen) arrives; each later event replaces it.
     */
    @JvmField
    var selectedPoi: Poi? = null

    /**
     * Holds the two RxBus subscriptions made in onCreate; clear() disposes them but keeps the
     * container reusable if the dialog is shown again.
     */
    val disposables = CompositeDisposable()

    override fun dismiss() {
        super.dismiss()
        // Stops the listeners so events after dismissal no longer show toasts or overwrite
        // selectedPoi.
        disposables.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PostEntranceDialogLayoutBinding.inflate(layoutInflater)
        // The window is stretched to full screen so the root view covers everything behind the
        // dialog; the background drawable is applied after the layout size.
        window?.apply {
            setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(null)
            setBackgroundDrawable(
                this@CampusPostEntranceDialog.context.getDrawable(R.drawable.campus_post_entrance_dialog_bg)
            )
        }

        setContentView(binding.root)
        window?.setGravity(Gravity.BOTTOM)

        AnimationUtils.loadAnimation(
            context,
            R.anim.anim_post_entrance_in
        ).let { binding.content.startAnimation(it) }

        binding.close.setOnClickListener { dismiss() }
        // Tapping anywhere on the root closes the dialog; the empty listener on content consumes
        // taps inside it so they do not reach the root and dismiss.
        binding.root.setOnClickListener { dismiss() }
        binding.content.setOnClickListener { /*nothing to do*/ }

        val userInfo = AccountUtils.getUserInfo()
        // Falls back to an empty avatar URL when there is no user info or no avatar.
        val avatar = userInfo?.info?.avatar ?: ""
        XYImageView.applyImageInfo(
            binding.avatar,
            ShapeStyle(avatar, 0, 0, ShapeType.CIRCLE, 0, 0, 0, 0f, null, 0)
        )

        // The click handler receives this dialog, so it can reach selectedPoi, the location
        // manager and dismiss.
        entranceAdapter = CampusPostEntranceAdapter().also {
            it.listener = CampusPostEntranceClickHandler(this)
        }
        binding.entranceList.adapter = entranceAdapter
        // Item size is 570 dp converted to pixels with the system display metrics rather than the
        // dialog context's metrics.
        binding.entranceList.layoutManager = CircleLayoutManager(
            CircleLayoutManager.Builder(context)
                .setItemSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 570f, Resources.getSystem().displayMetrics).toInt())
                .setItemCount(12)
                .setAngleRange(13)
        )

        // Works on a copy of create_category; an empty or null config skips the whole block,
        // leaving the list empty and registering no RxBus listeners.
        ArrayList(CampusConfigUtils.campusConfig?.create_category ?: emptyList())
            .takeIf { it.isNotEmpty() }?.let {
                val list = ArrayList<CampusPostEntranceModel>()
                // The activity category, when set, takes the main slot even if it is not in the
                // config list; the main model is the only one built with type and activity_text.
                val firstCategory =
                    CampusConfigUtils.activityCategory ?: it[0]
                list.add(
                    CampusPostEntranceMainModel(
                        firstCategory.name,
                        firstCategory.icon,
                        firstCategory.id,
                        type = firstCategory.type,
                        activity_text = firstCategory.activity_text
                    )
                )
                val subList = ArrayList<CategoryModel>()
                for (model in it) {
                    // Drops every entry sharing the main category's id, so duplicates of it are
                    // removed too.
                    if (model.id != firstCategory.id) subList.add(model)
                }
                // Half of the remaining categories, rounded up. Example: 5 categories with the first
                // as main leaves 4; indices 0 and 1 open groups at list positions 1 and 2, indices
                // 2 and 3 join them, giving two pairs. The +1 skips the main model at position 0.
                val halfCount = (subList.size + 1) / 2
                // The first half of the remaining categories opens one group each,
                // the second half is appended to those groups in the same order.
                subList.forEachIndexed { index, categoryModel ->
                    if (index < halfCount) {
                        list.add(
                            CampusPostEntranceOtherModel(
                                ArrayList<CampusPostEntranceMainModel>().also {
                                    it.add(
                                        CampusPostEntranceMainModel(
                                            categoryModel.name,
                                            categoryModel.icon,
                                            categoryModel.id
                                        )
                                    )
                                })
                        )
                    } else {
                        (list[index - halfCount + 1] as? CampusPostEntranceOtherModel)?.list?.add(
                            CampusPostEntranceMainModel(
                                categoryModel.name,
                                categoryModel.icon,
                                categoryModel.id
                            )
                        )
                    }
                }

                entranceAdapter.submitList(list)

                // Each PostPoiState event shows a short toast; stream errors are only logged.
                RxBus.observe(PostPoiState::class.java)
                    .subscribe(
                        { Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show() },
                        { throwable ->
                            Log.e(
                                "CampusPostEntranceDialog",
                                "CampusPostEntranceDialog registerPostCallback failed",
                                throwable
                            )
                        }
                    )
                    .let { disposables.add(it) }

                RxBus.observe(PoiSelectEvent::class.java)
                    .subscribe(
                        { poiState -> selectedPoi = poiState.poi },
                        { error ->
                            Log.e("CampusPostEntranceDialog", "registerTopicCallback update post poi error", error)
                        }
                    )
                    .let { disposables.add(it) }
            }

        // Sends one impression event with fixed point id, element and page names and empty params,
        // building and tracking it while holding the tracker's lock.
        val tracker = TrackerFactory.getTracker()
        val params = HashMap<String, Any>()
        val action = TrackAction.IMPRESSION
        synchronized(tracker) {
            val event = TrackEvent()
            event.platform = TrackEvent.Platform.NATIVE
            event.pointId = 85382
            event.elementName = "post_type"
            event.pageName = "post_type_page"
            event.action = action
            event.params = params
            tracker.track(event)
        }

        // From Android 12 on, both precise and approximate location must be granted
        val hasLocationPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") &&
                PermissionUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")
        } else {
            PermissionUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")
        }

        // Both the permission and the device location setting are needed; if either is missing,
        // the recommendation fallback below runs instead.
        if (hasLocationPermission && DeviceUtils.isLocationEnabled(context)) {
            val application = context.applicationContext as Application
            // The holder is created once with the application context and reused by later dialogs.
            if (LocationServiceHolder.instance == null) {
                LocationServiceHolder.instance = LocationServiceHolder(application)
            }
            // The callback gets this dialog so the location result can be routed back to it.
            LocationServiceHolder.instance?.request(0L, LocationCallback(this))
        } else {
            // No usable location: fetch recommendations without coordinates
            locationManager.fetchRecommendLocation(0.0, 0.0)
        }
    }
}
