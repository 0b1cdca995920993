/*
 * A marker style that Gson maps from JSON, in which the string styleId picks which one of several
 * optional sub-styles must be present. The isValid check runs validate once and caches the result
 * per instance. Each per-style check logs an error when the style fails and returns false, except
 * the super marker check.
 */
package com.lorvodex.redmap.basepoimap.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.log.AppLogger
import zindex.GroupPoiMarkerStyle
import zindex.IconTitleStyle
import zindex.ImageStyle
import zindex.MiniIconStyle
import zindex.ObjectTitleStyle
import zindex.SimpleInfoStyle
import zindex.SuperMarkerStyle
import zindex.TitleStyle

@Keep
data class MapMarkerStyle(
    @SerializedName("style_id")
    val styleId: String,

    @SerializedName("standard_info_style")
    val standardInfoStyle: StandardInfoStyle? = null,

    @SerializedName("simple_info_style")
    val simpleInfoStyle: SimpleInfoStyle? = null,

    val objectTitleStyle: ObjectTitleStyle? = null,
    val titleStyle: TitleStyle? = null,

    val miniIconStyle: MiniIconStyle? = null,

    val iconTitleStyle: IconTitleStyle? = null,

    val imageStyle: ImageStyle? = null,

    val superMarkerStyle: SuperMarkerStyle? = null,

    val groupPoiMarkerStyle: GroupPoiMarkerStyle? = null,
) {
    val isValid: Boolean
        @Synchronized get() = validity ?: validate().also { validity = it }

    /**
     * Being transient, Gson neither reads nor writes this field. Because it sits outside the
     * constructor, it is left out of equals, hashCode, toString and copy, so a copy starts
     * unvalidated. Null means validate has not run yet.
     */
    @Transient
    private var validity: Boolean? = null

    internal companion object {
        /**
         * [MapMarkerStyle] 属性检测
         */
        fun MapMarkerStyle.validate(): Boolean {
            // A standard info style also needs a non-blank icon and title, so a whitespace-only
            // title such as " " fails here.
            fun isStandardInfoStyleValid(): Boolean {
                val result =
                    standardInfoStyle != null && !standardInfoStyle.icon.isBlank() && !standardInfoStyle.title.isBlank()
                if (!result) {
                    AppLogger.error("MarkerInfo", "standardInfoStyle-必要元素缺失")
                }
                return result
            }
            fun isSimpleInfoStyleValid(): Boolean {
                val result = simpleInfoStyle != null
                if (!result) {
                    AppLogger.error("MarkerInfo", "simpleInfoStyle-必要元素缺失 ")
                }
                return result
            }
            // No branch checks groupPoiMarkerStyle. "pinInfoStyle" is always invalid and logs
            // nothing. For example, styleId "imageStyle" with imageStyle null logs and returns
            // false, and any unlisted id logs a mismatch.
            return when (styleId) {
                "superMarkerStyle" -> isSuperMarkerStyle()
                "standardInfoStyle" -> isStandardInfoStyleValid()
                "simpleInfoStyle" -> isSimpleInfoStyleValid()
                "objectTitleStyle" -> isObjectTitleStyle()
                "titleStyle" -> isTitleStyle()
                "miniIconStyle" -> isMiniIconStyle()
                "iconTitleStyle" -> isIconTitleStyle()
                "imageStyle" -> isImageStyle()
                "pinInfoStyle" -> false
                else -> {
                    AppLogger.error("MarkerInfo", "styleId: ${styleId} 不匹配")
                    false
                }
            }
        }

        /**
         * Unlike the other checks, this one logs nothing when the style is missing.
         */
        fun MapMarkerStyle.isSuperMarkerStyle() : Boolean {
            return superMarkerStyle != null
        }

        fun MapMarkerStyle.isTitleStyle(): Boolean {
            val result = titleStyle != null
            if (!result) {
                AppLogger.error("MarkerInfo", "titleStyle-必要元素缺失")
            }
            return result
        }

        fun MapMarkerStyle.isImageStyle(): Boolean {
            val result = imageStyle != null
            if (!result) {
                AppLogger.error("MarkerInfo", "imageStyle-必要元素缺失")
            }
            return result
        }

        fun MapMarkerStyle.isIconTitleStyle(): Boolean {
            val result =
                iconTitleStyle != null
            if (!result) {
                AppLogger.error("MarkerInfo", "iconTitleStyle-必要元素缺失")
            }
            return result
        }

        fun MapMarkerStyle.isObjectTitleStyle(): Boolean {
            // isNullOrEmpty lets a whitespace-only icon or title pass, which is looser than the
            // isBlank test for standard info.
            val result =
                (objectTitleStyle != null && !objectTitleStyle.icon.isNullOrEmpty() && !objectTitleStyle.title.isNullOrEmpty())
            if (!result) {
                AppLogger.error("MarkerInfo", "objectTitleStyle-必要元素缺失")
            }
            return result
        }

        /**
         * Private, so it is reached only through validate.
         */
        private fun MapMarkerStyle.isMiniIconStyle(): Boolean {
            val result = (miniIconStyle != null)
            if (!result) {
                AppLogger.error("MarkerInfo", "miniIconStyle-必要元素缺失")
            }
            return result
        }
    }
}
