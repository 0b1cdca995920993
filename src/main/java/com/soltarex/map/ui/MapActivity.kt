package com.soltarex.map.ui

import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import bridge.FendeNexService
import com.facebook.imagepipeline.cache.s
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.soltarex.common.account.data.UserInfo
import com.soltarex.common.school.SchoolInfoViewModel
import java.lang.reflect.Type
import java.util.ServiceLoader
import kotlinx.coroutines.launch
import app.mapdata.MapLandingConfig
import mapdata.SchoolChangeEvent
import app.network.call.Result2
import schoolchange.SchoolChangeDispatcher
import app.userinfo.UserInfoCallback
import app.userinfo.UserInfoUpdater

class MapActivity : BaseActivity() {

    // ============ 属性 ============
    private val schoolViewModel by viewModels<SchoolInfoViewModel>()
    private val viewModel: MapViewModel by viewModels()

    // MapLandingConfig 的 Gson 类型，首次使用时创建并缓存
    private val tStatic = object {
        var type: Type? = null
        fun getType(): Type {
            if (type == null) {
                type = object : TypeToken<MapLandingConfig>() {}.type
            }
            return type!!
        }
    }

    // ============ 学校信息 ============
    private fun fetchCurrentSchoolInfo(schoolId: String, onFinish: () -> Unit) {
        lifecycleScope.launch {
            schoolViewModel.fetchSchoolInfo(
                schoolId,
                { schoolInfo -> updateSchoolInfo(schoolInfo) },
                {
                    showLoading(false)
                    // Only this callback calls onFinish. The last callback only hides the loading
                    // indicator.
                    onFinish()
                },
                { showLoading(false) }
            )
        }
    }

    // ============ 切换校区 ============
    private fun handleCampusSelected(schoolId: String, campusId: String, mode: Int) {
        lifecycleScope.launch {
            UserInfoUpdater.switchSchool(
                schoolId,
                campusId,
                object : UserInfoCallback {
                    override fun onSuccess(userInfo: UserInfo) {
                        binding.tvSchoolName.text = viewModel.getCurrentSchoolName()
                        showLoading(false)

                        // ServiceLoader.load never returns null. firstOrNull yields null when no
                        // FendeNexService provider is registered, and then the event is skipped. A
                        // missing schoolInfo sends status 0.
                        ServiceLoader.load(FendeNexService::class.java)?.firstOrNull()?.sendEvent(
                            "schoolChangeEvent",
                            Gson().toJson(
                                SchoolChangeEvent(schoolId, campusId, userInfo.schoolInfo?.schoolStatus ?: 0)
                            )
                        )

                        // 学校未开通时打开引导页，无定位时经纬度传 -1000.0
                        if (mode == 1 && userInfo.schoolInfo?.schoolStatus != 1) {
                            val longitude = viewModel.currentLatLng?.longitude ?: -1000.0
                            val latitude = viewModel.currentLatLng?.latitude ?: -1000.0
                            ServiceLoader.load(FendeNexService::class.java)?.firstOrNull()?.openUrl(
                                "exampleapp://rn/c-onboarding/unopened?schoolId=$schoolId&campusId=$campusId" +
                                    "&longitude=$longitude&latitude=$latitude" +
                                    "&source=ob&background_transparent_v2=true&needNewRootNavigation=true",
                                this@MapActivity
                            )
                        }

                        // Overlays refresh only while the map shows the user's own school.
                        if (viewModel.getMapSchoolId() == viewModel.getUserSchoolId()) {
                            SchoolChangeDispatcher.dispatch(viewModel.getUserCampusId())
                            mapManager.refreshOverlays()
                        }

                        val selectedCampusId = viewModel.getSelectedCampus().campusId
                        // Runs in lifecycleScope, so this work is cancelled when the activity is
                        // destroyed.
                        lifecycleScope.launch {
                            refreshCampus(selectedCampusId)
                        }
                    }

                    override fun onError(e: Exception) {
                    }
                },
                viewModel.getUserSchoolId().isEmpty()
            )
        }
    }

    // ============ 校区轮廓 ============
    private fun updatePolylines(schoolIds: Set<String>, campusPairs: List<Pair<String, String>>) {
        lifecycleScope.launch {
            schoolViewModel.fetchBatchSchoolInfo(schoolIds.toList()).collect { result ->
                if (result is Result2.SuccessResult) {
                    // A null payload ends handling of this emission only. Later emissions from the
                    // flow are still collected.
                    val schoolCampusesList = result.data?.schoolCampusesList ?: return@collect
                    for (info in schoolCampusesList) {
                        for ((pairSchoolId, campusId) in campusPairs.filter { it.first == info.schoolId }) {
                            // Key example: school "10" with campus "3" gives "10_3". Duplicate
                            // pairs produce the same key and call addCampusPolyline again.
                            val key = "${pairSchoolId}_$campusId"
                            val points = info.campusInfo
                                .firstOrNull { it.campusId == campusId }
                                ?.campusPolygon
                                ?.let { s.T(it) }
                            // A campus missing from the result, or one with no polygon or no
                            // points, gets no polyline.
                            if (!points.isNullOrEmpty()) {
                                addCampusPolyline(key, points)
                            }
                        }
                    }
                }
            }
        }
    }

    // ============ 活动动图 ============
    private inner class ActivityWebpAnimationCallback(
        private val activity: MapActivity
    ) : Animatable2Compat.AnimationCallback() {
        override fun onAnimationEnd(drawable: Drawable?) {
            super.onAnimationEnd(drawable)

            // When the animation ends, only icon5 stays visible.
            binding.icon1.isVisible = false
            binding.icon2.isVisible = false
            binding.icon3.isVisible = false
            binding.icon4.isVisible = false
            binding.icon5.isVisible = true

            cnyPopupVisible = false

            handleYearbookVisibility(binding.icon5)
        }

        override fun onAnimationStart(drawable: Drawable?) {
            super.onAnimationStart(drawable)
        }
    }

    private inner class ActivityWebpIconAnimationCallback(
        private val activity: MapActivity
    ) : Animatable2Compat.AnimationCallback() {
        override fun onAnimationEnd(drawable: Drawable?) {
            super.onAnimationEnd(drawable)

            // 5秒后再播放
            locationTimer?.cancel()
            // start() returns the timer itself, so it can be stored for later cancel.
            locationTimer = ActivityIconCountdownTimer(activity).start()
        }

        override fun onAnimationStart(drawable: Drawable?) {
            super.onAnimationStart(drawable)
        }

        private inner class ActivityIconCountdownTimer(
            private val activity: MapActivity
        ) : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // The timer can outlive the activity, so the replay is skipped once it is
                // finishing or destroyed.
                if (!activity.isDestroyed && !activity.isFinishing) {
                    showIconAnimation()
                }
            }
        }
    }

    /**
     * Built on first access and reused after that. Kotlin's default lazy is synchronized.
     */
    private val tTypeToken: Type by lazy {
        object : TypeToken<Int>() {}.type
    }
}
