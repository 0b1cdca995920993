/*
 * Draws the floating campus picker shown over the map: a rounded, shadowed card that lists
 * campuses or nearby schools, with action tiles beneath it. SelectCampus lists the campuses from
 * model.getCampusList(). SelectDistinctCampus lists the model's markers under a fixed first row
 * for campusName. Both build their rows with CampusItem and their footers with BackSchoolItem or
 * SearchOtherSchoolItem, which only forward clicks. No tap changes local state; each one is turned
 * into a MapEvent for model.send, so what is highlighted depends only on the values the model
 * exposes at the next recomposition.
 */
package campus

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.account.AccountUtils
import app.image.LocalImage
import app.image.shadow
import app.ui.theme.ColorPalette
import androidx.compose.foundation.clickable
import com.soltarex.map.R
import com.soltarex.map.ui.MapViewModel
import com.soltarex.map.ui.MapViewModel.MapEvent

/**
 * Lists the schools behind model.markers, with the campusName row pinned on top as the current,
 * always-highlighted choice; the back/search tiles are always shown below.
 */
@Composable
fun SelectDistinctCampus(campusName: String = "", model: MapViewModel = MapViewModel()) {
    // An empty marker list collapses the card: no inner padding and no header, so only the pinned
    // campusName row remains.
    val isEmpty = model.markers.isEmpty()
    val contentPadding = if (isEmpty) 0.dp else 10.dp
    val shadowColor = Color.Black.copy(alpha = 0.08f)
    val distinctSchools = model.markers
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .padding(start = 8.dp)
                .width(200.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The card is capped at 292dp tall; the LazyColumn inside scrolls once its rows exceed
            // that. The background and the clip use the same 24dp corner so rows scrolling under
            // the edge are cut to the rounded shape.
            Column(
                modifier = Modifier
                    .width(180.dp)
                    .heightIn(
                        max = 292.dp
                    )
                    .shadow(
                        color = shadowColor,
                        blurRadius = 6.1f.dp,
                        offsetY = (15.25f).dp,
                        cornerRadius = 24.dp
                    )
                    .background(Color(ColorPalette.opaqueWhite.toULong()), RoundedCornerShape(24.dp))
                    .clip(RoundedCornerShape(24.dp))
                    .padding(
                        start = contentPadding,
                        top = contentPadding,
                        end = contentPadding,
                        bottom = contentPadding
                    ),
                horizontalAlignment = Alignment.Start
            ) {
                // The fixed header label is only meaningful when there are markers to list under
                // it.
                if (!isEmpty) {
                    Text(
                        "附近学校",
                        modifier = Modifier
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        color = Color(ColorPalette.translucentBlack.toULong()),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                }

                // Because the LazyColumn sits inside a Column capped by heightIn, it receives a
                // bounded max height and can scroll within the card.
                LazyColumn {
                    item {
                        // This row stands for the campus already shown, so its click handler is
                        // deliberately empty.
                        CampusItem(text = campusName, selected = true, onClick = {})
                    }
                    items(distinctSchools) { campus ->
                        val campusName = campus.schoolName
                        val isSelected = campus.schoolId == ""
                        // Selecting a marker passes both its schoolId and its campusInfo.campusId,
                        // so the model gets both identifiers for the chosen school and campus.
                        CampusItem(text = campusName, selected = isSelected, onClick = {
                            model.send(
                                MapEvent.DistinctSchoolSelected(
                                    campus.schoolId,
                                    campus.campusInfo.campusId
                                )
                            )
                        })
                    }
                }
            }
            // With no markers the card is reduced to one row, so a wider 24dp gap keeps the tiles
            // visually separate from it.
            Spacer(modifier = Modifier.height(if (isEmpty) 24.dp else 8.dp))
            // Search expands the map's search panel, and back sends ActivityImageReset, both
            // through the model's event channel.
            BackSchoolItem(onSearchClick = {
                model.send(MapEvent.MapEventExpanded)
            }, onBackClick = {
                model.send(MapEvent.ActivityImageReset)
            })
        }
    }
}


/**
 * Lists every campus returned by model.getCampusList() under the school name from AccountUtils,
 * highlighting the row whose campusId equals MapViewModel.getCampusId2().
 */
@Composable
fun SelectCampus(model: MapViewModel = MapViewModel()) {
    val shadowColor = Color.Black.copy(alpha = 0.08f)
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .padding(start = 8.dp)
                .width(200.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each CampusItem takes 56dp (48dp tall plus 8dp top gap), so five campuses need 280dp
            // of rows alone, which passes the 292dp cap once the header and top padding are added.
            // Above four items the bottom padding is dropped so the scrolling list runs to the
            // card's edge.
            Column(
                modifier = Modifier
                    .width(180.dp)
                    .heightIn(
                        max = 292.dp
                    )
                    .shadow(
                        color = shadowColor,
                        blurRadius = 6.1f.dp,
                        offsetY = (15.25f).dp,
                        cornerRadius = 24.dp
                    )
                    .background(Color(ColorPalette.opaqueWhite.toULong()), RoundedCornerShape(24.dp))
                    .clip(RoundedCornerShape(24.dp))
                    .padding(
                        start = 10.dp,
                        top = 10.dp,
                        end = 10.dp,
                        bottom = if (model.getCampusList().size > 4) 0.dp else 10.dp
                    ),
                horizontalAlignment = Alignment.Start
            ) {
                // Falls back to an empty header when AccountUtils has no school info.
                Text(
                    AccountUtils.getSchoolInfo()?.schoolName ?: "",
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    color = Color(ColorPalette.translucentBlack.toULong()),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
                LazyColumn {
                    items(model.getCampusList()) { campus ->
                        val campusName = campus.campusName
                        // Highlighting is recomputed from the shared campus id on every
                        // recomposition, so it moves only after the model has acted on
                        // CampusSelected.
                        val isSelected = campus.campusId == MapViewModel.getCampusId2()
                        CampusItem(text = campusName, selected = isSelected, onClick = {
                            model.send(MapEvent.CampusSelected(campus.campusId))
                        })
                    }
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // When the user is viewing another school, the footer offers a way back as well as
            // search; otherwise it offers search only. Both search buttons send the same
            // MapEventExpanded.
            if (model.isSchoolChanged()) {
                BackSchoolItem(onSearchClick = {
                    model.send(MapEvent.MapEventExpanded)
                }, onBackClick = {
                    model.send(MapEvent.ActivityImageReset)
                })
            } else {
                SearchOtherSchoolItem {
                    model.send(MapEvent.MapEventExpanded)
                }
            }
        }
    }
}

/**
 * One selectable row in the picker; selected rows get a tinted background, a pin icon and a medium
 * font weight.
 */
@Composable
fun CampusItem(
    text: String,
    selected: Boolean = false,
    onClick: () -> Unit = {}
) {
    // The top padding comes before the background, so the 8dp gap between rows stays transparent
    // and is not part of the tap target. The width(180dp) is coerced by the parent's constraints,
    // so inside a 180dp card with 10dp padding the row ends up 160dp wide.
    Row(
        modifier = Modifier
            .padding(top = 8.dp)
            .height(48.dp)
            .background(
                if (selected) Color(ColorPalette.shadowTint.toULong()) else Color(ColorPalette.opaqueWhite.toULong()),
                RoundedCornerShape(12.dp)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp)
            .width(180.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (selected) {
            LocalImage(
                com.soltarex.base.widgets.R.drawable.where_to_vote, modifier = Modifier.size(18.dp)
            )
        }
        // Text lines up in both states: selected rows use an 18dp icon plus 6dp padding,
        // unselected rows use 24dp padding, so the text starts 24dp in either way.
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .padding(start = if (selected) 6.dp else 24.dp),
            color = Color(ColorPalette.dimBlack.toULong()),
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}


/**
 * A single pill-shaped button for searching other schools; it only forwards the click.
 */
@Composable
fun SearchOtherSchoolItem(onClick: () -> Unit = {}) {
    // A 24dp corner on a 48dp-tall row is half the height, which gives fully rounded ends.
    Row(
        modifier = Modifier
            .height(48.dp)
            .background(Color(ColorPalette.opaqueWhite.toULong()), RoundedCornerShape(24.dp))
            .clickable(
                onClick = onClick
            )
            .width(180.dp)
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LocalImage(
            R.drawable.search_b, modifier = Modifier.size(18.dp)
        )
        Text(
            text = stringResource(R.string.map_search_other_school),
            modifier = Modifier
                .weight(1f)
                .padding(start = 6.dp),
            color = Color(ColorPalette.dimBlack.toULong()),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Two 86dp square-ish tiles with an 8dp gap (86 + 8 + 86 = 180dp), matching the card width above
 * them; the left tile triggers search and the right tile triggers the return to the user's own
 * school.
 */
@Composable
fun BackSchoolItem(
    onSearchClick: () -> Unit = {},
    onBackClick: () -> Unit = {}
) {
    Row(
        modifier = Modifier
            .height(82.dp)
            .width(180.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier
                .height(82.dp)
                .width(86.dp)
                .background(Color(ColorPalette.opaqueWhite.toULong()), RoundedCornerShape(24.dp))
                .clickable { onSearchClick() },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            LocalImage(
                R.drawable.search_b,
                modifier = Modifier.size(24.dp)
            )
            // With weight(1f) in the 82dp column, the label gets the height left after the 16dp
            // spacer and the 24dp icon, which is 42dp; it is limited to one line and cut with an
            // ellipsis.
            Text(
                text = stringResource(R.string.map_search_school),
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 6.dp),
                color = Color(ColorPalette.dimBlack.toULong()),
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        Column(
            modifier = Modifier
                .height(82.dp)
                .width(86.dp)
                .background(Color(ColorPalette.opaqueWhite.toULong()), RoundedCornerShape(24.dp))
                .clickable { onBackClick() },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            LocalImage(
                R.drawable.icon_back_school,
                modifier = Modifier.size(24.dp)
            )
            Text(
                text = stringResource(R.string.map_back_own_school),
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 6.dp),
                color = Color(ColorPalette.dimBlack.toULong()),
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
