package com.soltarex.map.ui.marker.pet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import app.map.marker.MarkerAnimations
import com.facebook.imagepipeline.cache.s
import com.soltarex.map.databinding.ViewPetMarkerBinding
import com.soltarex.map.ui.marker.BaseMarkerView
import app.router.event.KeyValueEvent
import eventbus.EventBus
import extensions.setVisible
import image.glide.ImageLoader2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.mapdata.PetConfig

class PetMarkerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : BaseMarkerView(context, attrs, defStyleAttr) {

    @JvmField
    var textJob: Job? = null
    private var markerData: PetConfig? = null
    @JvmField
    var animationJob: Job? = null

    private var currentIndex: Int = 0

    private val binding by lazy {
        ViewPetMarkerBinding.inflate(LayoutInflater.from(context), this)
    }
    /**
     * These values read markerData once, on first access, and keep it, so a later setMarkerData
     * with other data does not change them.
     */
    private val defaultImageUrl by lazy {
        markerData?.mapPetConfig?.defaultImageUrl.orEmpty()
    }
    private val animationUrls by lazy {
        markerData?.mapPetConfig?.animationUrls.orEmpty()
    }

    private val animationDurations by lazy {
        markerData?.mapPetConfig?.animationDurations.orEmpty()
    }

    private val textDuration by lazy {
        markerData?.mapPetConfig?.textDuration ?: 0L
    }

    private val textInterval by lazy {
        markerData?.mapPetConfig?.textInterval ?: 0L
    }

    private val decoration by lazy {
        markerData?.mapPetConfig?.decoration.orEmpty()
    }

    init {
        // Inflate the layout right away
        binding
    }

    fun resetMarkerImage() {
        ImageLoader2.load(binding.c, defaultImageUrl)
        animationJob?.cancel()
        animationJob = null
    }

    /**
     * Throws if markerData is unset or welcomeTexts is empty; it is read only from the text loop,
     * after data is set.
     */
    private val welcomeText: String
        get() = markerData!!.mapPetConfig.welcomeTexts.random()

    fun setMarkerData(data: PetConfig) {
        markerData = data
        if (decoration.isNotEmpty()) {
            binding.b.setVisible()
            ImageLoader2.load(binding.b, decoration)
        }
        setOnChildClickListener {
            // The text is sent only while the bubble is visible; otherwise an empty string goes
            // out.
            val welcome = if (binding.a.isVisible) binding.e.text.toString() else ""
            EventBus.post(KeyValueEvent(data.petInfo.id, welcome))
        }
        CoroutineScope(Dispatchers.Main).launch {
            // Cancel the earlier loop first so two loops never swap images on the same view.
            animationJob?.cancel()
            if (animationUrls.isNotEmpty()) {
                animationJob = launch {
                    while (isActive) {
                        ImageLoader2.load(binding.c, animationUrls[currentIndex])
                        // animationDurations is indexed in step with animationUrls, so it needs at
                        // least as many entries.
                        delay(animationDurations[currentIndex])
                        // Wraps around: with three URLs the index runs 0, 1, 2, 0. It is never
                        // reset, so a restarted loop resumes where it stopped.
                        currentIndex = (currentIndex + 1) % animationUrls.size
                    }
                }
            }
            textJob?.cancel()
            textJob = launch {
                while (isActive) {
                    showBubble()
                    binding.e.text = welcomeText
                    delay(textDuration)
                    hideBubble()
                    delay(textInterval)
                }
            }
        }
    }

    fun showBubble() {
        binding.a.visibility = VISIBLE
        binding.a.startAnimation(s.O(MarkerAnimations.createShowAnimator(null)))
    }

    private fun hideBubble() {
        binding.a.visibility = INVISIBLE
        binding.a.startAnimation(s.O(MarkerAnimations.createHideAnimator(null)))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resetMarkerImage()
        textJob?.cancel()
        textJob = null
        // Leaves the bubble shown rather than in whichever half of the cycle it was cancelled.
        showBubble()
    }

}
