/*
 * Shows log lines grouped by category as a tab strip above a scrolling list, with a share button
 * for the selected category. The tabs come from the map's keys, and a remembered selectedIndex
 * picks whose lines are shown. Tapping a tab changes that index, which recomputes currentItems
 * and, through the effect, scrolls the list to its last line. The share button appears only while
 * the index names an existing category, and its click handler is built from the activity, the
 * whole map and that category.
 */
package debug.panel.components

import android.app.Activity
import android.content.ContextWrapper
import app.logging.LogCategory
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ui.inputcontrols.CustomButton
import ui.inputcontrols.DangerButtonStyle
import ui.inputcontrols.DialogAction
import app.uikit.loader.AppTypography

@Composable
fun DebugAdLogSection(
    logs: Map<LogCategory, List<String>>,
) {
    // The activity this composition runs in (activity-compose 1.9 has no LocalActivity): the
    // context, or the first context it wraps, that is an Activity; null when there is none.
    val localContext = LocalContext.current
    val context = remember(localContext) {
        generateSequence(localContext) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity } as Activity?
    }
    // Tab order follows the map's key iteration, and the list is rebuilt only when logs changes,
    // so tab positions stay put across recompositions.
    val categories = remember(logs) {
        logs.keys.toList()
    }

    // The index is not reset when logs changes, so a map with fewer keys can leave it past the
    // end; the getOrNull calls then give an empty list and hide the share button.
    var selectedIndex by remember { mutableIntStateOf(0) }
    val listState = rememberLazyListState()
    val currentItems = remember(logs, selectedIndex, categories) {
        // Example: with keys [A, B], index 1 shows logs[B], while index 2 gives null, which
        // orEmpty turns into an empty list.
        categories.getOrNull(selectedIndex)?.let { logs[it] }.orEmpty()
    }

    // Keep the newest entry in view
    LaunchedEffect(currentItems, selectedIndex) {
        if (currentItems.isNotEmpty()) {
            // The effect is keyed on both the list and the index, so switching tabs also jumps to
            // that tab's newest line; an empty list is skipped because lastIndex would be -1.
            listState.scrollToItem(currentItems.lastIndex)
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            categories.forEachIndexed { index, category ->
                Text(
                    text = category.key,
                    modifier = Modifier
                        .height(60.dp)
                        .clickable { selectedIndex = index }
                        .padding(horizontal = 12.dp)
                        .wrapContentHeight(),
                    color = if (selectedIndex == index) {
                        // The selected tab is drawn with one color resource and every other tab
                        // with another.
                        colorResource(2131100650)
                    } else {
                        colorResource(2131100652)
                    },
                    textAlign = TextAlign.Center,
                    style = AppTypography.smallHeadlineSemiBoldTextStyle,
                )
            }
        }

        // Logs list
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .padding(horizontal = 6.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            items(currentItems) { line ->
                Text(line)
            }
        }
        // Here `it` is the selected category.
        categories.getOrNull(selectedIndex)?.let {
            CustomButton(
                tag = "",
                text = "Share logs",
                modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                colors = DangerButtonStyle,
                onClick = remember(context, logs, it) {
                    // The handler is remembered on context, logs and category, so it is rebuilt
                    // only when one of them changes; context is null when no activity was found.
                    DialogAction(context, logs, it, 7)
                },
            )
        }
    }
}
