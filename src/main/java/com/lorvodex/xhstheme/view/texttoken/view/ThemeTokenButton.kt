/*
 * Button built on TextTokenCustomView whose colors, padding, text style and minimum width come
 * from a style resource (tokenType) and a TokenSize. updateBackground reads the style's color
 * attributes, maps each through resolveColor to a day or night resource, and paints a new rounded
 * GradientDrawable; applyPadding and setTokenSize handle the size-dependent values. setTextColor,
 * setMinWidth, setTokenName, setPadding and setBackground are overridden to do nothing, so outside
 * calls to them have no effect and the class itself reaches them through super. Each setter stores
 * its field and then reruns the builders it affects, and theme changes arrive through
 * refreshTheme.
 */
package com.lorvodex.xhstheme.view.texttoken.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import app.typography.TextStyle
import theme.ColorResolver
import appstate.AppContext
import buttontoken.TokenConfig
import buttontoken.TokenSize
import buttontoken.TokenType
import com.lorvodex.xhstheme.R
import themechange.ThemeChangeListener
import unnamed.LifecycleLogUtils

class ThemeTokenButton @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
) : TextTokenCustomView(context, attrs), ThemeChangeListener {

    /**
     * Style resource id taken from TokenConfig.typeStyles. It is passed as the defStyleRes of
     * every btnTokenType lookup, so that style supplies the colors and paddings.
     */
    private var tokenType: Int
    private var tokenSize: TokenSize
    /**
     * At most one of forceLight and forceNight is true, because each setter clears the other. With
     * both false, colors follow AppContext.isNightMode().
     */
    private var forceLight: Boolean = false
    private var forceNight: Boolean = false
    private var disabled: Boolean = false
    private var block: Boolean = false

    /**
     * Takes a color resource id and returns a resource id, not a color. An id of 0 stays 0, which
     * tells callers to skip that color.
     */
    fun resolveColor(refId: Int): Int {
        if (refId == 0) return 0
        if (forceLight) return refId
        if (forceNight) return toNightColor(refId)
        return if (AppContext.isNightMode()) toNightColor(refId) else refId
    }

    /**
     * Only colors are redone on a theme change; text style, size and padding stay as they are.
     */
    override fun refreshTheme() {
        updateBackground()
    }

    /**
     * Looks up a color named after refId's entry name plus _night in the app package; for example,
     * an entry named button_bg becomes button_bg_night. If no such color exists, the day id is
     * returned unchanged.
     */
    fun toNightColor(refId: Int): Int {
        val nightName = "${context.resources.getResourceEntryName(refId)}_night"
        val id = context.resources.getIdentifier(nightName, "color", context.packageName)
        if (id != 0) {
            return id
        }
        return refId
    }


    /**
     * Reads size-specific paddings from the tokenType style, falling back to 32dp horizontally and
     * 12dp vertically when the style does not define them. The pixel values are truncated to whole
     * pixels. The local attrs shadows the constructor attrs only after its declaration, so this
     * lookup still uses the XML attribute set.
     */
    fun applyPadding() {
        val attrs = context.obtainStyledAttributes(
            attrs,
            R.styleable.btnTokenType, 0, tokenType
        )
        // Any TokenSize other than the five named ones reads the xlarge attributes.
        val horizontal = when (tokenSize) {
            TokenSize.LARGE -> attrs.getDimension(
                R.styleable.btnTokenType_large_padding_start_and_end,
                LifecycleLogUtils.dipToPixels(
                    TypedValue.COMPLEX_UNIT_DIP,
                    32f
                ).toInt().toFloat()
            )
            TokenSize.MEDIUM -> attrs.getDimension(
                R.styleable.btnTokenType_medium_padding_start_and_end,
                LifecycleLogUtils.dipToPixels(
                    TypedValue.COMPLEX_UNIT_DIP,
                    32f
                ).toInt().toFloat()
            )
            TokenSize.SMALL -> attrs.getDimension(
                R.styleable.btnTokenType_small_padding_start_and_end,
                LifecycleLogUtils.dipToPixels(
                    TypedValue.COMPLEX_UNIT_DIP,
                    32f
                ).toInt().toFloat()
            )
            TokenSize.MINI -> attrs.getDimension(
                R.styleable.btnTokenType_mini_padding_start_and_end,
                LifecycleLogUtils.dipToPixels(
                    TypedValue.COMPLEX_UNIT_DIP,
                    32f
                ).toInt().toFloat()
            )
            TokenSize.MICRO -> attrs.getDimension(
                R.styleable.btnTokenType_micro_padding_start_and_end,
                LifecycleLogUtils.dipToPixels(
                    TypedValue.COMPLEX_UNIT_DIP,
                    32f
                ).toInt().toFloat()
            )
            else -> attrs.getDimension(
                R.styleable.btnTokenType_xlarge_padding_start_and_end,
                LifecycleLogUtils.dipToPixels(
                    TypedValue.COMPLEX_UNIT_DIP,
                    32f
                ).toInt().toFloat()
            )
        }

        val vertical = when (tokenSize) {
            TokenSize.LARGE -> attrs.getDimension(
                R.styleable.btnTokenType_large_padding_top_and_bottom,
                LifecycleLogUtils.dipToPixels(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f
                ).toInt().toFloat()
            )

            TokenSize.MEDIUM -> attrs.getDimension(
                R.styleable.btnTokenType_medium_padding_top_and_bottom,
                LifecycleLogUtils.dipToPixels(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f
                ).toInt().toFloat()
            )
            TokenSize.SMALL -> attrs.getDimension(
                R.styleable.btnTokenType_small_padding_top_and_bottom,
                LifecycleLogUtils.dipToPixels(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f
                ).toInt().toFloat()
            )
            TokenSize.MINI ->  attrs.getDimension(
                R.styleable.btnTokenType_mini_padding_top_and_bottom,
                LifecycleLogUtils.dipToPixels(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f
                ).toInt().toFloat()
            )
            TokenSize.MICRO -> attrs.getDimension(
                R.styleable.btnTokenType_micro_padding_top_and_bottom,
                LifecycleLogUtils.dipToPixels(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f
                ).toInt().toFloat()
            )
            else ->  attrs.getDimension(
                R.styleable.btnTokenType_xlarge_padding_top_and_bottom,
                LifecycleLogUtils.dipToPixels(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f
                ).toInt().toFloat()
            )
        }
        // Goes through super because this class's own setPadding ignores calls. The same value is
        // used on both sides of each axis.
        super.setPadding(horizontal.toInt(), vertical.toInt(), horizontal.toInt(), vertical.toInt())
        attrs.recycle()

    }

    /**
     * Builds a fresh drawable on each call, and disabled selects the Disabled variant of each
     * color attribute. A zero resource id leaves that part out: no fill, no stroke, or the text
     * color left as it was.
     */
    fun updateBackground() {
        val attrs = context.obtainStyledAttributes(
            attrs, R.styleable.btnTokenType, 0, tokenType
        )
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius =
            context.resources.getDimension(R.dimen.ButtonBorderRadius)

        val backgroundColor = resolveColor(when (disabled) {
            false -> attrs.getResourceId(
                R.styleable.btnTokenType_typeBackgroundColor,
                0
            )
            true -> attrs.getResourceId(
                R.styleable.btnTokenType_typeBackgroundColorDisabled,
                0
            )
        })
        val textColor = resolveColor(when (disabled) {
            false -> attrs.getResourceId(
                R.styleable.btnTokenType_typeTextColor,
                0
            )
            true -> attrs.getResourceId(
                R.styleable.btnTokenType_typeTextColorDisabled,
                0
            )
        })
        val borderColor = resolveColor(when (disabled) {
            false -> attrs.getResourceId(
                R.styleable.btnTokenType_typeStrokeColor,

                0
            )
            true -> attrs.getResourceId(
                R.styleable.btnTokenType_typeStrokeColorDisabled,
                0
            )
        })
        if (backgroundColor != 0) {
            drawable.setColor(ColorResolver.getColor(backgroundColor))
        }
        if (textColor != 0) {
            // super bypasses the do-nothing setTextColor override.
            super.setTextColor(ColorResolver.getColor(textColor))
        }
        if (borderColor != 0) {
            drawable.setStroke(
                context.resources.getDimension(R.dimen.xhs_theme_dimension_0_5).toInt(),
                ColorResolver.getColor(borderColor)
            )
        }

        super.setBackground(drawable)
        attrs.recycle()
    }

    /**
     * Treats a framework force-dark request as forcing night colors. Passing false clears both
     * force flags, so colors follow the app's night mode again.
     */
    override fun setForceDarkAllowed(forceDarkAllowed: Boolean) {
        super.setForceDarkAllowed(forceDarkAllowed)
        setForceNight(forceDarkAllowed)
    }

    fun setForceLight(forceLight:Boolean) {
        this.forceLight = forceLight
        this.forceNight = false
        updateBackground()
    }

    fun setForceNight(forceNight:Boolean) {
        this.forceLight = false
        this.forceNight = forceNight
        updateBackground()
    }

    fun setDisabled(disabled: Boolean) {
        this.disabled = disabled
        updateBackground()
    }

    /**
     * A type missing from typeStyles keeps the current style. Background and padding are both
     * rebuilt because both read from that style.
     */
    fun setType(type: TokenType) {
        this.tokenType = TokenConfig.typeStyles[type] ?: this.tokenType
        updateBackground()
        applyPadding()
    }

    /**
     * Each size picks a TextStyle for TextTokenCustomView.setTokenName and a minimum width,
     * reaching the parent through super because both overrides here ignore calls. Any other size
     * gets T2 and 112dp. Padding is then reread for the new size, while the background is not
     * rebuilt since colors do not depend on size.
     */
    fun setTokenSize(tokenSize: TokenSize) {
        this.tokenSize = tokenSize
        when (tokenSize) {
            TokenSize.LARGE -> {
                super.setTokenName(TextStyle.T2)
                super.setMinWidth(context.resources.getDimension(R.dimen.xhs_theme_dimension_102).toInt())
            }
            TokenSize.MEDIUM -> {
                super.setTokenName(TextStyle.T3)
                super.setMinWidth(context.resources.getDimension(R.dimen.xhs_theme_dimension_82).toInt())
            }
            TokenSize.SMALL -> {
                super.setTokenName(TextStyle.C1Emphasized)
                super.setMinWidth(context.resources.getDimension(R.dimen.xhs_theme_dimension_63).toInt())
            }
            TokenSize.MINI -> {
                super.setTokenName(TextStyle.C2Emphasized)
                super.setMinWidth(context.resources.getDimension(R.dimen.xhs_theme_dimension_52).toInt())
            }
            TokenSize.MICRO -> {
                super.setTokenName(TextStyle.C3Emphasized)
                super.setMinWidth(context.resources.getDimension(R.dimen.xhs_theme_dimension_40).toInt())
            }
            else ->  {
                super.setTokenName(TextStyle.T2)
                super.setMinWidth(LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 112f).toInt())
            }
        }
        applyPadding()
    }

    /**
     * Widens any layout params already attached, in place; params attached later are widened by
     * setLayoutParams. Passing false leaves a width already set to MATCH_PARENT unchanged.
     */
    fun setBlock(block: Boolean) {
        this.block = block

        if (block) {
            val lp = this.layoutParams
            lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun setTextColor(color: Int) {

    }

    /**
     * Outside block mode, a fixed positive width below minWidth is raised to it; for example,
     * 100px with a minWidth of 170px becomes 170px. MATCH_PARENT, WRAP_CONTENT and 0 are left
     * alone because they are not positive.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        if (block) {
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            if (params != null
                && params.width > 0
                && params.width < minWidth) {
                params.width = minWidth
            }
        }
        super.setLayoutParams(params)
    }

    override fun setMinWidth(minWidth: Int) {

    }

    override fun setTokenName(token: TextStyle) {
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {

    }

    override fun setBackground(background: Drawable?) {

    }

    /**
     * The attribute values are indices: tokenType picks a position in the iteration order of
     * typeStyles.values, and tokenSize picks a position in TokenConfig.sizes. Both default to the
     * first entry, and an index past the end throws.
     */
    init {

        val attrs = context.obtainStyledAttributes(
            attrs, R.styleable.ThemeTokenButton, 0, 0
        )

        tokenType = TokenConfig.typeStyles.values.toList()[attrs.getInt(
            R.styleable.ThemeTokenButton_tokenType, 0)]
        tokenSize =
            TokenConfig.sizes[attrs.getInt(R.styleable.ThemeTokenButton_tokenSize, 0)]
        disabled = attrs.getBoolean(R.styleable.ThemeTokenButton_disabled, false)
        block = attrs.getBoolean(R.styleable.ThemeTokenButton_block, false)
        // An unset or unlimited maxLines becomes 1, so together with the END ellipsize below, long
        // labels stay on one line and end in an ellipsis.
        if (maxLines < 1 || getMaxLines() == Int.MAX_VALUE) {
            maxLines = 1
        }
        attrs.recycle()
        this.gravity = Gravity.CENTER
        this.ellipsize = TextUtils.TruncateAt.END
        // The attribute array is already recycled because updateBackground and applyPadding obtain
        // their own. updateBackground runs before setTokenSize, which applies the text token, the
        // minimum width and the padding.
        updateBackground()
        setTokenSize(tokenSize)
    }
}
