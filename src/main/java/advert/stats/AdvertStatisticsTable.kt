/*
 * Renders a compact overlay table of advert load and show counts from a shared metrics state.
 * AdvertStatisticsTable collects ValdeRia.metricsState, maps each metric to an AdvertStatUiItem
 * and passes the list to AdvertStatisticsTableUi, which draws a title, a header row and one row
 * per item. TableHeader and TableCell are Row-scoped Text wrappers. They share weights so that the
 * columns line up.
 */
package advert.stats

import valderia.ValdeRia
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import strings.StringExtensions

@Composable
fun AdvertStatisticsTable() {
    // Collecting the state recomposes this function whenever the metrics value changes.
    val metrics by ValdeRia.metricsState.collectAsState()

    // Rebuilds rows only when metrics changes. The row order follows the iteration order of the
    // metrics map's values.
    val rows = remember(metrics) {
        metrics.metrics.values.map {
            AdvertStatUiItem(
                type = it.type.name,
                key = it.key,
                loaded = it.loaded,
                shown = it.shown,
            )
        }
    }

    // systemBarsPadding keeps the overlay clear of the status and navigation bars.
    AdvertStatisticsTableUi(
        rows = rows,
        modifier = Modifier.systemBarsPadding(),
    )
}

@Composable
internal fun AdvertStatisticsTableUi(
    rows: List<AdvertStatUiItem>,
    modifier: Modifier,
) {
    Box(
        modifier = modifier.padding(8.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // align(TopEnd) overrides the Box's TopStart default, so the panel sits in the top-right
        // corner. widthIn comes after padding, so the 280–360dp bounds apply to the content inside
        // the 8dp padding.
        Column(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .background(
                    color = Color(0xCC000000),
                    shape = RoundedCornerShape(8.dp),
                )
                .padding(8.dp)
                .widthIn(min = 280.dp, max = 360.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "📊 Ad Stats",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.padding(bottom = 6.dp)
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Weights 1,2,1,1 give Key two fifths of the width left after the three 8dp gaps.
                // At 360dp, 360 − 24 = 336, so Key gets 134.4dp and each other column gets 67.2dp.
                TableHeader("Type", 1f)
                TableHeader("Key", 2f)
                TableHeader("Loaded", 1f)
                TableHeader("Shown", 1f)
            }

            // An empty list leaves just the title and the header.
            rows.forEach { row ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 2.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    TableCell(row.type, 1f)
                    // The key goes through StringExtensions.shorten with 6 before display.
                    // Ellipsis still clips anything wider than the column.
                    TableCell(StringExtensions.shorten(6, row.key), 2f)
                    TableCell(row.loaded.toString(), 1f)
                    TableCell(row.shown.toString(), 1f)
                }
            }
        }
    }
}

/**
 * Header text uses the same weights and maxLines as TableCell, so the headers stay aligned with
 * the cells beneath them.
 */
@Composable
fun RowScope.TableHeader(
    text: String,
    weight: Float,
) {
    Text(
        text = text,
        color = Color.LightGray,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        modifier = Modifier.weight(weight),
    )
}

/**
 * The monospace font keeps digits the same width, so counts in a column line up.
 */
@Composable
fun RowScope.TableCell(
    text: String,
    weight: Float,
) {
    Text(
        text = text,
        color = Color.White,
        fontSize = 12.sp,
        fontFamily = FontFamily.Monospace,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        modifier = Modifier.weight(weight),
    )
}
