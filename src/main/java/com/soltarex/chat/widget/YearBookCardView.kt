/*
 * A card view that inflates its layout, binds the child views by id, and offers setters for
 * avatars, nickname, birthday and an MBTI tag. Construction fails with NullPointerException if any
 * expected view is absent, so every setter can use binding without null checks.
 */
package com.soltarex.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.soltarex.chat.R
import com.soltarex.chat.databinding.YearBookCardBinding
import com.lorvodex.ui.roudview.RoundTextView
import com.lorvodex.widgets.XYImageView
import app.widget.ShapeStyle
import app.widget.ShapeType

class YearBookCardView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
	
	val binding: YearBookCardBinding
	
	init {
		// Inflated with attachToRoot false and then added by hand, so the layout root becomes a
		// child of this ConstraintLayout.
		val root = LayoutInflater.from(context).inflate(R.layout.year_book_card, this, false)
		addView(root)
		// Binds the child views; the id of the first missing view is reported
		binding = run {
			// The id is reassigned before each lookup, so when the chain stops it holds the id
			// whose view was not found; iv_card_bg is only checked and is not stored in the
			// binding.
			var missingId = R.id.iv_card_bg
			if (ViewBindings.findChildViewById<ImageView>(root, missingId) != null) {
				missingId = R.id.iv_main_avatar
				val mainAvatar = ViewBindings.findChildViewById<XYImageView>(root, missingId)
				if (mainAvatar != null) {
					missingId = R.id.iv_small_avatar
					val smallAvatar = ViewBindings.findChildViewById<XYImageView>(root, missingId)
					if (smallAvatar != null) {
						missingId = R.id.tv_birthday
						val birthday = ViewBindings.findChildViewById<TextView>(root, missingId)
						if (birthday != null) {
							missingId = R.id.tv_display_info
							val displayInfo = ViewBindings.findChildViewById<TextView>(root, missingId)
							if (displayInfo != null) {
								missingId = R.id.tv_mbti
								val mbti = ViewBindings.findChildViewById<RoundTextView>(root, missingId)
								if (mbti != null) {
									missingId = R.id.tv_nick_name
									val nickName = ViewBindings.findChildViewById<TextView>(root, missingId)
									if (nickName != null) {
										return@run YearBookCardBinding(
											mainAvatar,
											smallAvatar,
											birthday,
											displayInfo,
											mbti,
											nickName
										)
									}
								}
							}
						}
					}
				}
			}
			// Reached only when some lookup returned null; getResourceName turns the id into a
			// readable name for the message.
			throw NullPointerException(
				"Missing required view with ID: " + root.resources.getResourceName(missingId)
			)
		}
	}
	
	/**
	 * Loads the URL into the main avatar through a ShapeStyle with ShapeType.CIRCLE.
	 */
	fun setMainAvatar(avatarUrl: String) {
		ShapeStyle(
			avatarUrl,
			0, 0, ShapeType.CIRCLE, 0, 0, 0, 0f, null, 950
		).run {
			XYImageView.applyImageInfo(binding.mainAvatar, this)
		}
	}
	
	fun setSmallAvatar(avatarUrl: String) {
		// An empty URL hides the small avatar and loads nothing; otherwise it is made visible
		// again, in case an earlier empty call hid it.
		if (avatarUrl.isEmpty()) {
			binding.smallAvatar.visibility = View.GONE
			return
		} else {
			binding.smallAvatar.visibility = View.VISIBLE
		}
		ShapeStyle(
			avatarUrl,
			0, 0, ShapeType.CIRCLE, 0, 0, 0, 0f, null, 950
		).run {
			XYImageView.applyImageInfo(binding.smallAvatar, this)
		}
	}
	
	fun setNickName(nickName: String) {
		binding.nickName.text = nickName
	}
	
	/**
	 * A three-part date drops the first part: "2001-05-12" shows "🎂05-12". A two-part value like
	 * "05-12" is shown whole as "🎂05-12". Any other shape, including an empty string, clears the
	 * text.
	 */
	fun setBirthday(birthday: String) {
		val split = birthday.split("-")
		val birthdayStr = if (split.size == 3) {
			"🎂" + split.let { "${it[1]}-${it[2]}" }
		} else if (split.size == 2) {
			"🎂${birthday}"
		} else {
			""
		}
		binding.birthday.text = birthdayStr
	}
	
	fun setMbti(mbti: String) {
		binding.mbti.text = mbti
	}
	
	/**
	 * Sets the tag's normal color from a string on the RoundTextView delegate; update() applies
	 * the change.
	 */
	fun setMbtiTagBackgroundColor(color: String) {
		binding.mbti.delegate.apply {
			color {
				normal = color
			}
			update()
		}
	}
}
