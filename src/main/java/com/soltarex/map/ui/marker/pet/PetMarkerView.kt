/*
 * A map marker that shows a pet image, loops through the pet's action images and keeps popping up
 * a speech bubble with a random welcome line. setMarkerData stores the config that the lazy
 * properties read on their first access, then starts two main-thread coroutines: one swaps action
 * images after per-action delays, the other shows and hides the bubble on a timer. Tapping the
 * marker posts the pet id along with the bubble text if the bubble is visible. Detaching loads the
 * default image again, cancels both loops and leaves the bubble visible.
 */
package com.soltarex.map.ui.marker.pet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import androidx.core.view.isVisible
import app.map.marker.MarkerAnimations
import app.map2.XYAlphaAnimation
import app.map2.XYAnimationSet
import app.map2.XYScaleAnimation
import com.soltarex.map.databinding.ViewPetMarkerBinding
import com.soltarex.map.ui.marker.BaseMarkerView
import app.router.event.KeyValueEvent
import eventbus.RxBus
import ext.setVisible
import image.glide.GlideImageLoader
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

    /**
     * Bubble loop started by setMarkerData. Each call cancels and replaces it, and
     * onDetachedFromWindow cancels it.
     */
    @JvmField
    var textJob: Job? = null
    @JvmField
    var markerData: PetConfig? = null
    /**
     * Action-image loop, which is cancelled by each setMarkerData call and by resetMarkerImage.
     */
    @JvmField
    var animationJob: Job? = null

    /**
     * Shared index into animationUrls and animationDurations. It wraps by modulo and is never
     * reset, so a later setMarkerData resumes from where the old loop stopped.
     */
    @JvmField
    var currentIndex: Int = 0

    /**
     * Inflates with this view as the parent, so the init block adds the layout's children at
     * construction.
     */
    internal val binding by lazy {
        ViewPetMarkerBinding.inflate(LayoutInflater.from(context), this)
    }
    /**
     * Like the other lazy values, this is read from markerData once, on first access. Reading it
     * before setMarkerData gives empty or zero values that later calls do not change.
     */
    private val defaultImageUrl by lazy {
        markerData?.petInfo?.petImage.orEmpty()
    }
    internal val animationUrls by lazy {
        markerData?.mapPetConfig?.petActions.orEmpty().map { it.url }
    }

    /**
     * Index-aligned with animationUrls because both map the same petActions list.
     */
    internal val animationDurations by lazy {
        markerData?.mapPetConfig?.petActions.orEmpty().map { it.duration }
    }

    /**
     * A missing value counts as 0.
     */
    internal val textDuration by lazy {
        markerData?.mapPetConfig?.petTextDuration?.toLong() ?: 0L
    }

    internal val textInterval by lazy {
        markerData?.mapPetConfig?.petTextInterval?.toLong() ?: 0L
    }

    private val decoration by lazy {
        markerData?.mapPetConfig?.petBubbleImage.orEmpty()
    }

    init {
        // Inflate the layout right away
        binding
    }

    fun resetMarkerImage() {
        GlideImageLoader.load(binding.ivPet, defaultImageUrl, null, 0, 0, false, 0, 0f, 0, 0f, null, null, 2046)
        animationJob?.cancel()
        animationJob = null
    }

    /**
     * Throws if markerData is null or welcomes is empty. setMarkerData reads it only after
     * checking that welcomes is not empty.
     */
    internal val welcomeText: String
        get() = markerData!!.mapPetConfig.welcomes.random()

    fun setMarkerData(data: PetConfig) {
        markerData = data
        // Reads decoration only after markerData is set, so the bubble image comes from this data.
        if (decoration.isNotEmpty()) {
            binding.ivDecoration.setVisible()
            GlideImageLoader.load(binding.ivDecoration, decoration, null, 0, 0, false, 0, 0f, 0, 0f, null, null, 2046)
        }
        onChildClickListener = object : BaseMarkerView.OnChildClickListener { override fun onChildClick() {
            // Sends an empty string when the bubble is hidden, for example during the interval
            // between welcome lines.
            val welcome = if (binding.clBubble.isVisible) binding.tvContent.text.toString() else ""
            RxBus.post(KeyValueEvent(data.petInfo.petId, welcome))
        } }
        // This scope is not tied to the view. Only the two child jobs are cancelled later.
        CoroutineScope(Dispatchers.Main).launch {
            animationJob?.cancel()
            if (animationUrls.isNotEmpty()) {
                animationJob = launch {
                    while (isActive) {
                        GlideImageLoader.load(binding.ivPet, animationUrls[currentIndex], null, 0, 0, false, 0, 0f, 0, 0f, null, null, 2046)
                        delay(animationDurations[currentIndex])
                        // With three actions the index runs 0, 1, 2, 0, and so on.
                        currentIndex = (currentIndex + 1) % animationUrls.size
                    }
                }
            }
            textJob?.cancel()
            if (data.mapPetConfig.welcomes.isNotEmpty()) {
                textJob = launch {
                    while (isActive) {
                        showBubble()
                        binding.tvContent.text = welcomeText
                        // Without a text duration and interval the first welcome stays shown.
                        if (textDuration + textInterval <= 0) break
                        // For example, a duration of 3000 and an interval of 2000 show each line
                        // for 3 s and then hide the bubble for 2 s.
                        delay(textDuration)
                        hideBubble()
                        delay(textInterval)
                    }
                }
            }
        }
    }

    fun showBubble() {
        // Visibility changes before the animation starts, so a hide animation plays on a view that
        // is already INVISIBLE.
        binding.clBubble.visibility = VISIBLE
        binding.clBubble.startAnimation(viewAnimationOf(MarkerAnimations.createShowAnimator(null)))
    }

    internal fun hideBubble() {
        binding.clBubble.visibility = INVISIBLE
        binding.clBubble.startAnimation(viewAnimationOf(MarkerAnimations.createHideAnimator(null)))
    }

    /**
     * The marker animation as a view animation: its scale (about the view's centre) and alpha
     * steps together, with the set's duration and interpolator.
     */
    private fun viewAnimationOf(set: XYAnimationSet): Animation {
        // true shares one interpolator, which is set below, across all child animations.
        val animation = AnimationSet(true)
        for (step in set.animations) {
            when (step) {
                is XYScaleAnimation -> animation.addAnimation(ScaleAnimation(step.fromX, step.toX, step.fromY, step.toY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f))
                is XYAlphaAnimation -> animation.addAnimation(AlphaAnimation(step.fromAlpha, step.toAlpha))
            }
        }
        animation.duration = set.duration
        animation.interpolator = set.interpolator
        return animation
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resetMarkerImage()
        textJob?.cancel()
        textJob = null
        // Leaves the bubble visible for when the view is attached again.
        showBubble()
    }

}
