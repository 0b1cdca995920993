/*
 * Two Compose pieces for the map screen that hold no state of their own: LocationButton filters
 * taps against a timestamp that the caller owns and must update, and CampusSwitchTip shows a
 * translucent black rounded box with a tappable cross.
 */
package com.soltarex.map.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.soltarex.map.R

/**
 * The map's "my location" button. A tap within 500 ms of the last accepted one (lastClickTime,
 * which the caller sets on each tap) is dropped.
 */
@Composable
fun LocationButton(lastClickTime: Long, onClick: () -> Unit) {
    // padding comes before size, so the button takes 68 dp (12 + 44 + 12) of space, while the
    // white circle and its tap area cover only the inner 44 dp.
    Box(
        modifier = Modifier
            .padding(12.dp)
            .size(44.dp)
            .clip(CircleShape)
            .background(Color.White)
            .clickable {
                // With lastClickTime 1000, a tap at 1400 is 400 ms later and is dropped, while a
                // tap at 1500 passes because the test is >=. The lambda reads the value from the
                // last composition, so the caller must hold it in state that recomposes.
                if (System.currentTimeMillis() - lastClickTime >= 500L) onClick()
            },
        contentAlignment = Alignment.Center
    ) {
        Text(text = stringResource(R.string.map_locate), color = Color.Black, fontSize = 12.sp)
    }
}

/** The tip over the map that the school name switches the campus; the cross closes it. */
@Composable
fun CampusSwitchTip(onClose: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(12.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xCC000000))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = stringResource(R.string.map_campus_switch_tip), color = Color.White, fontSize = 13.sp)
        // Only the cross is tappable, and padding comes before clickable, so the 8 dp gap next to
        // the text does not count as a tap.
        Text(
            text = "×",
            color = Color.White,
            fontSize = 16.sp,
            modifier = Modifier
                .padding(start = 8.dp)
                .clickable { onClose() }
        )
    }
}
