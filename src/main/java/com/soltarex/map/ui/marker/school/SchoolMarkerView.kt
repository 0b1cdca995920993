/*
 * A campus marker that shows the school name, a tag, a tidied summary line and up to three
 * post-author avatars. The number of posts picks the avatar group: three or more use the
 * three-avatar group with only the first three posts, two and one use their own groups, and zero
 * shows no avatars and narrows the text. setMarkerData fills in the text and makes the group
 * visible. setMarkerImage loads the avatars for the same group and passes the caller's function to
 * each load.
 */
package com.soltarex.map.ui.marker.school

import android.util.TypedValue
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.soltarex.map.databinding.ViewSchoolMarkerBinding
import ext.setVisible
import image.glide.GlideImageLoader
import java.util.regex.Pattern
import app.mapdata.CampusMarkerInfo
import unnamed.LifecycleLogUtils

class SchoolMarkerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by lazy {
        ViewSchoolMarkerBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setMarkerImage(data: CampusMarkerInfo, function: () -> Unit) {
        // One shared wrapper, so a marker can hand the caller's function to up to three loads.
        val setMarkerImageCallback = { function() }
        // With five posts only posts 0 to 2 are shown. Missing creators or avatars give an empty
        // URL through thumbnailUrl.
        if (data.posts.size >= 3) {
            GlideImageLoader.load(
                binding.ivAvatar31, data.posts.getOrNull(0)?.creator?.avatar.thumbnailUrl(), null, 0, 0, false, 0,
                LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 2.5f), -1, 0f, null, { setMarkerImageCallback() }, 830
            )
            GlideImageLoader.load(
                binding.ivAvatar32, data.posts.getOrNull(1)?.creator?.avatar.thumbnailUrl(), null, 0, 0, false, 0, 0f, 0, 0f, null,
                { setMarkerImageCallback() }, 1022
            )
            GlideImageLoader.load(
                binding.ivAvatar33, data.posts.getOrNull(2)?.creator?.avatar.thumbnailUrl(), null, 0, 0, false, 0, 0f, 0, 0f, null,
                { setMarkerImageCallback() }, 1022
            )
        }
        if (data.posts.size == 2) {
            GlideImageLoader.load(
                binding.ivAvatar21, data.posts.getOrNull(0)?.creator?.avatar.thumbnailUrl(), null, 0, 0, false, 0, 0f, 0, 0f, null,
                { setMarkerImageCallback() }, 1022
            )
            GlideImageLoader.load(
                binding.ivAvatar22, data.posts.getOrNull(1)?.creator?.avatar.thumbnailUrl(), null, 0, 0, false, 0, 0f, 0, 0f, null,
                { setMarkerImageCallback() }, 1022
            )
        }
        if (data.posts.size == 1) {
            GlideImageLoader.load(
                binding.ivAvatar1, data.posts.getOrNull(0)?.creator?.avatar.thumbnailUrl(), null, 0, 0, false, 0, 0f, 0, 0f, null,
                { setMarkerImageCallback() }, 1022
            )
        }

    }

    fun setMarkerData(info: CampusMarkerInfo) {
        if (info.posts.isEmpty()) {
            // Caps the summary at 150 dp only when no avatar group is shown.
            binding.tvContent.maxWidth = LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 150f).toInt()
        }
        // Drop line breaks and collapse runs of spaces
        val conclusion = info.conclusion.replace("\n", "").replace("\r", "")
        // For example, "a  b   c " becomes "a b c " and then "a b c".
        binding.tvContent.text = Pattern.compile(" +").matcher(conclusion).replaceAll(" ").trim()
        binding.tvSchoolName.text = info.schoolName
        binding.tvSchoolFeedCount.text = info.tag
        if (info.posts.size >= 3) binding.clAvatar3.setVisible()
        if (info.posts.size == 2) binding.clAvatar2.setVisible()
        if (info.posts.size == 1) binding.clAvatar1.setVisible()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}


/**
 * Appends a fixed image-processing query to the URL. For example, "x.png" becomes
 * "x.png?imageView2/2/format/jpg/w/100", and null becomes "".
 */
fun String?.thumbnailUrl(): String {
    return this?.let { "$it?imageView2/2/format/jpg/w/100" } ?: ""
}
