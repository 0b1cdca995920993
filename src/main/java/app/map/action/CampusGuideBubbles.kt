/*
 * Draws a guide panel for the map: a prompt card with a pill button, three category bubbles below
 * it shifted alternately right, left and right, and the signed-in user's avatar near the top. The
 * card's button and each bubble are separate tap targets that all call the same onClick. Each
 * target keeps its own timestamp and drops taps that come within 400 ms of its last accepted tap.
 * Category icons are looked up by id (3, 5 and 2) and the avatar comes from the current account; a
 * missing value becomes an empty string before it reaches GlideImage. GuideBubbleItem draws one
 * bubble: a rounded, shadowed white box with icon, title and text, and a marker-arrow image
 * centred under it.
 */
package app.map.action

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.account.AccountUtils
import app.campus.CampusConfigUtils
import app.image.GlideImage
import app.image.LocalImage
import app.image.shadow
import app.ui.theme.ColorPalette
import com.bumptech.glide.request.RequestOptions
import com.soltarex.map.R

/**
 * The modifier is applied only to the outer Box. The onClick lambda is shared by four throttled
 * tap targets, so it may run once from each target in quick succession.
 */
@Composable
fun CampusGuideBubbles(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Both children of this Box overlap: the Column is centred, and the avatar is aligned
    // TopCenter. The avatar is declared after the Column, so it draws on top of it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 16 dp top padding sits outside the fixed 230×152 size, so this block takes 168
            // dp of height. Inside it, the 142 dp card plus the 10 dp arrow fill the 152 dp
            // exactly.
            Column(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .width(230.dp)
                    .height(152.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Modifier order matters here. The shadow is drawn first, under the white rounded
                // background. The clip then trims the content to the same 40 dp corners, and the
                // padding shrinks the content area to 182×102 dp (230−48 by 142−40).
                Column(
                    modifier = Modifier
                        .width(230.dp)
                        .height(142.dp)
                        .shadow(
                            color = Color.Black.copy(alpha = 0.08f),
                            cornerRadius = 40.dp,
                            blurRadius = 15.25.dp,
                            offsetY = 6.1.dp,
                        )
                        .background(
                            color = Color(ColorPalette.opaqueWhite.toULong()),
                            shape = RoundedCornerShape(40.dp)
                        )
                        .clip(RoundedCornerShape(40.dp))
                        .padding(horizontal = 24.dp, vertical = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Title row: a 20 dp icon, then bold title text 4 dp to its right.
                        LocalImage(
                            resId = R.drawable.edit_f,
                            modifier = Modifier.size(20.dp)
                        )
                        Text(
                            text = stringResource(R.string.map_first_post_title),
                            modifier = Modifier.padding(start = 4.dp),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            color = Color(ColorPalette.dimBlack.toULong()),
                        )
                    }
                    // The spacers at 6 and 8 dp separate the title, the description and the
                    // button. Together with the text they must fit in the 102 dp of content height
                    // left after padding.
                    Spacer(Modifier.height(6.dp))
                    Text(
                        text = stringResource(R.string.map_first_post_desc),
                        fontSize = 12.sp,
                        lineHeight = 18.sp,
                        color = Color(ColorPalette.translucentBlack.toULong()),
                    )
                    Spacer(Modifier.height(8.dp))
                    // A corner radius of 100 dp is larger than half of the 32 dp height, so the
                    // background is drawn as a full pill. The clickable comes before the padding,
                    // so the 16 dp side padding also accepts taps. fillMaxWidth comes after the
                    // padding, so the pill spans the full 182 dp, leaving 150 dp for the label.
                    Row(
                        modifier = Modifier
                            .height(32.dp)
                            .background(
                                color = Color(ColorPalette.shadowTint.toULong()),
                                shape = RoundedCornerShape(100.dp)
                            )
                            .composed {
                                // composed gives this modifier its own remembered timestamp. It
                                // starts at 0, so the first tap always passes. For example, a tap
                                // at t runs onClick, a tap at t+300 is dropped, and a tap at t+450
                                // runs. Dropped taps do not update the timestamp.
                                val lastClickTime = remember { mutableLongStateOf(0L) }
                                // indication = null shows no ripple or press feedback. The
                                // remembered interaction source keeps the same instance across
                                // recompositions.
                                clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                ) {
                                    // Ignore repeated taps within 400 ms
                                    val now = System.currentTimeMillis()
                                    // The comparison is strict, so a second tap exactly 400 ms
                                    // after the first is still dropped.
                                    if (now - lastClickTime.longValue > 400L) {
                                        lastClickTime.longValue = now
                                        onClick()
                                    }
                                }
                            }
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        Text(
                            text = stringResource(R.string.map_first_post_button),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            color = Color(ColorPalette.dimBlack.toULong()),
                            textAlign = TextAlign.Center,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
                // This arrow image sits centred under the card and accounts for the last 10 dp of
                // the 152 dp block.
                LocalImage(
                    resId = R.drawable.icon_big_marker_arrow,
                    modifier = Modifier
                        .width(30.dp)
                        .height(10.dp),
                )
            }
            Spacer(modifier = Modifier.height(14.dp))
            // If category 3 is not found, the icon is an empty string. The bubble is still drawn
            // with that value.
            val emotionIcon =
                CampusConfigUtils.getCategoryById(3)?.icon ?: ""
            // The offset is applied before the clickable, so the tap area moves with the drawn
            // bubble. An offset does not change layout, though, so the spacers and centring still
            // measure the bubble in its unshifted position.
            Column(
                modifier = Modifier
                    .offset(x = 62.dp)
                    .composed {
                        // Each bubble remembers its own timestamp. A tap accepted on one bubble
                        // does not block a tap on another bubble or on the card's button.
                        val lastClickTime = remember { mutableLongStateOf(0L) }
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) {
                            // Ignore repeated taps within 400 ms
                            val now = System.currentTimeMillis()
                            if (now - lastClickTime.longValue > 400L) {
                                lastClickTime.longValue = now
                                onClick()
                            }
                        }
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                GuideBubbleItem(
                    icon = emotionIcon,
                    stringResource(R.string.map_bubble_title_1),
                    stringResource(R.string.map_bubble_content_1)
                )
            }
            // This 8 dp spacer sits only between the first and second bubbles. The second and
            // third bubbles follow each other with no gap.
            Spacer(modifier = Modifier.height(8.dp))
            val ideaIcon =
                CampusConfigUtils.getCategoryById(5)?.icon ?: ""
            // The negative offset shifts this bubble 55 dp to the left, between the right-shifted
            // first and third bubbles, which gives the zigzag layout.
            Column(
                modifier = Modifier
                    .offset(x = (-55).dp)
                    .composed {
                        val lastClickTime = remember { mutableLongStateOf(0L) }
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) {
                            // Ignore repeated taps within 400 ms
                            val now = System.currentTimeMillis()
                            if (now - lastClickTime.longValue > 400L) {
                                lastClickTime.longValue = now
                                onClick()
                            }
                        }
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                GuideBubbleItem(
                    icon = ideaIcon,
                    stringResource(R.string.map_bubble_title_2),
                    stringResource(R.string.map_bubble_content_2)
                )
            }
            // Category 5 feeds the bubble above and category 2 feeds this one. Either lookup falls
            // back to an empty string if the category is not found.
            val courseIcon =
                CampusConfigUtils.getCategoryById(2)?.icon ?: ""
            // The throttle and offset follow the same pattern as the first bubble, shifted 56 dp
            // to the right.
            Column(
                modifier = Modifier
                    .offset(x = 56.dp)
                    .composed {
                        val lastClickTime = remember { mutableLongStateOf(0L) }
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) {
                            // Ignore repeated taps within 400 ms
                            val now = System.currentTimeMillis()
                            if (now - lastClickTime.longValue > 400L) {
                                lastClickTime.longValue = now
                                onClick()
                            }
                        }
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                GuideBubbleItem(
                    icon = courseIcon,
                    stringResource(R.string.map_bubble_title_3),
                    stringResource(R.string.map_bubble_content_3)
                )
            }
        }
        // If there is no user info, no nested info, or no avatar, the value falls back to an empty
        // string.
        val userAvatar = AccountUtils.getUserInfo()?.info?.avatar ?: ""

        // The offset is applied after sizing, so the 40 dp circle is first placed at top centre
        // and then drawn 105 dp to the left of that point. circleCrop rounds the loaded image.
        // contentScale Crop fills the square without leaving gaps.
        GlideImage(
            model = userAvatar,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .size(40.dp)
                .offset(x = (-105).dp),
            contentScale = ContentScale.Crop,
            requestOptions = RequestOptions().circleCrop(),
        )
    }
}

/**
 * Draws one bubble with no click handling of its own. Callers wrap it in a clickable Column when
 * taps are needed.
 */
@Composable
fun GuideBubbleItem(
    icon: String,
    title: String,
    content: String
) {
    // Centring the children horizontally puts the arrow under the middle of the bubble, whatever
    // width the bubble text gives it.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // No width is set, so the bubble grows with its title and content up to the parent's
        // constraints. The shadow, background and clip use matching 24 dp corners, so the shadow
        // follows the clipped shape.
        Column(
            modifier = Modifier
                .shadow(
                    color = Color.Black.copy(alpha = 0.08f),
                    cornerRadius = 24.dp,
                    blurRadius = 15.25.dp,
                    offsetY = 6.1.dp,
                )
                .background(
                    color = Color(ColorPalette.opaqueWhite.toULong()),
                    shape = RoundedCornerShape(24.dp)
                )
                .clip(RoundedCornerShape(24.dp))
                .padding(horizontal = 20.dp, vertical = 14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The 12 dp icon is loaded from the category icon string. Crop fills the square
                // even when the image's aspect ratio differs.
                GlideImage(
                    model = icon,
                    modifier = Modifier.size(12.dp),
                    contentScale = ContentScale.Crop,
                )
                Text(
                    text = title,
                    modifier = Modifier.padding(start = 2.dp),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color(ColorPalette.dimBlack.toULong()),
                )
            }
            Spacer(Modifier.height(4.dp))
            // The body text has no line limit, so long content wraps and makes the bubble taller.
            Text(
                text = content,
                fontSize = 12.sp,
                color = Color(ColorPalette.dimBlack.toULong()),
            )
        }
        // This uses the same 30×10 dp marker arrow as the card, placed below the bubble box.
        LocalImage(
            resId = R.drawable.icon_big_marker_arrow,
            modifier = Modifier
                .width(30.dp)
                .height(10.dp),
        )
    }
}
